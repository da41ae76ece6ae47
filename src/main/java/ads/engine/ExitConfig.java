/*
 * Maps the exit dialog's extra part with Gson. Any field the configuration leaves out, appList
 * included, stays null.
 */
package ads.engine;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The extra exit settings: the rate prompt of exit type 4 and the app list of types 5 and 6.
 */
public final class ExitConfig {
    @SerializedName("rate_link")
    public String rateLink;
    @SerializedName("rate_message")
    public String rateMessage;
    @SerializedName("rate_bg")
    public String rateBg;
    @SerializedName("app_list")
    public List<AppListItem> appList;
}
