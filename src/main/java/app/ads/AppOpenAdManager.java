/*
 * Loads one AdMob app-open ad and keeps it in a shared manager instance so that later code can
 * check for it and use it. loadAd rejects a missing id and does nothing more when an ad is already
 * held. Otherwise it starts an asynchronous load whose callback stores the ad, and the
 * notifyCallback flag decides whether the AppOpenAdCallback hears the outcome.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import adconfig.AdConfigProvider;
import callbacks.AppOpenAdCallback;
import network.AdNetwork;

public final class AppOpenAdManager {
    public static AppOpenAdManager instance;
    /**
     * Null until a load succeeds. isAdLoaded reads it, and loadAd returns early while it is set.
     */
    public AppOpenAd appOpenAd = null;

    public AppOpenAdManager(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public final void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    public static AppOpenAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppOpenAdManager.class) {
                if (instance == null) {
                    instance = new AppOpenAdManager(context);
                }
            }
        }
        return instance;
    }

    public final void loadAd(Activity activity, String adUnitId, AppOpenAdCallback appOpenAdCallback, boolean notifyCallback) {
        // A null or empty id is reported with the message "Id null" even when notifyCallback is
        // false. An id of only spaces passes this check and is trimmed to an empty string.
        if (adUnitId == null || adUnitId.equals("")) {
            appOpenAdCallback.onFullAdFailed(AdNetwork.FULL_OPEN_ADS_ADMOB, "Id null");
            return;
        }
        String trimmedAdUnitId = adUnitId.trim();
        // When an ad is already held, the method returns without calling appOpenAdCallback at all,
        // whatever notifyCallback says.
        if (isAdLoaded()) {
            return;
        }
        AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public final void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (notifyCallback) {
                    appOpenAdCallback.onFullAdFailed(AdNetwork.FULL_OPEN_ADS_ADMOB, loadAdError.getMessage());
                }
            }

            @Override
            public final void onAdLoaded(AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);
                // Stored before the callback is notified, so isAdLoaded is already true when
                // onFullAdLoaded runs.
                AppOpenAdManager.this.appOpenAd = appOpenAd;
                if (notifyCallback) {
                    appOpenAdCallback.onFullAdLoaded();
                }
            }
        };
        AdRequest adRequest = new AdRequest.Builder().build();
        MobileAds.setRequestConfiguration(AdConfigProvider.getRequestConfiguration());
        AppOpenAd.load(activity, trimmedAdUnitId, adRequest, 1, appOpenAdLoadCallback);
    }

    public final boolean isAdLoaded() {
        return this.appOpenAd != null;
    }
}
