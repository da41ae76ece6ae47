/*
 * Handles the referral registration response. A success body is read as JSON holding an encrypted
 * data field, decrypted with the engine's decryptor, and the text is passed to
 * adsEngine.saveReferalRegistration. An error is logged and reported through
 * adStatus.onReferralFailed.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ads.AdResponseCallback;
import ads.engine.AdsEngine;
import payload.EncryptedPayload;
import app.ads.AdsLogger;

public final class ReferralResponseHandler implements AdResponseCallback {
    public final EngineHandler engine;

    @Override
    public final void reportSuccess(Object msg, int type) {
        // The two failure paths differ: a success body that cannot be decoded only writes the
        // preference flag, while a transport error goes through onReferralFailed instead.
        AdsLogger.log("response referal success ");
        EngineHandler handler = engine;
        AdsEngine adsEngine = handler.adsEngine;
        Context context = handler.context;
        String response = msg.toString();
        if (response != null) {
            try {
                EncryptedPayload payload = adsEngine.gson.fromJson(response, EncryptedPayload.class);
                AdsLogger.log("parsing FCM data encrypt " + payload.data);
                String decrypted = new String(adsEngine.decryptor.decrypt(payload.data));
                AdsLogger.log("parsing FCM data decrypt value " + decrypted);
                adsEngine.saveReferalRegistration(context, decrypted);
            } catch (Exception e) {
                // If the body, decryption or parsing fails, _referal_register_3 is stored as false
                // and committed immediately.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                editor.putBoolean("_referal_register_3", false);
                editor.commit();
            }
        }
    }

    @Override
    public final void reportError(String error, int code) {
        AdsLogger.log("response referal Failed app launch 1 " + error);
        engine.adStatus.onReferralFailed();
    }

    public ReferralResponseHandler(EngineHandler engine) {
        this.engine = engine;
    }
}
