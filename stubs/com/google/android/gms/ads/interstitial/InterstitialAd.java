package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.Loader;

/** Stands in for the SDK's interstitial ad. */
public final class InterstitialAd extends FullScreenAd {
    private InterstitialAd() {
        super("Ad · AdMob interstitial");
    }

    /**
     * The request is ignored; only the unit id and the network decide.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        Loader.load(context, adUnitId, () -> callback.onAdLoaded(new InterstitialAd()), callback::onAdFailedToLoad);
    }
}
