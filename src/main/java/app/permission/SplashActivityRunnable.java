package app.permission;

import android.os.Handler;
import android.view.View;

import com.lanbetor.vpn.ui.activity.SplashActivity;

import prefs.AdStatus;

import java.sql.DriverManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * action 0 proceeds immediately, and action 1 may show the start layout. Any other value marks the
 * splash as able to proceed and acts on the consent state.
 */
public final class SplashActivityRunnable implements Runnable {

    // Selects which of the splash screen's delayed tasks runs.
    public final int action;
    public final SplashActivity activity;

    public SplashActivityRunnable(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                activity.proceedToNext();
                return;
            }
            case 1: {
                AdStatus adStatus = activity.consentChecker;
                Intrinsics.checkNotNull(adStatus);
                // The start layout is shown unless all three hold: shouldShowStart() is false, consent is
                // resolved and canProceed is set.
                if (adStatus.shouldShowStart() || !activity.consentResolved || !activity.canProceed) {
                    View view = activity.layoutStart;
                    Intrinsics.checkNotNull(view);
                    view.setVisibility(View.VISIBLE);
                }
                return;
            }
            default: {
                // canProceed is set first, so a later action-1 run no longer shows the start
                // layout on that account.
                activity.canProceed = true;
                AdStatus adStatus = activity.consentChecker;
                Intrinsics.checkNotNull(adStatus);
                // With shouldShowStart() true and consent resolved, the start layout is shown. The fallback task
                // is removed here so it cannot also fire.
                if (adStatus.shouldShowStart() && activity.consentResolved) {
                    View view = activity.layoutStart;
                    Intrinsics.checkNotNull(view);
                    view.setVisibility(View.VISIBLE);
                    try {
                        Handler handler = activity.fallbackHandler;
                        if (handler != null) {
                            handler.removeCallbacks(activity.fallbackTask);
                        }
                    } catch (Exception e) {
                        DriverManager.println("exception splash 1 $e");
                    }
                }
                AdStatus adStatus2 = activity.consentChecker;
                Intrinsics.checkNotNull(adStatus2);
                // With shouldShowStart() false and consent resolved, the splash proceeds and the timeout task is
                // removed. While consent is unresolved, neither branch runs.
                if (!adStatus2.shouldShowStart() && activity.consentResolved) {
                    activity.proceedToNext();
                    try {
                        Handler handler2 = activity.timeoutHandler;
                        if (handler2 != null) {
                            handler2.removeCallbacks(activity.timeoutTask);
                        }
                    } catch (Exception e) {
                        DriverManager.println("exception splash 1 $e");
                    }
                }
                return;
            }
        }
    }
}
