/*
 * Gson request body that names one product together with the common app details. The caller's
 * productId is copied unchanged, and the constructor does not check it, so a null stays null. The
 * other fields come from the fixed app id and os code, DeviceInfo for version, launch count and
 * country, and default shared preferences for the unique id.
 */
package app.net.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.annotations.SerializedName;

import device.DeviceInfo;

public final class ProductRequest {
    @SerializedName(value = "app_id")
    public String appId;
    @SerializedName(value = "country")
    public String country;
    @SerializedName(value = "launchcount")
    public String launchCount;
    @SerializedName(value = "product_id")
    public String productId;
    @SerializedName(value = "version")
    public String version;
    public ProductRequest(Context context, String productId) {
        this.appId = "YOUR_APP_ID";
        this.productId = productId;
        this.version = DeviceInfo.getVersion(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // When the unique id has never been stored, "NA" is sent in its place.
        this.uniqueId = prefs.getString("key_unique_id", "NA");
        this.launchCount = DeviceInfo.getLaunchCount();
        this.country = DeviceInfo.getCountry(context);
        this.os = "1";
    }
    @SerializedName(value = "os")
    public String os;
    @SerializedName(value = "unique_id")
    public String uniqueId;
}
