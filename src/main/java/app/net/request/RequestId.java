package app.net.request;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body wrapping one request id, serialized under key reqid.
 */
public final class RequestId {
    public RequestId(String str)
	{
        this.reqId = str;
    }
    @SerializedName(value = "reqid")
    public String reqId;
}
