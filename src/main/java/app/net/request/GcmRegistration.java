/*
 * Gson request body that registers a push messaging id together with a snapshot of app and device
 * details. The constructor fills every field in one pass: it sets a fixed app id and os code,
 * copies the caller's id, pulls country, screen, launch count, app version, OS version and device
 * version from DeviceInfo, and reads two ids from default shared preferences. The fields are
 * public, so Gson writes each one under its annotated JSON name.
 */
package app.net.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;

import device.DeviceInfo;

public final class GcmRegistration {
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
    @SerializedName(value = "screen")
    public String screen;
    @SerializedName(value = "version")
    public String version;
	public GcmRegistration(Context context, String gcmId) {
        this.appId = "YOUR_APP_ID";
        System.out.println("here is the gcm id [redacted]");
        this.gcmId = gcmId;
        this.country = DeviceInfo.getCountry(context);
        this.screen = DeviceInfo.getScreen(context);
        this.launchCount = DeviceInfo.getLaunchCount();
        this.version = DeviceInfo.getVersion(context);
        this.osVersion = DeviceInfo.getOsVersion();
        this.deviceVersion = DeviceInfo.getDeviceVersion();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Both preference reads return the literal "NA" when their key is absent, so a first run
        // before these ids are stored still sends a value.
        this.virtualId = prefs.getString("token_3", "NA");
        this.uniqueId = prefs.getString("key_unique_id", "NA");
        // The os code is the fixed string "1", the same value every request class in this package
        // sends.
        this.os = "1";
    }
    @SerializedName(value = "gcmid")
    public String gcmId;
    @SerializedName(value = "os")
    public String os;
    @SerializedName(value = "virtual_id")
    public String virtualId;
    @SerializedName(value = "unique_id")
    public String uniqueId;
}
