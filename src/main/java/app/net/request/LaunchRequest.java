/*
 * Gson request body with the same six fields and JSON names as InitRequest. The constructor fills
 * them from a fixed app id and os code, DeviceInfo values for version, country and launch count,
 * and the stored unique id. Only the class name tells the two request types apart.
 */
package app.net.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;

import device.DeviceInfo;

public final class LaunchRequest {
    @SerializedName(value = "app_id")
    public String appId;
    @SerializedName(value = "country")
    public String country;
    @SerializedName(value = "launchcount")
    public String launchCount;
	public LaunchRequest(Context context)
	{
        this.appId = "YOUR_APP_ID";
        this.version = DeviceInfo.getVersion(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // When no unique id has been stored yet, "NA" is sent in its place.
        this.uniqueId = prefs.getString("key_unique_id", "NA");
        this.country = DeviceInfo.getCountry(context);
        this.launchCount = DeviceInfo.getLaunchCount();
        this.os = "1";
	}
	@SerializedName(value = "os")
    public String os;
    @SerializedName(value = "unique_id")
    public String uniqueId;
    @SerializedName(value = "version")
    public String version;
}
