/*
 * Initialises the Mobile Ads SDK through a lazily created shared instance and loads anchored
 * adaptive banners for an activity. loadBanner checks the ad unit id, sizes an AdView to the
 * screen width in dp, applies the request configuration from AdConfigProvider and attaches an
 * AdMobListener. That listener's events then drive the AdLoadCallback, and failures found here are
 * reported with AdNetwork.ADS_ADMOB.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import adconfig.AdConfigProvider;
import callbacks.AdLoadCallback;
import network.AdNetwork;

public final class AdMobManager {
    public static AdMobManager instance;

    public AdMobManager(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public final void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * The context is used only when the instance is first created; later calls return the existing
     * instance and ignore their argument.
     */
    public static AdMobManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdMobManager.class) {
                if (instance == null) {
                    instance = new AdMobManager(context);
                }
            }
        }
        return instance;
    }

    public final void loadBanner(Activity activity, String adUnitId, AdLoadCallback adLoadCallback) {
        AdNetwork adNetwork = AdNetwork.ADS_ADMOB;
        // A null or empty id fails at once through the callback, before any AdView is built. A
        // string of spaces passes this check.
        if (adUnitId == null || adUnitId.equals("")) {
            adLoadCallback.onAdFailed(adNetwork);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(adUnitId);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float density = displayMetrics.density;
        float widthPixels = displayMetrics.widthPixels;
        // Screen width in dp for the adaptive banner size
        float adWidth = widthPixels / density;
        // Example: a screen 1080 pixels wide at density 2.75 gives 392.7 dp, which the cast cuts
        // down to 392.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) adWidth));
        AdRequest adRequest = new AdRequest.Builder().build();
        MobileAds.setRequestConfiguration(AdConfigProvider.getRequestConfiguration());
        // Exceptions thrown while attaching the listener or starting the load are reported as a
        // failure here. Load errors that arrive asynchronously come through the listener instead.
        try {
            adView.setAdListener(new AdMobListener(adView, adLoadCallback, 0));
            adView.loadAd(adRequest);
        } catch (Exception e) {
            adLoadCallback.onAdFailed(adNetwork);
            e.printStackTrace();
        }
    }
}
