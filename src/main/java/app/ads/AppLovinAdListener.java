/*
 * Bridges an AppLovin load to the slot's callback. On success the callback receives the
 * AppLovinAdView given to the constructor, not the ad itself. On failure the error code is dropped
 * and only the AppLovin network tag is reported.
 */
package app.ads;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import callbacks.AdLoadCallback;
import network.AdNetwork;

/**
 * Hands an AppLovin banner to the slot, or reports AppLovin's failure.
 */
public final class AppLovinAdListener implements AppLovinAdLoadListener {
    public final AppLovinAdView adView;
    public final AdLoadCallback callback;

    public AppLovinAdListener(AppLovinAdView adView, AdLoadCallback callback) {
        this.adView = adView;
        this.callback = callback;
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        callback.onAdLoaded(adView);
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        callback.onAdFailed(AdNetwork.ADS_APPLOVIN);
    }
}
