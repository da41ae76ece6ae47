/*
 * Gson model that holds one string read from the JSON key "data".
 */
package app.net.request;

import com.google.gson.annotations.SerializedName;

public final class DataResponse {
    @SerializedName(value = "data")
    public String data;
}
