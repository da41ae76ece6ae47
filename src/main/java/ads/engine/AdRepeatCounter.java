package ads.engine;

import android.content.Context;

/**
 * The launch counters the ads read: launchCount is this launch's number, count the launch
 * prompt's counter; engineVersion is the engine protocol the requests speak.
 */
public final class AdRepeatCounter {
    public static int launchCount;
    public static int count;
    public static int engineVersion = 6;

    public final Context context;

    public AdRepeatCounter(Context context) {
        this.context = context;
    }

    public String getDefaultResponse() {
        return new AdPreferenceConfig(context).getDefaultAdsResponse();
    }
}
