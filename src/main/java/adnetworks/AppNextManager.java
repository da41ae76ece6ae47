/*
 * Drives AppNext's three ad forms for the waterfall. Banners and native ads report to an
 * AdLoadCallback with the ready view, or with ADS_APPNEXT on failure; medium natives reuse the
 * large path. Two fields carry state between calls: nativeAd holds a native ad loaded without a
 * callback, and interstitial holds the last interstitial started by loadFullAds until showFullAds
 * takes it. FullAdListener maps interstitial events to AppOpenAdCallback, reporting load and error
 * only when notify is set but always reporting closure.
 */
package adnetworks;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdView;
import com.lanbetor.vpn.R;

import callbacks.AdLoadCallback;
import callbacks.AppOpenAdCallback;
import network.AdNetwork;

/**
 * AppNext's banners, native ads and interstitials. A native ad loaded without a callback waits in
 * nativeAd for the next slot; an interstitial loaded ahead is shown by the next showFullAds.
 */
public final class AppNextManager {
    private static final AppNextManager INSTANCE = new AppNextManager();
    /**
     * Each silent load that succeeds replaces it; a load with a callback never touches it.
     */
    public NativeAd nativeAd;
    /**
     * Set when loading starts, not when it finishes, so showFullAds may find an ad that is still
     * loading.
     */
    private Interstitial interstitial;

    public static AppNextManager getInstance(Activity activity) {
        return INSTANCE;
    }

    public void loadBanner(Activity activity, String placementId, AdLoadCallback callback) {
        BannerView bannerView = new BannerView(activity);
        bannerView.setPlacementId(placementId);
        bannerView.setBannerListener(new BannerAdListener(bannerView, callback));
        // The listener holds this same BannerView, so on success it is that view that goes to the
        // slot.
        bannerView.loadAd(new BannerAdRequest());
    }

    public void loadNativeMediumAd(Activity activity, String placementId, AdLoadCallback callback) {
        // A medium request uses the large layout and path, so a medium slot receives the same view
        // as a large one.
        loadNativeLargeAd(activity, placementId, callback);
    }

    /**
     * With a callback the loaded ad fills the slot; without one it waits in nativeAd.
     */
    public void loadNativeLargeAd(Activity activity, String placementId, AdLoadCallback callback) {
        NativeAd ad = new NativeAd(activity, placementId);
        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAd loaded) {
                if (callback == null) {
                    // A silent preload stores the ad and builds no view; with two silent loads,
                    // the later success wins.
                    nativeAd = loaded;
                    return;
                }
                // A new LinearLayout wraps the inflated view, which is inflated with attachToRoot
                // false and added only after it has been filled.
                LinearLayout container = new LinearLayout(activity);
                NativeAdView view = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.ad_appnext_native_large, container, false);
                populateNativeAd(activity, loaded, view);
                container.addView(view);
                callback.onAdLoaded(container);
            }

            @Override
            public void onError(NativeAd failed, AppnextError error) {
                // A silent preload's failure is dropped, leaving any earlier nativeAd in place.
                if (callback != null) {
                    callback.onAdFailed(AdNetwork.ADS_APPNEXT);
                }
            }
        });
        ad.loadAd();
    }

    /**
     * Only the title is filled; every other view keeps what the layout gives it.
     */
    public void populateNativeAd(Activity activity, NativeAd ad, NativeAdView view) {
        ((TextView) view.findViewById(R.id.native_title)).setText(ad.getAdTitle());
    }

    public void loadFullAds(Activity activity, String placementId, AppOpenAdCallback callback, boolean notify, boolean fromLaunch) {
        Interstitial ad = new Interstitial(activity, placementId);
        // notify decides whether the caller hears load and error; closure is always forwarded.
        ad.setListener(new FullAdListener(callback, notify));
        // Replaces any earlier pending interstitial; fromLaunch is not used on this path.
        interstitial = ad;
        ad.loadAd();
    }

    public void showFullAds(Activity activity, String placementId, AppOpenAdCallback callback, boolean fromLaunch) {
        Interstitial ad = interstitial;
        // Taken and cleared first, so an interstitial is shown at most once and is never left
        // behind by either branch.
        interstitial = null;
        // An ad that is still loading counts as absent: it is dropped and a fresh one is loaded.
        if (ad != null && ad.isAdLoaded()) {
            // A new listener with notify set replaces the preload's one, so errors and closure now
            // reach this caller rather than the one that preloaded.
            ad.setListener(new FullAdListener(callback, true));
            ad.showAd();
            callback.onFullAdLoaded();
            return;
        }
        Interstitial fresh = new Interstitial(activity, placementId);
        // The override shows the ad on arrival and reports loaded once, skipping the base
        // adLoaded; errors still reach the callback because notify is true.
        fresh.setListener(new FullAdListener(callback, true) {
            @Override
            public void adLoaded(String placement) {
                fresh.showAd();
                callback.onFullAdLoaded();
            }
        });
        fresh.loadAd();
    }

    private static class FullAdListener implements Interstitial.Listener {
        private final AppOpenAdCallback callback;
        private final boolean notify;

        FullAdListener(AppOpenAdCallback callback, boolean notify) {
            this.callback = callback;
            this.notify = notify;
        }

        @Override
        public void adLoaded(String placementId) {
            if (notify) {
                callback.onFullAdLoaded();
            }
        }

        @Override
        public void onError(AppnextError error) {
            if (notify) {
                callback.onFullAdFailed(AdNetwork.FULL_ADS_APPNEXT, error.getErrorMessage());
            }
        }

        @Override
        public void onAdClosed() {
            // Closure goes to the callback whatever notify says.
            callback.onFullAdClosed();
        }
    }

    /**
     * Hands an AppNext banner to the slot, or reports AppNext's failure.
     */
    public static final class BannerAdListener extends BannerListener {
        public final BannerView bannerView;
        public final AdLoadCallback callback;

        public BannerAdListener(BannerView bannerView, AdLoadCallback callback) {
            this.bannerView = bannerView;
            this.callback = callback;
        }

        @Override
        public void onAdLoaded(String placementId) {
            callback.onAdLoaded(bannerView);
        }

        @Override
        public void onError(AppnextError error) {
            callback.onAdFailed(AdNetwork.ADS_APPNEXT);
        }
    }
}
