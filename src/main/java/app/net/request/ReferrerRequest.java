/*
 * Gson request body that reports an install referrer string with a wide device snapshot. It
 * carries the same fields as GcmRegistration, except that referrer takes the place of gcmid and
 * there is no virtual id. The constructor copies the referrer as given. It pulls version, country,
 * screen, OS version, device version and launch count from DeviceInfo and reads the unique id from
 * default shared preferences, with "NA" when that id is absent.
 */
package app.net.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;

import device.DeviceInfo;

public final class ReferrerRequest {
    @SerializedName(value = "app_id")
    public String appId;
    @SerializedName(value = "country")
    public String country;
    @SerializedName(value = "dversion")
    public String deviceVersion;
    @SerializedName(value = "launchcount")
    public String launchCount;
    @SerializedName(value = "osversion")
    public String osVersion;
    @SerializedName(value = "referrer")
    public String referrer;
    @SerializedName(value = "screen")
    public String screen;
    @SerializedName(value = "version")
    public String version;
	public ReferrerRequest(Context context, String referrer) {
        this.appId = "YOUR_APP_ID";
        this.version = DeviceInfo.getVersion(context);
        // The referrer is stored without any check, so null or empty input is sent as it is.
        this.referrer = referrer;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.uniqueId = prefs.getString("key_unique_id", "NA");
        this.country = DeviceInfo.getCountry(context);
        this.screen = DeviceInfo.getScreen(context);
        this.osVersion = DeviceInfo.getOsVersion();
        this.deviceVersion = DeviceInfo.getDeviceVersion();
        this.launchCount = DeviceInfo.getLaunchCount();
        // The os code is the fixed "1" shared by the other request bodies.
        this.os = "1";
    }
    @SerializedName(value = "os")
    public String os;
    @SerializedName(value = "unique_id")
    public String uniqueId;
}
