package app.ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adcore.AdEngine;
import adcore.AdRequestParams;
import network.AdNetwork;
import callbacks.AdLoadCallback;
import ads.engine.AdFrequencySettings;

public final class BannerAdLoadCallback implements AdLoadCallback {
    public final AdManager manager;
    public final Activity activity;
    public final ViewGroup container;
    public final AdRequestParams adSpec;

    @Override
    public final void onAdFailed(AdNetwork network) {
        // Each call advances the shared adSpec index and starts another load. The new callback
        // reuses the same adSpec, so the index keeps growing across the chain.
        int currentAttempt = adSpec.index + 1;
        adSpec.index = currentAttempt;

        AdFrequencySettings.rectBannerProviders.size();

        AdManager adManager = manager;
        Activity activity1 = activity;
        AdRequestParams spec = adSpec;
        ViewGroup container = this.container;

        AdEngine.getInstance().loadRectangleBanner(
                activity1, spec.index, new BannerAdLoadCallback(adManager, activity1, container, spec));
    }

    @Override
    public final void onAdLoaded(View view) {
        // Each loaded view goes into a fresh container that replaces whatever the target container
        // held. pendingView then refers to the container that is shown.
        manager.pendingView = new BannerContainerView(activity);
        manager.pendingView.removeAllViews();
        manager.pendingView.addView(view);
        container.removeAllViews();
        container.addView(manager.pendingView);
    }

    public BannerAdLoadCallback(AdManager manager, Activity activity, ViewGroup container, AdRequestParams adSpec) {
        this.manager = manager;
        this.activity = activity;
        this.container = container;
        this.adSpec = adSpec;
    }
}
