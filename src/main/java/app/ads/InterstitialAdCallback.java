/*
 * Follows the app-open ad once it is on screen and shares AppOpenAdManager's appOpenAd field with
 * it: both outcomes clear that field, so an ad that was shown is never shown again.
 */
package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import callbacks.AppOpenAdCallback;
import network.AdNetwork;

/**
 * The shown app-open ad: once it is closed the manager lets it go, the caller hears it, and the
 * next one is loaded; a failed show is reported.
 */
public final class InterstitialAdCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;
    public final AppOpenAdCallback callback;
    public final Activity activity;
    public final String adUnitId;

    public InterstitialAdCallback(AppOpenAdManager manager, AppOpenAdCallback callback, Activity activity, String adUnitId) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before loadAd runs, so the manager starts the reload holding no ad.
        manager.appOpenAd = null;
        callback.onFullAdClosed();
        manager.loadAd(activity, adUnitId, callback, false);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        manager.appOpenAd = null;
        // No reload follows a failed show; only the caller is told, with the error's message.
        callback.onFullAdFailed(AdNetwork.FULL_OPEN_ADS_ADMOB, error.getMessage());
    }
}
