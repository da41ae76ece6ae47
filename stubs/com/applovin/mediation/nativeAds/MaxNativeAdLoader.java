package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Stands in for AppLovin MAX's native ad loader. No AppLovin server is here: an ad unit of MAX's
 * form (16 hex digits) is served with a labelled placeholder in the given view; any other fails
 * with "no fill". Answers arrive on the main thread.
 */
public final class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (adUnitId == null || !adUnitId.matches("[0-9a-fA-F]{16}")) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No fill"));
                return;
            }
            view.fill("Ad · AppLovin native", "A placeholder for the ad AppLovin would serve", "AppLovin", "Open");
            listener.onNativeAdLoaded(view, new MaxAd("APPLOVIN_NETWORK"));
        });
    }

    /**
     * Does nothing here; AppLovin's loader releases the given native ad's resources.
     */
    public void destroy(MaxAd ad) {
    }
}
