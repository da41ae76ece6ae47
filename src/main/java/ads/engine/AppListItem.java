/*
 * Describes one entry of the app list shown with exit types 5 and 6. Gson fills its string fields
 * by their JSON names, and applyExitItems stores the list in AdState.exitAppList.
 */
package ads.engine;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets these entries go through Java serialization, since every field is
 * a String; nothing here checks for empty or missing values.
 */
public final class AppListItem implements Serializable {

    @Expose
    @SerializedName("app_list_redirect")
    public String redirectUrl;

    @Expose
    @SerializedName("app_list_icon_src")
    public String iconSrc;

    @Expose
    @SerializedName("app_list_src")
    public String src;

    @Expose
    @SerializedName("app_list_title")
    public String title;

    @Expose
    @SerializedName("app_list_subtitle")
    public String subtitle;

    @Expose
    @SerializedName("app_list_rate_count")
    public String rateCount;

    @Expose
    @SerializedName("app_list_button_bg")
    public String buttonBg;

    @Expose
    @SerializedName("app_list_button_text")
    public String buttonText;

    @Expose
    @SerializedName("app_list_button_text_color")
    public String buttonTextColor;
}
