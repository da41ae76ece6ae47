package com.appnext.banners;

import com.appnext.core.AppnextError;

/** Stands in for AppNext's BannerListener. */
public abstract class BannerListener {
    public void onAdLoaded(String placementId) {
    }

    public void onError(AppnextError error) {
    }
}
