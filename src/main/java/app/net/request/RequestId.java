/*
 * Gson wrapper that sends one request id under the JSON key "reqid".
 */
package app.net.request;

import com.google.gson.annotations.SerializedName;

public final class RequestId {
    public RequestId(String reqId)
	{
        this.reqId = reqId;
    }
    @SerializedName(value = "reqid")
    public String reqId;
}
