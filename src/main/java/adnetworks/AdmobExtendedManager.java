/*
 * Wraps AdMob's large banner and interstitial loading. One lazily created instance holds at most
 * one preloaded interstitial in loaded: loadFullAds fills it, and showFullAds either uses it up or
 * loads and shows a fresh one. Both paths end in show, which hooks dismissal and show failure to
 * the AppOpenAdCallback before displaying. Results reach callers only through AdLoadCallback or
 * AppOpenAdCallback.
 */
package adnetworks;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AdMobListener;
import callbacks.AdLoadCallback;
import callbacks.AppOpenAdCallback;
import network.AdNetwork;

/**
 * AdMob's large banner and interstitials. An interstitial loaded ahead is shown by the next
 * showFullAds; otherwise showFullAds loads one and shows it.
 */
public final class AdmobExtendedManager {
    private static AdmobExtendedManager instance;
    private InterstitialAd loaded;

    /**
     * Synchronized so two threads cannot create two instances and split the preloaded interstitial
     * between them; the activity argument is not kept.
     */
    public static synchronized AdmobExtendedManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdmobExtendedManager();
        }
        return instance;
    }

    public void loadLargeBanner(Activity activity, String adUnitId, AdLoadCallback callback) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(AdSize.LARGE_BANNER);
        // The listener is attached before loadAd, so no load event is missed.
        adView.setAdListener(new AdMobListener(adView, callback, 0));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads an interstitial ahead; the callback hears the result only when notify is set.
     */
    public void loadFullAds(Activity activity, String adUnitId, AppOpenAdCallback callback, boolean notify) {
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Stored even when notify is false, so a silent preload is still ready for the
                // next showFullAds; a second preload replaces the first.
                loaded = ad;
                if (notify) {
                    callback.onFullAdLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed preload leaves loaded as it was, so an earlier cached ad stays usable,
                // or the show path loads on demand.
                if (notify) {
                    callback.onFullAdFailed(AdNetwork.FULL_ADS_ADMOB, error.getMessage());
                }
            }
        });
    }

    public void showFullAds(Activity activity, String adUnitId, AppOpenAdCallback callback, boolean fromLaunch) {
        if (loaded != null) {
            show(activity, loaded, callback);
            // Cleared right after showing, so one interstitial is never shown twice; the next show
            // loads anew unless a preload has landed in between.
            loaded = null;
            return;
        }
        // With nothing cached, the ad is loaded and shown as soon as it arrives; fromLaunch does
        // not change this path.
        InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                show(activity, ad, callback);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                callback.onFullAdFailed(AdNetwork.FULL_ADS_ADMOB, error.getMessage());
            }
        });
    }

    private static void show(Activity activity, InterstitialAd ad, AppOpenAdCallback callback) {
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onFullAdClosed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                callback.onFullAdFailed(AdNetwork.FULL_ADS_ADMOB, error.getMessage());
            }
        });
        // The content callback is set before show, so dismissal and show failure always reach the
        // caller.
        ad.show(activity);
        // Reported right after show, so a caller hears loaded first and then closed or failed.
        callback.onFullAdLoaded();
    }
}
