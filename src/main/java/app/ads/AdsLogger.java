/*
 * Writes debug lines to the Android log under one tag. The single shared instance also answers
 * launch-cache results by logging them.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import adlisteners.LaunchCacheCallback;

/**
 * The ads engine's log. Its instance stands where a network the app does not carry (Startapp)
 * is asked for, and where a launch-cache result only needs logging.
 */
public final class AdsLogger implements LaunchCacheCallback {
    public static final String TAG = "AdsLogger";
    private static final AdsLogger INSTANCE = new AdsLogger();

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Logs the requested id and returns the shared logger, so a caller asking for Startapp gets an
     * object that only logs.
     */
    public static AdsLogger getInstance(Context context, String adId) {
        log("no Startapp in this app for " + adId);
        return INSTANCE;
    }

    @Override
    public void onCacheLoaded() {
        log("launch cache ad loaded");
    }

    @Override
    public void onCacheFailed() {
        log("launch cache ad failed");
    }
}
