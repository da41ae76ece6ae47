/*
 * Handles the version-check response for one EngineHandler. A success is decrypted and passed to
 * adsEngine.checkVersion with a VersionCheckCallback, which can go on to the master request. Every
 * failure ends in adsEngine.loadAdsData with stored data. The success path falls back to the
 * preference _ads_response_3 or the AdRepeatCounter default. reportError uses adsCache instead,
 * treating "NA" as empty, and then the defaults.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ads.AdResponseCallback;
import ads.engine.AdRepeatCounter;
import ads.engine.AdsEngine;
import payload.EncryptedPayload;
import app.ads.AdsLogger;

/**
 * Handles responses from the version-check endpoint.
 */
public final class VersionResponseHandler implements AdResponseCallback {
    public final EngineHandler engine;

    public VersionResponseHandler(EngineHandler engine) {
        this.engine = engine;
    }

    @Override
    public final void reportSuccess(Object data, int responseCode) {
        AdsLogger.log("response version OK " + data);
        EngineHandler handler = engine;
        AdsEngine adsEngine = handler.adsEngine;
        Context context = handler.context;
        String response = data.toString();
        // Built before decoding so that checkVersion can call back into the master request flow.
        VersionCheckCallback callback = new VersionCheckCallback(this);
        if (response != null) {
            // The body is JSON wrapping an encrypted data field. If the body, decryption or parsing
            // fails, the master response cached under _ads_response_3 is parsed instead. When
            // nothing is cached, the built-in default response is used.
            try {
                EncryptedPayload payload = adsEngine.gson.fromJson(response, EncryptedPayload.class);
                AdsLogger.log("parsing Version data encrypt " + payload.data);
                String decrypted = new String(adsEngine.decryptor.decrypt(payload.data));
                AdsLogger.log("parsing Version data decrypt value " + decrypted);
                adsEngine.checkVersion(context, decrypted, callback);
            } catch (Exception e) {
                AdsLogger.log("exception version response " + e);
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                // Java evaluates the default argument before getString runs, so an AdRepeatCounter
                // is created even when a response is cached.
                adsEngine.loadAdsData(context,
                        preferences.getString("_ads_response_3", new AdRepeatCounter(context).getDefaultResponse()),
                        null);
            }
        } else {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            adsEngine.loadAdsData(context,
                    preferences.getString("_ads_response_3", new AdRepeatCounter(context).getDefaultResponse()),
                    null);
        }
    }

    @Override
    public final void reportError(String message, int responseCode) {
        AdsLogger.log("response version ERROR " + message);
        EngineHandler handler = engine;
        // Unlike the fallback on the success path, this one reads adsCache and treats "NA" as
        // nothing cached.
        if (!handler.adsCache.getCachedAdsResponse().equalsIgnoreCase("NA")) {
            handler.adsEngine.loadAdsData(handler.context, handler.adsCache.getCachedAdsResponse(), null);
        } else {
            handler.adsEngine.loadAdsData(handler.context, handler.defaults.getDefaultResponse(), null);
        }
    }
}
