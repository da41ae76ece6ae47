/*
 * Gson maps the in-house answer: a status string and one InhouseAdItem, each null when absent.
 */
package ads.engine;

import com.google.gson.annotations.SerializedName;

/**
 * Decrypted in-house ad response.
 */
public final class AdsWrapperResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("data")
    public InhouseAdItem data;
}
