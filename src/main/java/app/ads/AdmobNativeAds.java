/*
 * Forwards native and rectangle requests to the shared AdmobNativeLoader. The loader loads a fresh
 * AdMob native ad each time and renders it in the rectangle layout for both slots. getInstance
 * returns one shared object, whatever activity is passed.
 */
package app.ads;

import android.app.Activity;

import callbacks.AdLoadCallback;

/**
 * AdMob native ads for the native and rectangle slots, loaded and shown by AdmobNativeLoader.
 */
public final class AdmobNativeAds {
    private static final AdmobNativeAds INSTANCE = new AdmobNativeAds();

    public static AdmobNativeAds getInstance(Activity activity) {
        return INSTANCE;
    }

    public void showNativeAd(Activity activity, String adUnitId, boolean large, AdLoadCallback callback) {
        AdmobNativeLoader.getInstance(activity).loadNativeRectangleAd(activity, adUnitId, callback);
    }

    public void showRectangleAd(Activity activity, String adUnitId, AdLoadCallback callback) {
        AdmobNativeLoader.getInstance(activity).loadNativeRectangleAd(activity, adUnitId, callback);
    }
}
