/*
 * Holds the process-wide launch number in a static field and passes default-response requests on
 * to AdPreferenceConfig.
 */
package ads.engine;

import android.content.Context;

/**
 * The launch counter the ads read: launchCount is this launch's number.
 */
public final class AdRepeatCounter {
    public static int launchCount;

    public final Context context;

    public AdRepeatCounter(Context context) {
        this.context = context;
    }

    public String getDefaultResponse() {
        return new AdPreferenceConfig(context).getDefaultAdsResponse();
    }
}
