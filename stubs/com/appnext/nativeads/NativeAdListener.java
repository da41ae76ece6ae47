package com.appnext.nativeads;

import com.appnext.core.AppnextError;

/** Stands in for AppNext's NativeAdListener. */
public abstract class NativeAdListener {
    public void onAdLoaded(NativeAd ad) {
    }

    public void onError(NativeAd ad, AppnextError error) {
    }
}
