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
                SplashActivity this$0 = this.activity;
                int i = SplashActivity.REQUEST_DELAY_MS;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.proceedToNext();
                return;
            }
            case 1: {
                SplashActivity this$0 = this.activity;
                int i = SplashActivity.REQUEST_DELAY_MS;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                AdStatus adStatus = this$0.consentChecker;
                Intrinsics.checkNotNull(adStatus);
                // The start layout is shown unless all three hold: shouldShowStart() is false, consent is
                // resolved and canProceed is set.
                if (adStatus.shouldShowStart() || !this$0.consentResolved || !this$0.canProceed) {
                    View view = this$0.layoutStart;
                    Intrinsics.checkNotNull(view);
                    view.setVisibility(0);
                }
                return;
            }
            default: {
                SplashActivity this$0 = this.activity;
                int i = SplashActivity.REQUEST_DELAY_MS;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // canProceed is set first, so a later action-1 run no longer shows the start
                // layout on that account.
                this$0.canProceed = true;
                AdStatus adStatus = this$0.consentChecker;
                Intrinsics.checkNotNull(adStatus);
                // With shouldShowStart() true and consent resolved, the start layout is shown. The fallback task
                // is removed here so it cannot also fire.
                if (adStatus.shouldShowStart() && this$0.consentResolved) {
                    View view = this$0.layoutStart;
                    Intrinsics.checkNotNull(view);
                    view.setVisibility(0);
                    try {
                        Handler handler = this$0.fallbackHandler;
                        if (handler != null) {
                            handler.removeCallbacks(this$0.fallbackTask);
                        }
                    } catch (Exception e) {
                        DriverManager.println("exception splash 1 $e");
                    }
                }
                AdStatus adStatus2 = this$0.consentChecker;
                Intrinsics.checkNotNull(adStatus2);
                // With shouldShowStart() false and consent resolved, the splash proceeds and the timeout task is
                // removed. While consent is unresolved, neither branch runs.
                if (!adStatus2.shouldShowStart() && this$0.consentResolved) {
                    this$0.proceedToNext();
                    try {
                        Handler handler2 = this$0.timeoutHandler;
                        if (handler2 != null) {
                            handler2.removeCallbacks(this$0.timeoutTask);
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
