package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.ResponseInfo;

/** Stands in for the SDK's native ad: its headline and response info. */
public final class NativeAd {
    public String getHeadline() {
        return "Ad · AdMob native";
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void destroy() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
