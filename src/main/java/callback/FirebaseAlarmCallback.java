/*
 * Turns the backend's encrypted notification answer into a posted system notification.
 * reportSuccess passes the raw answer to AdsEngine, which calls onDecrypted with the plain JSON.
 * That JSON is parsed with the engine's Gson into NotificationResponse, and only a "0" status with
 * data produces a notification.
 */
package callback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.lanbetor.vpn.R;

import ads.AdResponseCallback;
import ads.engine.AdsEngine;
import app.ads.AdsLogger;
import engine.app.ui.MapperActivity;

/**
 * The backend's answer to the notification request that an alarm receiver sends
 * (FirebaseAlarmReceiver for key_fcm_noti_id). A decrypted answer with status "0" is posted as a
 * notification whose tap opens MapperActivity with the answer's click_type and click_value.
 */
public class FirebaseAlarmCallback implements AdResponseCallback, AdsEngine.NotificationCallback {
    /**
     * A fixed id, so each new notification replaces the one shown before it.
     */
    public static final int NOTIFICATION_ID = 3334;
    public final BroadcastReceiver receiver;
    public final Context context;
    public final AdsEngine adsEngine = new AdsEngine();

    public FirebaseAlarmCallback(BroadcastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void reportSuccess(Object response, int requestId) {
        AdsLogger.log("response notification OK " + response);
        // This object is also the decryption callback, so the answer ends up in onDecrypted.
        adsEngine.decryptNotification(response.toString(), this);
    }

    @Override
    public void reportError(String error, int requestId) {
        AdsLogger.log("response notification Failed " + error);
    }

    @Override
    public void onDecrypted(String decryptedText) {
        NotificationResponse answer = adsEngine.gson.fromJson(decryptedText, NotificationResponse.class);
        // Any other status, or a missing data block, posts nothing; "0".equals also handles a null
        // status.
        if (!"0".equals(answer.status) || answer.data == null) {
            return;
        }
        // NEW_TASK lets the activity start from a context that is not an activity.
        Intent click = new Intent(context, MapperActivity.class)
                .putExtra("click_type", answer.data.clickType)
                .putExtra("click_value", answer.data.clickValue)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when missing; later calls reuse it with its first name and
        // importance.
        if (manager.getNotificationChannel("vpn") == null) {
            manager.createNotificationChannel(new NotificationChannel("vpn", context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
        // replaced by this answer's click_type and click_value.
        manager.notify(NOTIFICATION_ID, new Notification.Builder(context, "vpn")
                .setSmallIcon(R.drawable.status_app_icon)
                .setContentTitle(answer.data.title)
                .setContentText(answer.data.message)
                .setContentIntent(PendingIntent.getActivity(context, 0, click,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }

    /**
     * Decrypted answer to a notification request: status "0" carries the notification in data.
     */
    public static final class NotificationResponse {
        /**
         * Field names follow the JSON keys through SerializedName, so the Java names can be
         * renamed without breaking parsing.
         */
        @SerializedName("status")
        public String status;
        @SerializedName("data")
        public Data data;

        /**
         * Title and message become the notification's text; click_type and click_value are passed
         * on unread to MapperActivity.
         */
        public static final class Data {
            @SerializedName("title")
            public String title;
            @SerializedName("message")
            public String message;
            @SerializedName("click_type")
            public String clickType;
            @SerializedName("click_value")
            public String clickValue;
        }
    }
}
