/*
 * Event tracking only writes the event to the debug log through Logger under this class's tag;
 * createAdRequest builds a fresh request with the Google Mobile Ads builder's defaults on each
 * call.
 */
package ad.providers;

import android.content.Context;

import com.calldorado.ad.data_models.AdProfileModel;
import com.google.android.gms.ads.AdRequest;

/**
 * Tracks the native ad providers' ad events, and builds the ad request a profile loads with.
 */
public final class AdEventTracker {
    public static final String TAG = "AdEventTracker";

    public static void track(Context context, String event) {
        Logger.log(TAG, event);
    }

    public static AdRequest createAdRequest(Context context, AdProfileModel profile) {
        return new AdRequest.Builder().build();
    }
}
