/*
 * Tracks the resumed activity and the app's foreground state so a full-page ad can be requested
 * when the app returns to the foreground. As activity callbacks it records the resumed activity in
 * currentActivity. Through its ON_START and ON_STOP handlers it sets inForeground and adPending,
 * notifies and drops pendingCallbacks, and schedules ForegroundResetTask to clear adPending after
 * 200 ms. onActivityResumed cancels that reset and, while both flags are set, posts ResumeAdTask
 * 300 ms later. That task loads the ad only if the same activity is still current and passes the
 * exclusion list, ad-free check and counters.
 */
package engine.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.appnext.ads.interstitial.InterstitialActivity;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.AdActivity;
import com.ironsource.mediationsdk.IronSource;

import engine.app.adshandler.FullPagePromo;
import engine.app.fcm.NotificationTypeFour;
import engine.app.inapp.BillingDetailActivity;
import engine.app.inapp.BillingListActivity;

import adconfig.AdState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import app.ads.AdMobManager;
import app.ads.BannerAdHolder;
import app.ads.ActivityAdCounter;

import policy.AdPolicy;

import listener.AdCallback;

import app.ads2.AdManager;

import common.AppUtils;
import adcore.AdRequestParams;

import text.StringSearch;

/**
 * Tracks the resumed activity and the app's foreground state, and shows a full-page ad when the app
 * returns to the foreground.
 */
public class EngineActivityCallback implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Set in both pre-resume and resume; ResumeAdTask compares it with its own activity, so no ad
     * is shown if another activity resumed during the 300 ms delay.
     */
    public Activity currentActivity;
    /**
     * True between ON_START and ON_STOP; onActivityResumed only schedules an ad while this is set.
     */
    public boolean inForeground = false;
    /**
     * Raised on ON_START and cleared either by ForegroundResetTask after 200 ms or by
     * ResumeAdTask, so only the first ResumeAdTask to run after a foreground entry goes on.
     */
    public boolean adPending = false;
    /**
     * delayHandler is replaced on each ON_START; resumeHandler is created lazily on the first
     * resume that schedules an ad. Handler() binds each to the looper of the thread that creates
     * it.
     */
    public Handler delayHandler, resumeHandler;
    /**
     * Each entry is told onAppForeground on the next ON_START, then the list is cleared and
     * dropped, so each callback fires once.
     */
    public ArrayList<AdCallback> pendingCallbacks;
    /**
     * The reset last scheduled in onForeground, kept so onActivityResumed can cancel it.
     */
    public ForegroundResetTask foregroundTask;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityPreResumed(Activity activity) {
        // Pre and post callbacks are only invoked on API 29 and later, so onActivityResumed sets
        // this again for older versions.
        currentActivity = activity;
    }

    @Override
    public final void onActivityPostResumed(Activity activity) {
    }

    @Override
    public final void onActivityPrePaused(Activity activity) {
    }

    @Override
    public final void onActivityPostDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Objects.requireNonNull(AdManager.getInstance());
        Objects.requireNonNull(AppUtils.getInstance());
        // The shared banner is destroyed with the activity that hosts it. Failures are only printed,
        // so the callback still completes.
        BannerAdHolder bannerAdHolder = BannerAdHolder.getInstance();
        Objects.requireNonNull(bannerAdHolder);
        try {
            AdView adView = bannerAdHolder.adView;
            // The context check means a banner hosted by a different activity survives this
            // activity's destruction.
            if (adView != null && adView.getContext() == activity) {
                adView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Objects.requireNonNull(AdMobManager.getInstance(activity));
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Paired with IronSource.onResume in onActivityResumed.
        IronSource.onPause(activity);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        currentActivity = activity;
        // Cancelling the 200 ms reset keeps adPending set until ResumeAdTask decides; a resume
        // arriving after 200 ms finds the flag already false and schedules nothing.
        if (delayHandler != null && foregroundTask != null) {
            delayHandler.removeCallbacks(foregroundTask);
        }
        // The delay lets the task check that this activity is still current; an activity that
        // immediately starts another leaves currentActivity pointing at the new one, and the ad is
        // skipped.
        if (inForeground && adPending) {
            if (resumeHandler == null) {
                resumeHandler = new Handler();
            }
            // Weak references keep the queued task from holding the callback or activity alive
            // during the delay.
            resumeHandler.postDelayed(new ResumeAdTask(new WeakReference<>(this), new WeakReference<>(activity)), 300);
        }
        IronSource.onResume(activity);
    }

    /**
     * Clears the pending-ad flag once the short window after coming to the foreground has passed.
     */
    public final static class ForegroundResetTask implements Runnable {
        /**
         * Weak reference to the owning callback
         */
        public final WeakReference<EngineActivityCallback> callbackRef;

        /**
         * Instantiate task
         *
         * @param callbackRef callback ref
         */
        public ForegroundResetTask(WeakReference<EngineActivityCallback> callbackRef) {
            this.callbackRef = callbackRef;
        }

        @Override
        public final void run() {
            EngineActivityCallback callback = callbackRef.get();
            callback.adPending = false;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onForeground() {
        inForeground = true;
        // Raised on every ON_START, so each return to the foreground opens a new ad window.
        adPending = true;

        if (pendingCallbacks != null) {
            for (AdCallback pendingCallback : pendingCallbacks) {
                if (pendingCallback != null)
                    pendingCallback.onAppForeground();
            }
            pendingCallbacks.clear();
        }
        pendingCallbacks = null;
        WeakReference<EngineActivityCallback> reference = new WeakReference<>(this);
        new WeakReference<>(currentActivity);
        foregroundTask = new ForegroundResetTask(reference);
        delayHandler = new Handler();
        // If no activity resumes within 200 ms, the reset clears adPending and this return passes
        // without an ad.
        delayHandler.postDelayed(foregroundTask, 200);
    }

    /**
     * Runs 300 ms after a resume and decides whether to request the full-page ad for that
     * activity.
     */
    public final static class ResumeAdTask implements Runnable {
        public final WeakReference<EngineActivityCallback> callbackRef;

        public final WeakReference<Activity> activityRef;

        public ResumeAdTask(WeakReference<EngineActivityCallback> callbackRef, WeakReference<Activity> activityRef) {
            this.callbackRef = callbackRef;
            this.activityRef = activityRef;
        }

        @Override
        public final void run() {
            Activity activity = activityRef.get();
            // A collected activity gives null, which matches only when currentActivity is null
            // too; the null check below then skips the ad.
            if (callbackRef.get().adPending && activity == callbackRef.get().currentActivity) {
                EngineActivityCallback callback = callbackRef.get();
                // Cleared before any other check, so even an excluded or ad-free activity uses up
                // this foreground entry.
                callback.adPending = false;

                AdPolicy policy = AdPolicy.instance;
                if (activity != null) {
                    // Activities whose class name contains one of these entries never get the ad
                    if (AdPolicy.excludedActivities == null) {
                        // Built once and stored in the static field; a list already set there is
                        // used as it is.
                        ArrayList<String> list = new ArrayList<>();
                        list.add(AdActivity.class.getName());
                        list.add(AudienceNetworkActivity.class.getName());
                        list.add("com.huawei");
                        list.add(AppLovinFullscreenActivity.class.getName());
                        list.add(InterstitialActivity.class.getName());
                        list.add(FullPagePromo.class.getName());
                        list.add(NotificationTypeFour.class.getName());
                        list.add("SplashActivity");
                        list.add("TransLaunchFullAdsActivity");
                        list.add(BillingDetailActivity.class.getName());
                        list.add(BillingListActivity.class.getName());
                        list.add("com.calldorado");
                        Collections.addAll(list, "com.applovin", "com.ironsource", "com.unity3d",
                                "ConnectingActivity");
                        list.add("PermissionActivity");
                        list.add("TutorialActivity");
                        AdPolicy.excludedActivities = list;
                    }
                    ArrayList excluded = AdPolicy.excludedActivities;
                    boolean allowed = true;
                    if (excluded != null) {
                        Iterator iterator = excluded.iterator();
                        while (iterator.hasNext()) {
                            String entry = (String) iterator.next();
                            // Any empty entry blocks every activity; otherwise the first entry
                            // StringSearch.contains reports in the class name turns allowed off
                            // and ends the scan.
                            if (TextUtils.isEmpty(entry) || StringSearch.contains(activity.getClass().getName(), entry)) {
                                allowed = false;
                                break;
                            }
                        }
                    }
                    boolean enabled = AdPolicy.enabled;
                    // When blocked or disabled, enabled is set back to true, so turning it off
                    // beforehand suppresses only the next handled resume.
                    if (allowed && enabled) {
                        AdManager adManager = AdManager.getInstance();
                        Objects.requireNonNull(adManager);
                        if (!AdState.isAdFree(activity)) {
                            AdRequestParams params = new AdRequestParams();
                            params.index = 0;
                            // Both thresholds are AdState strings parsed here; the ad loads only
                            // once the launch count reaches launchThreshold and then the full-ads
                            // count reaches fullAdsThreshold, after which updateFullAdsCount is
                            // called with 0.
                            if (ActivityAdCounter.getLaunchCount(activity) >= ActivityAdCounter.parseInt(AdState.launchThreshold)) {
                                ActivityAdCounter.updateFullAdsCount(activity, -1);
                                if (ActivityAdCounter.getFullAdsCount(activity) >= ActivityAdCounter.parseInt(AdState.fullAdsThreshold)) {
                                    ActivityAdCounter.updateFullAdsCount(activity, 0);
                                    adManager.loadOpenFullAd(activity, params, policy);
                                }
                            }
                        }
                    } else {
                        AdPolicy.enabled = true;
                    }
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onBackground() {
        // Only inForeground is cleared; adPending is set again by the next ON_START.
        inForeground = false;
    }
}
