/*
 * A single stateless instance whose getInstance ignores the activity; it has no load or show
 * methods.
 */
package adnetworks;

import android.app.Activity;

/**
 * Unity Ads, which this app does not carry: the ad manager reports its entries as failed.
 */
public final class UnityAdManager {
    private static final UnityAdManager INSTANCE = new UnityAdManager();

    public static UnityAdManager getInstance(Activity activity) {
        return INSTANCE;
    }
}
