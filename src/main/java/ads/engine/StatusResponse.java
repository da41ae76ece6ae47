/*
 * Gson maps the version-check answer: a status string and updateKey, each null when absent.
 */
package ads.engine;

import com.google.gson.annotations.SerializedName;

/**
 * Decrypted app status (version check) response.
 */
public final class StatusResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("update_key")
    public String updateKey;
}
