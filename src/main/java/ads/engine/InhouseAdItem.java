/*
 * Carried inside AdsWrapperResponse.data. Every field is a string and stays null when the backend
 * leaves it out.
 */
package ads.engine;

import com.google.gson.annotations.SerializedName;

/**
 * An in-house ad as the backend sends it: "image" ads show imageUrl, other types show content
 * as a page; description is the click link.
 */
public final class InhouseAdItem {
    @SerializedName("type")
    public String type;
    @SerializedName("image_url")
    public String imageUrl;
    @SerializedName("description")
    public String description;
    @SerializedName("content")
    public String content;
}
