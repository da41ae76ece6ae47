/*
 * Processes the decrypted registration reply. A status of "0" marks all topics as registered for
 * the current app version. An optional notification field then schedules the onboarding
 * notification through EngineHandler when its flag is yes.
 */
package app.ads2;

import android.content.Context;

import com.google.gson.Gson;

import ads.engine.AdsEngine;
import prefs.RegisterResponse;

public final class ServerConfigHandler implements AdsEngine.NotificationCallback {
    public final EngineHandler.Holder holder;

    @Override
    public final void onDecrypted(String decryptedText) {
        EngineHandler handler = holder.outer;

        RegisterResponse metadata = new Gson().fromJson(decryptedText, RegisterResponse.class);
        // Any other status returns before anything is stored.
        if (!metadata.status.equalsIgnoreCase("0")) {
            return;
        }

        handler.adStatus.editor.putBoolean("_register_all_topics", true);
        handler.adStatus.editor.commit();
        handler.adStatus.editor.putString("key_topic_app_ver", handler.appVersion);
        handler.adStatus.editor.commit();

        if (metadata.data == null) {
            return;
        }

        try {
            if (metadata.data.notification == null) {
                return;
            }

            if (!metadata.data.notification.contains("#")) {
                return;
            }

            // Format: notification id # register flag # delay
            String[] parts = metadata.data.notification.split("#");
            // A value with fewer than three parts, such as "a#yes", throws here and ends in the
            // catch before anything is stored.
            String notifBody = parts[0];
            String shouldRegister = parts[1];
            String delayToOpen = parts[2];

            if (shouldRegister == null || !shouldRegister.equalsIgnoreCase("yes")) {
                return;
            }

            // Example: "42#yes#30" stores 42 and schedules with a delay of 30. The id is committed
            // before the delay is parsed, so a non-numeric delay still leaves it stored.
            handler.adStatus.editor.putString("key_onboard_noti_id", notifBody);
            handler.adStatus.editor.commit();

            Context context = handler.context;
            int delay = Integer.parseInt(delayToOpen);
            handler.scheduleOnboardNotification(context, delay);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ServerConfigHandler(EngineHandler.Holder holder) {
        this.holder = holder;
    }
}
