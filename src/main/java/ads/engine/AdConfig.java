/*
 * Maps the exit dialog's settings with Gson: texts, colors as strings, an image and the nested
 * ExitConfig for the extras. Any key the configuration leaves out stays null.
 */
package ads.engine;

import com.google.gson.annotations.SerializedName;

/**
 * The exit dialog of the exit_full_ads item.
 */
public final class AdConfig {
    @SerializedName("exit_title")
    public String exitTitle;
    @SerializedName("yes_text")
    public String yesText;
    @SerializedName("no_text")
    public String noText;
    @SerializedName("header_color")
    public String headerColor;
    @SerializedName("bg_color")
    public String bgColor;
    @SerializedName("text_color")
    public String textColor;
    @SerializedName("button_color")
    public String buttonColor;
    @SerializedName("exit_message")
    public String exitMessage;
    @SerializedName("exit_image")
    public String exitImage;
    @SerializedName("exit_config")
    public ExitConfig exitConfig;
}
