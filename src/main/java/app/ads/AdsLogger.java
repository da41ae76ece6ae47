package app.ads;

import android.util.Log;

/**
 * The ads engine's log.
 */
public final class AdsLogger {
    public static final String TAG = "AdsLogger";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
