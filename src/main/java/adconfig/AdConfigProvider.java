/*
 * Returns a builder-default configuration, made anew on each call, with no options set.
 */
package adconfig;

import com.google.android.gms.ads.RequestConfiguration;

/**
 * The request configuration AdMob loads with.
 */
public final class AdConfigProvider {
    public static RequestConfiguration getRequestConfiguration() {
        return new RequestConfiguration.Builder().build();
    }
}
