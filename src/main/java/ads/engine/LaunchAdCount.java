/*
 * Gson maps launch_count to launchAdsCount, which is kept as a string for readers to parse.
 */
package ads.engine;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of launch_nonrepeat: a launch count at which the launch full ad is shown.
 */
public final class LaunchAdCount {
    @SerializedName("launch_count")
    public String launchAdsCount;
}
