/*
 * Gson fills it by key; data is null when the answer has no data object, so check it before
 * reading notification.
 */
package prefs;

import com.google.gson.annotations.SerializedName;

/**
 * Decrypted answer to the topic registration: status "0" means registered, and
 * data.notification may ask for an onboarding notification as "id#yes#delay".
 */
public final class RegisterResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public Data data;

    public static final class Data {
        @SerializedName("notification")
        public String notification;
    }
}
