/*
 * Loads AdMob native ads and turns each into a view. render inflates the rectangle native layout,
 * fills its headline and wraps it in a new LinearLayout for the slot's callback.
 * loadOrShowNativeAd uses a parked ad when there is one, then preloads a replacement. A single
 * shared instance holds the parked ad for every activity.
 */
package app.ads;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lanbetor.vpn.R;

import callbacks.AdLoadCallback;
import network.AdNetwork;

/**
 * AdMob native ads in the native layout. A native ad loaded without a callback waits in nativeAd
 * for the next slot.
 */
public final class AdmobNativeLoader {
    private static final AdmobNativeLoader INSTANCE = new AdmobNativeLoader();
    public NativeAd nativeAd;

    public static AdmobNativeLoader getInstance(Activity activity) {
        return INSTANCE;
    }

    /**
     * Shows the waiting ad and loads the next one, or loads one for the slot.
     */
    public void loadOrShowNativeAd(Activity activity, String adUnitId, boolean large, AdLoadCallback callback) {
        if (nativeAd == null) {
            loadNativeRectangleAd(activity, adUnitId, callback);
            return;
        }
        // The parked ad is rendered with the current activity and cleared before the preload
        // starts. The preload passes a null callback, so it only refills nativeAd.
        callback.onAdLoaded(render(activity, nativeAd));
        nativeAd = null;
        loadNativeRectangleAd(activity, adUnitId, null);
    }

    public void loadNativeRectangleAd(Activity activity, String adUnitId, AdLoadCallback callback) {
        new AdLoader.Builder(activity, adUnitId).forNativeAd(ad -> {
            // A null callback marks a preload: the ad is kept, replacing any ad already parked.
            if (callback == null) {
                nativeAd = ad;
            } else {
                callback.onAdLoaded(render(activity, ad));
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed preload has no one to tell, so nativeAd stays null and the next slot
                // loads directly.
                if (callback != null) {
                    callback.onAdFailed(AdNetwork.ADS_ADMOB);
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Only the headline is bound, and setNativeAd comes after the headline view is registered so
     * AdMob ties the ad to it.
     */
    public void populateRectangleAd(NativeAd ad, NativeAdView view) {
        TextView headline = view.findViewById(R.id.native_title);
        headline.setText(ad.getHeadline());
        view.setHeadlineView(headline);
        view.setNativeAd(ad);
    }

    private LinearLayout render(Activity activity, NativeAd ad) {
        LinearLayout container = new LinearLayout(activity);
        // Inflated with container as parent but not attached, so the view takes LinearLayout
        // layout params and is then added explicitly.
        NativeAdView view = (NativeAdView) LayoutInflater.from(activity).inflate(R.layout.ad_admob_native_rectangle, container, false);
        populateRectangleAd(ad, view);
        container.addView(view);
        return container;
    }
}
