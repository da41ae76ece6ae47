package callback;

import android.content.BroadcastReceiver;
import android.content.Context;

import ads.AdResponseCallback;
import app.ads.AdsLogger;

/**
 * The backend's answer to the notification request that an alarm receiver sends
 * (FirebaseAlarmReceiver for key_fcm_noti_id).
 */
public class FirebaseAlarmCallback implements AdResponseCallback {
    public final BroadcastReceiver receiver;
    public final Context context;

    public FirebaseAlarmCallback(BroadcastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void reportSuccess(Object response, int requestId) {
        AdsLogger.log("response notification OK " + response);
    }

    @Override
    public void reportError(String error, int requestId) {
        AdsLogger.log("response notification Failed " + error);
    }
}
