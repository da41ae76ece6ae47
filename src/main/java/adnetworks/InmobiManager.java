/*
 * Every call answers at once with a failure: banners with ADS_INMOBI, and full-screen requests
 * with FULL_ADS_INMOBI and NOT_INITIALISED.
 */
package adnetworks;

import android.app.Activity;

import callbacks.AdLoadCallback;
import callbacks.AppOpenAdCallback;
import network.AdNetwork;

/**
 * InMobi, which this app never initialises with an InMobi account: its entries fail, and the
 * waterfall goes on to the next provider.
 */
public final class InmobiManager {
    private static final InmobiManager INSTANCE = new InmobiManager();
    public static final String NOT_INITIALISED = "InMobi SDK not initialised";

    public static InmobiManager getInstance(Activity activity) {
        return INSTANCE;
    }

    public void loadBanner(Activity activity, String placementId, AdLoadCallback callback) {
        // Fails before returning, so the caller's failure handling runs inside its own load call.
        callback.onAdFailed(AdNetwork.ADS_INMOBI);
    }

    /**
     * Loads ahead; the callback hears the result only when notify is set.
     */
    public void loadFullAds(Activity activity, String placementId, AppOpenAdCallback callback, boolean notify) {
        if (notify) {
            callback.onFullAdFailed(AdNetwork.FULL_ADS_INMOBI, NOT_INITIALISED);
        }
    }

    public void showFullAds(Activity activity, String placementId, AppOpenAdCallback callback, boolean fromLaunch) {
        // Show has no notify flag and always reports failure, so a show request never ends
        // silently.
        callback.onFullAdFailed(AdNetwork.FULL_ADS_INMOBI, NOT_INITIALISED);
    }
}
