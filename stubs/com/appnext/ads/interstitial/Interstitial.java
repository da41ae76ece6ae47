package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.AppNextAds;
import com.appnext.core.AppnextError;
import com.google.android.gms.ads.Placeholder;

/** Stands in for AppNext's interstitial: shown as a full-screen placeholder. */
public final class Interstitial {
    private final Context context;
    private final String placementId;
    private Listener listener;
    private boolean loaded;

    public Interstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Makes no network request, unlike AppNext: a UUID-form placement id loads, and any other gets
     * a No Ads error.
     */
    public void loadAd() {
        AppNextAds.answer(placementId, () -> {
            loaded = true;
            listener.adLoaded(placementId);
        }, () -> listener.onError(new AppnextError(AppnextError.NO_ADS)));
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        loaded = false;
        Placeholder.fullScreen(context, "Ad · AppNext interstitial", listener::onAdClosed);
    }

    /** The interstitial's load, error and close callbacks. */
    public interface Listener {
        void adLoaded(String placementId);

        void onError(AppnextError error);

        void onAdClosed();
    }
}
