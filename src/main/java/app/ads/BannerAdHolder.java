/*
 * Loads Meta Audience Network ads in three ways, all through one shared instance. Banners and
 * native slots build an AdView and let FacebookBannerListener report to the slot's callback; only
 * the banner is kept in adView. Interstitials use the private FullAdListener, whose two flags
 * choose between only checking availability and showing the ad the moment it loads.
 */
package app.ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import adnetworks.FacebookBannerListener;
import callbacks.AdLoadCallback;
import callbacks.AppOpenAdCallback;
import network.AdNetwork;

/**
 * Meta Audience Network's ads: the banner (kept in adView, which activities destroy), native
 * slots filled with Meta banners, and interstitials.
 */
public final class BannerAdHolder {
    private static final BannerAdHolder INSTANCE = new BannerAdHolder();
    /**
     * Replaced by each loadBanner call. Native-slot views are never stored here.
     */
    public AdView adView;

    public static BannerAdHolder getInstance() {
        return INSTANCE;
    }

    public void loadBanner(Activity activity, String placementId, AdLoadCallback callback) {
        adView = new AdView(activity, placementId, AdSize.BANNER_HEIGHT_50);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new FacebookBannerListener(adView, callback)).build());
    }

    /**
     * large picks the 250-high rectangle size and otherwise the 90-high banner size, so both
     * native slots are filled with Meta banner views.
     */
    public void loadNativeAd(Activity activity, boolean large, String placementId, AdLoadCallback callback) {
        AdView nativeView = new AdView(activity, placementId, large ? AdSize.RECTANGLE_HEIGHT_250 : AdSize.BANNER_HEIGHT_90);
        nativeView.loadAd(nativeView.buildLoadAdConfig().withAdListener(new FacebookBannerListener(nativeView, callback)).build());
    }

    /**
     * Asks Meta whether an interstitial is available; the callback hears the answer only when
     * notify is set.
     */
    public void loadFullAds(String placementId, Activity activity, AppOpenAdCallback callback, boolean notify) {
        // Nothing keeps this InterstitialAd after the method returns, so the outcome is only the
        // availability answer, not an ad to show later.
        InterstitialAd ad = new InterstitialAd(activity, placementId);
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new FullAdListener(callback, notify, false)).build());
    }

    public void showFullAds(String placementId, Activity activity, AppOpenAdCallback callback, boolean fromLaunch) {
        // A fresh interstitial is loaded on each call and shown as soon as it loads. notify is
        // forced on, so a load error always reaches the callback.
        InterstitialAd ad = new InterstitialAd(activity, placementId);
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new FullAdListener(callback, true, true)).build());
    }

    /**
     * notify gates only the load-result callbacks, and showWhenLoaded makes onAdLoaded show the ad
     * instead of reporting it. Display and dismissal always reach the callback, but they happen
     * only when the ad was shown.
     */
    private static final class FullAdListener implements InterstitialAdListener {
        private final AppOpenAdCallback callback;
        private final boolean notify;
        private final boolean showWhenLoaded;

        FullAdListener(AppOpenAdCallback callback, boolean notify, boolean showWhenLoaded) {
            this.callback = callback;
            this.notify = notify;
            this.showWhenLoaded = showWhenLoaded;
        }

        @Override
        public void onError(Ad ad, AdError error) {
            if (notify) {
                callback.onFullAdFailed(AdNetwork.FULL_ADS_FACEBOOK, error.getErrorMessage());
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // In show mode onFullAdLoaded fires later, from onInterstitialDisplayed, so callers
            // hear it once the ad is on screen rather than when it loads.
            if (showWhenLoaded) {
                ((InterstitialAd) ad).show();
            } else if (notify) {
                callback.onFullAdLoaded();
            }
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            callback.onFullAdLoaded();
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            callback.onFullAdClosed();
        }

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }
    }
}
