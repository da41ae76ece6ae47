package ads.engine;

import android.content.Context;

/**
 * The launch counter the ads read: launchCount is this launch's number; engineVersion is the
 * engine protocol the requests speak.
 */
public final class AdRepeatCounter {
    public static int launchCount;
    public static int engineVersion = 6;

    public final Context context;

    public AdRepeatCounter(Context context) {
        this.context = context;
    }

    public String getDefaultResponse() {
        return new AdPreferenceConfig(context).getDefaultAdsResponse();
    }
}
