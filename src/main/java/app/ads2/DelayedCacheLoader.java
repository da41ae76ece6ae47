/*
 * After the ad configuration loads, waits and then decides whether this app launch should show the
 * cached full-screen launch ad. It compares AdRepeatCounter.launchCount first with each configured
 * launch count and then with a repeat interval. Each check asks the manager to show the ad at most
 * once.
 */
package app.ads2;

import android.app.Activity;
import android.os.Handler;

import adlisteners.LaunchCacheCallback;
import listener.AdLoadListener2;
import ads.engine.AdFrequencySettings;
import ads.engine.AdRepeatCounter;
import app.ads.ActivityAdCounter;
import app.ads.AdsLogger;

public final class DelayedCacheLoader implements AdLoadListener2 {
    public final AdManager manager;
    public final Activity activity;
    public final LaunchCacheCallback cacheHandle;

    public DelayedCacheLoader(AdManager manager, Activity activity, LaunchCacheCallback cacheHandle) {
        this.manager = manager;
        this.activity = activity;
        this.cacheHandle = cacheHandle;
    }

    /**
     * Uses the calling thread's Looper through new Handler(), so start() must run on a thread that
     * has one. The check runs 4000 ms after the configuration is applied.
     */
    @Override
    public final void onLoaded() {
        // Shows the cached full ad when this launch matches a configured launch count or repeat interval.
        new Handler().postDelayed(() -> {
            try {
                AdsLogger.log("cacheHandle >>1 " + AdRepeatCounter.launchCount);
                if (AdFrequencySettings.launchFullAds != null && AdFrequencySettings.launchFullAds.size() > 0) {
                    // Entries are scanned in order. The first exact match shows the ad and
                    // returns, so the repeat rule is skipped. For example, with counts 2 and 5 and
                    // launchCount 5, the second entry matches.
                    for (int i = 0; i < AdFrequencySettings.launchFullAds.size(); i++) {
                        int launchAdsCount =
                                ActivityAdCounter.parseInt(AdFrequencySettings.launchFullAds.get(i).launchAdsCount);
                        AdsLogger.log(
                                "cacheHandle >>2 launchCount = "
                                        + AdRepeatCounter.launchCount
                                        + " | launchAdsCount = "
                                        + launchAdsCount);
                        if (AdRepeatCounter.launchCount == launchAdsCount) {
                            AdsLogger.log("cacheHandle >>3 " + launchAdsCount);
                            manager.showLaunchCacheFullAd(activity, cacheHandle);
                            return;
                        }
                    }
                }
                AdsLogger.log("cacheHandle >>4 " + AdFrequencySettings.launchFullAdsRepeat);
                // Example: a repeat of "3" shows the ad on launches 3, 6 and 9, but not on 7. A
                // missing or blank value skips the rule. A value that parses to zero throws
                // ArithmeticException, which the catch below only logs.
                if (AdFrequencySettings.launchFullAdsRepeat != null
                        && !AdFrequencySettings.launchFullAdsRepeat.equalsIgnoreCase("")
                        && AdRepeatCounter.launchCount
                                % ActivityAdCounter.parseInt(AdFrequencySettings.launchFullAdsRepeat) == 0) {
                    AdsLogger.log("cacheHandle >>5 " + AdFrequencySettings.launchFullAdsRepeat);
                    manager.showLaunchCacheFullAd(activity, cacheHandle);
                }
            } catch (Exception e) {
                // A parse or show failure is logged without detail, and this check shows no ad.
                AdsLogger.log("cacheHandle excep ");
            }
        }, 4000);
    }
}
