/*
 * Drives the launch full-screen ad through the configured provider list. Each failure moves
 * adSpec.index to the next provider and loads again. Once the list is used up, the flow continues
 * through AdManager.runWhenConfigReady with the same listener, just as it does when the ad is
 * closed. A loaded ad is only logged.
 */
package app.ads2;

import android.app.Activity;

import adcore.AdRequestParams;
import network.AdNetwork;
import callbacks.AppOpenAdCallback;
import ads.engine.AdFrequencySettings;

public final class FullAdLaunchCallback implements AppOpenAdCallback {
    public final AdManager manager;
    public final AdRequestParams adSpec;
    public final Activity activity;
    public final LaunchAdsFinishedListener listener;

    @Override
    public final void onFullAdLoaded() {
        System.out.println("NewEngine loadFullAdsOnLaunch onFullAdLoaded");
    }

    @Override
    public final void onFullAdClosed() {
        AdManager.runWhenConfigReady(manager, activity, listener);
    }

    @Override
    public final void onFullAdFailed(AdNetwork network, String code) {
        int attempts = adSpec.index;

        attempts += 1;
        adSpec.index = attempts;

        // Example: with three providers, failures at index 0 and 1 retry with 1 and 2. The failure
        // at 2 raises the index to 3 and stops the retries.
        if (attempts >= AdFrequencySettings.launchFullAdsProviders.size()) {
            AdManager.runWhenConfigReady(manager, activity, listener);
        } else {
            manager.loadFullAdsOnLaunch(activity, adSpec, listener);
        }
    }

    public FullAdLaunchCallback(AdManager manager, AdRequestParams adSpec, Activity activity,
            LaunchAdsFinishedListener listener) {
        this.manager = manager;
        this.adSpec = adSpec;
        this.activity = activity;
        this.listener = listener;
    }
}
