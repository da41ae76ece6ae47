/*
 * Passes mediation entries unchanged to the AdMob managers: banners to AdMobManager, and
 * interstitials to AdmobExtendedManager's shared instance. A mediation preload and a plain AdMob
 * preload therefore share one cached interstitial, and either show call may use up the other's ad.
 */
package adnetworks;

import android.app.Activity;

import app.ads.AdMobManager;
import callbacks.AdLoadCallback;
import callbacks.AppOpenAdCallback;

/**
 * AdMob mediation entries: AdMob's own banner and interstitial calls serve them, with the
 * mediation ad units.
 */
public final class AdmobMediationManager {
    private static final AdmobMediationManager INSTANCE = new AdmobMediationManager();

    public static AdmobMediationManager getInstance(Activity activity) {
        return INSTANCE;
    }

    public void loadBanner(Activity activity, String adUnitId, AdLoadCallback callback) {
        AdMobManager.getInstance(activity).loadBanner(activity, adUnitId, callback);
    }

    public void loadFullAds(Activity activity, String adUnitId, AppOpenAdCallback callback, boolean notify) {
        AdmobExtendedManager.getInstance(activity).loadFullAds(activity, adUnitId, callback, notify);
    }

    public void showFullAds(Activity activity, String adUnitId, AppOpenAdCallback callback, boolean fromLaunch) {
        // fromLaunch is passed through, so the behaviour matches AdmobExtendedManager's show path
        // exactly.
        AdmobExtendedManager.getInstance(activity).showFullAds(activity, adUnitId, callback, fromLaunch);
    }
}
