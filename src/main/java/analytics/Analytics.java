/*
 * Sends each event name to the Android log at info level, under the tag Analytics.
 */
package analytics;

import android.content.Context;
import android.util.Log;

/**
 * The app's event log.
 */
public final class Analytics {
    public static final String TAG = "Analytics";

    public static void logEvent(Context context, String event) {
        Log.i(TAG, event);
    }
}
