/*
 * The state is static, so instance and every reader share one enabled flag and one excluded list.
 */
package policy;

import java.util.ArrayList;

import callbacks.AppOpenAdCallback;
import network.AdNetwork;

/**
 * When the app-open ad may show: not on the excluded activities, and not on the return from a
 * shown ad, which disables it for one foregrounding.
 */
public final class AdPolicy implements AppOpenAdCallback {
    public static final AdPolicy instance = new AdPolicy();
    public static ArrayList<String> excludedActivities;
    public static boolean enabled = true;

    /**
     * Only a show clears enabled; failures and closes leave it as it is, and nothing here sets it
     * back to true.
     */
    @Override
    public void onFullAdLoaded() {
        enabled = false;
    }

    @Override
    public void onFullAdFailed(AdNetwork network, String message) {
    }

    @Override
    public void onFullAdClosed() {
    }
}
