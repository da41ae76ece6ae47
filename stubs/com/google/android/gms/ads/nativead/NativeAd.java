package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.ResponseInfo;

/** Stands in for the SDK's native ad: a labelled placeholder's assets and response info. */
public final class NativeAd {
    public String getHeadline() {
        return "Ad · AdMob native";
    }

    public String getAdvertiser() {
        return "AdMob";
    }

    public String getBody() {
        return "A placeholder for the ad the network would serve";
    }

    public String getCallToAction() {
        return "Open";
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    /**
     * Does nothing here; the SDK frees the ad's resources.
     */
    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
