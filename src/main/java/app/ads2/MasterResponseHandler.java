/*
 * Handles the master ads request and the install-referrer connection for one EngineHandler. A
 * master success passes the response text to adsEngine.loadAdsData. A failure falls back to the
 * cached response, or to the built-in default when the cache holds "NA". When the referrer service
 * answers OK, the referrer string is saved under key_referrerId_3 and EngineHandler.sendReferral
 * is called. If reading it fails, "NA" is saved and the referral is marked failed.
 */
package app.ads2;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import ads.AdResponseCallback;
import app.ads.AdsLogger;

public final class MasterResponseHandler implements AdResponseCallback, InstallReferrerStateListener {
    public final EngineHandler engine;

    public MasterResponseHandler(EngineHandler engine) {
        this.engine = engine;
    }

    @Override
    public void reportSuccess(Object msg, int statusCode) {
        AdsLogger.log("response master OK " + msg.toString() + " :" + statusCode);
        String response = msg.toString();
        String lastChunk = null;
        int chunk = 0;
        // Splits the response into 1000-character chunks; only the last one is logged.
        while (chunk <= response.length() / 1000) {
            // Trace: a 2500-character body runs passes 0, 1 and 2 and ends with characters 2000 to
            // 2500. For an exact multiple such as 2000, the last pass runs from 2000 to 2000 and
            // gives an empty string.
            int start = chunk * 1000;
            chunk++;
            int end = Math.min(chunk * 1000, response.length());
            lastChunk = response.substring(start, end);
        }
        AdsLogger.log("response master OK long " + lastChunk);
        EngineHandler handler = engine;
        handler.adsEngine.loadAdsData(handler.context, msg.toString(), null);
    }

    @Override
    public void reportError(String errorMessage, int statusCode) {
        AdsLogger.log("response master Failed " + errorMessage + " :type " + statusCode);
        EngineHandler handler = engine;
        // A cached value of "NA" counts as nothing cached, so the default response is loaded
        // instead. The cache is read a second time for the call itself.
        if (!handler.adsCache.getCachedAdsResponse().equalsIgnoreCase("NA")) {
            handler.adsEngine.loadAdsData(handler.context, handler.adsCache.getCachedAdsResponse(), null);
        } else {
            handler.adsEngine.loadAdsData(handler.context, handler.defaults.getDefaultResponse(), null);
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        System.out.println("EngineHandler.onInstallReferrerServiceDisconnected ");
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // Only OK reads the referrer. The other listed codes are just logged, and codes not listed
        // fall through with no action.
        switch (responseCode) {
            case InstallReferrerResponse.OK:
                try {
                    ReferrerDetails response = engine.referrerClient.getInstallReferrer();

                    String referrer = response.getInstallReferrer();
                    // The click time, install time and instant flag are only logged. Only the
                    // referrer string is kept.
                    long referrerClickTime = response.getReferrerClickTimestampSeconds();
                    long appInstallTime = response.getInstallBeginTimestampSeconds();
                    boolean instantExperienceLaunched = response.getGooglePlayInstantParam();

                    AdsLogger.log("EngineHandler New InstallReferrer response ok.. "
                            + referrer + "  "
                            + referrerClickTime + "  "
                            + appInstallTime + "  "
                            + instantExperienceLaunched + "  "
                            + engine.adStatus.isReferralRegistered() + "  "
                            + engine.adStatus.isGcmRegistered());

                    engine.adStatus.editor.putString("key_referrerId_3", referrer);
                    // The referrer is committed before sendReferral runs, so it stays stored even
                    // if that call throws.
                    engine.adStatus.editor.commit();
                    EngineHandler.sendReferral(engine);
                } catch (Exception ex) {
                    // A failed read still stores a referrer value, "NA", and then reports the
                    // referral as failed through adStatus.
                    engine.adStatus.editor.putString("key_referrerId_3", "NA");
                    engine.adStatus.editor.commit();
                    engine.adStatus.onReferralFailed();
                }
                break;
            case InstallReferrerResponse.DEVELOPER_ERROR:
                AdsLogger.log("EngineHandler New InstallReferrer Response.DEVELOPER_ERROR");
                break;
            case InstallReferrerResponse.SERVICE_DISCONNECTED:
                AdsLogger.log("EngineHandler New InstallReferrer Response.SERVICE_DISCONNECTED");
                break;
            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                AdsLogger.log("EngineHandler New InstallReferrer Response.FEATURE_NOT_SUPPORTED");
                break;
            case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                AdsLogger.log("EngineHandler New InstallReferrer Response.SERVICE_UNAVAILABLE");
                break;
        }
        // The connection is ended whatever the answer, once the referrer has been read.
        engine.referrerClient.endConnection();
    }
}
