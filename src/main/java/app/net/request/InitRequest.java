/*
 * Gson request body built from a Context alone. It holds the fixed app id and os code, the app
 * version, country and launch count from DeviceInfo, and the unique id from default shared
 * preferences. Gson serializes all six public fields under their annotated names.
 */
package app.net.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;

import device.DeviceInfo;

public final class InitRequest {
    @SerializedName(value = "app_id")
    public String appId;
    @SerializedName(value = "country")
    public String country;
    @SerializedName(value = "launchcount")
    public String launchCount;
    @SerializedName(value = "version")
    public String version;
	public InitRequest(Context ctx)
	{
        this.appId = "YOUR_APP_ID";
        this.version = DeviceInfo.getVersion(ctx);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // An absent key yields "NA" rather than null.
        this.uniqueId = prefs.getString("key_unique_id", "NA");
        this.launchCount = DeviceInfo.getLaunchCount();
        this.country = DeviceInfo.getCountry(ctx);
        this.os = "1";
	}
	@SerializedName(value = "os")
    public String os;
    @SerializedName(value = "unique_id")
    public String uniqueId;
}
