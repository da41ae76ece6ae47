/*
 * Bridges a Meta AdView's AdListener to an AdLoadCallback: a successful load hands the stored view
 * to the slot, and an error reports ADS_FACEBOOK. Clicks and impressions are ignored.
 */
package adnetworks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;

import callbacks.AdLoadCallback;
import network.AdNetwork;

/**
 * Hands a Meta banner to the slot, or reports Meta's failure.
 */
public final class FacebookBannerListener implements AdListener {
    public final AdView adView;
    public final AdLoadCallback callback;

    public FacebookBannerListener(AdView adView, AdLoadCallback callback) {
        this.adView = adView;
        this.callback = callback;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        callback.onAdFailed(AdNetwork.ADS_FACEBOOK);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The held AdView is passed rather than the Ad argument, so the slot receives a View it
        // can attach.
        callback.onAdLoaded(adView);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
