package com.appnext.nativeads;

import android.content.Context;

import com.appnext.core.AppNextAds;
import com.appnext.core.AppnextError;

/** Stands in for AppNext's native ad: loads for a served placement and has a title. */
public final class NativeAd {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AppNextAds.answer(placementId, () -> listener.onAdLoaded(this),
                () -> listener.onError(this, new AppnextError(AppnextError.NO_ADS)));
    }

    /**
     * This stub returns a fixed title, whereas AppNext's native ad returns the served ad's title.
     */
    public String getAdTitle() {
        return "Ad · AppNext native";
    }
}
