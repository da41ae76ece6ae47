/*
 * Gson request body that sends a list of topic names along with the common app details. The
 * constructor sets the fixed app id and os code and reads version, launch count and country from
 * DeviceInfo. It takes the unique id from default shared preferences, then wraps each given name
 * in a Topic object so the list goes out as an array of objects.
 */
package app.net.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import device.DeviceInfo;

public final class TopicsRequest {
    @SerializedName(value = "app_id")
    public String appId;
    /**
     * The Expose mark only matters if Gson is built to exclude fields that lack it; in that case
     * this list would be the only field written.
     */
    @Expose
    @SerializedName(value = "app_topics")
    public ArrayList<Topic> topics = new ArrayList<Topic>();
	public TopicsRequest(Context context, ArrayList<String> topicNames) {
        this.appId = "YOUR_APP_ID";
        this.version = DeviceInfo.getVersion(context);
        this.launchCount = DeviceInfo.getLaunchCount();
        this.country = DeviceInfo.getCountry(context);
        this.os = "1";
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.uniqueId = prefs.getString("key_unique_id", "NA");
        // Names keep their order, and duplicates are kept. An empty input gives an empty array,
        // while a null input throws at size().
        for (int i = 0; i < topicNames.size(); i++) {
            Topic topic = new Topic(topicNames.get(i));
            this.topics.add(topic);
        }
    }
    @SerializedName(value = "country")
    public String country;
    @SerializedName(value = "launchcount")
    public String launchCount;
    @SerializedName(value = "os")
    public String os;
    @SerializedName(value = "unique_id")
    public String uniqueId;
    @SerializedName(value = "version")
    public String version;
}
