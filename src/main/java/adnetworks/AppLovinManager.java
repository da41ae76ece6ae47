/*
 * Serves AppLovin banners through AppLovinAdView, and answers every full-screen request at once
 * with a failure carrying FULL_ADS_APPLOVIN and NO_AD_UNIT.
 */
package adnetworks;

import android.app.Activity;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAdSize;

import app.ads.AppLovinAdListener;
import callbacks.AdLoadCallback;
import callbacks.AppOpenAdCallback;
import network.AdNetwork;

/**
 * AppLovin's banner. AppLovin's full-screen ads need an ad unit, and the configuration names none
 * for them, so those entries fail and the waterfall goes on.
 */
public final class AppLovinManager {
    private static final AppLovinManager INSTANCE = new AppLovinManager();
    public static final String NO_AD_UNIT = "no AppLovin full-screen ad unit configured";

    public static AppLovinManager getInstance(Activity activity) {
        return INSTANCE;
    }

    public void loadBanner(Activity activity, AdLoadCallback callback) {
        AppLovinAdView adView = new AppLovinAdView(AppLovinAdSize.BANNER, activity);
        // The listener is set before loadNextAd, so the first result is not missed.
        adView.setAdLoadListener(new AppLovinAdListener(adView, callback));
        adView.loadNextAd();
    }

    public void loadFullAds(Activity activity, AppOpenAdCallback callback, boolean notify) {
        // A silent preload reports nothing, following the same notify rule as the other managers.
        if (notify) {
            callback.onFullAdFailed(AdNetwork.FULL_ADS_APPLOVIN, NO_AD_UNIT);
        }
    }

    public void showFullAds(Activity activity, AppOpenAdCallback callback, boolean fromLaunch) {
        // Show always fails right away, before returning, so the caller can move on to its next
        // provider without waiting.
        callback.onFullAdFailed(AdNetwork.FULL_ADS_APPLOVIN, NO_AD_UNIT);
    }
}
