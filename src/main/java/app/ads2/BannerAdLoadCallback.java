/*
 * Callback for one rectangle-banner load. On failure it advances the shared request index and asks
 * AdEngine to load again, with a fresh callback over the same manager, activity, container and
 * request. On success it wraps the ad view in a new BannerContainerView, keeps that view as the
 * manager's pendingView, and makes it the only child of the container.
 */
package app.ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adcore.AdEngine;
import adcore.AdRequestParams;
import network.AdNetwork;
import callbacks.AdLoadCallback;

public final class BannerAdLoadCallback implements AdLoadCallback {
    public final AdManager manager;
    public final Activity activity;
    public final ViewGroup container;
    public final AdRequestParams adSpec;

    @Override
    public final void onAdFailed(AdNetwork network) {
        // The same AdRequestParams object goes to the new callback, so each failure moves the
        // index one step further, for example from 0 to 1 to 2.
        adSpec.index += 1;

        AdEngine.getInstance().loadRectangleBanner(
                activity, adSpec.index, new BannerAdLoadCallback(manager, activity, container, adSpec));
    }

    @Override
    public final void onAdLoaded(View view) {
        // A new wrapper is built for every loaded ad, and the container is emptied first, so only
        // the latest banner stays on screen.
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
