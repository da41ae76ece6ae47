package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stands in for Google Mobile Ads. There is no ad server here: a request for a well-formed ad
 * unit id ("ca-app-pub-<publisher>/<unit>") on a connected device is answered with a plain
 * labelled placeholder; any other unit id, or no network, fails as the SDK would (invalid
 * request, network error). Answers arrive on the main thread.
 */
public final class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    /**
     * Unlike the SDK, no mediation adapters start: completion is only posted to the main thread
     * with an empty status.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus() {
        }));
    }

    /**
     * Only stored; check ignores it, while the SDK applies it to requests.
     */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    /** The SDK's answer to a request: null when an ad is served, else the error. */
    static LoadAdError check(Context context, String adUnitId) {
        if (adUnitId == null || !adUnitId.trim().matches("ca-app-pub-\\d+[/~]\\d+")) {
            return new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id: " + adUnitId);
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return new LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error");
        }
        return null;
    }

    static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
