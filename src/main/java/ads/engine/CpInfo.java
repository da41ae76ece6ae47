/*
 * Maps the cross-promotion campaign with Gson: its name, title, subtitle, image, icon and click
 * link. Each is a string and stays null when the configuration leaves it out.
 */
package ads.engine;

import com.google.gson.annotations.SerializedName;

/**
 * The cross-promotion campaign of the configuration.
 */
public final class CpInfo {
    @SerializedName("cp_name")
    public String cpName;
    @SerializedName("camp_title")
    public String campTitle;
    @SerializedName("camp_subtitle")
    public String campSubtitle;
    @SerializedName("camp_image")
    public String campImage;
    @SerializedName("camp_icon")
    public String campIcon;
    @SerializedName("camp_click_link")
    public String campClickLink;
}
