/*
 * Maps one configuration item with Gson. Every item type shares this flat class, and only the
 * fields that type sends are filled; the rest stay null. Numbers, counts and flags arrive as
 * strings and are kept that way. Nested parts come in as their own types: exitData as AdConfig,
 * launchNonRepeat as LaunchAdCount entries, billingProducts as PlanItem entries and providers as
 * AdEntry.
 */
package ads.engine;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import admodel.AdEntry;

/**
 * One item of the configuration's adsresponse list. Its type says which of the fields it
 * carries; AdsEngine.applyAdItems reads them.
 */
public final class AdItem {
    /**
     * Selects which of the fields below mean anything. A reader has to check it before relying on
     * any other field being set.
     */
    @SerializedName("type")
    public String type;
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("position")
    public String position;
    /**
     * Null when the item carries no providers, unlike the empty lists that AdFrequencySettings
     * starts with.
     */
    @SerializedName("providers")
    public List<AdEntry> providers;
    @SerializedName("navigation")
    public String navigation;
    @SerializedName("navigation_count")
    public String navigationCount;
    @SerializedName("full_ads_type")
    public String fullAdsType;
    @SerializedName("launch_ads_type")
    public String launchAdsType;
    @SerializedName("exit_type")
    public String exitType;
    @SerializedName("exit_data")
    public AdConfig exitData;
    @SerializedName("native_details")
    public String nativeDetails;
    @SerializedName("rate_text")
    public String rateText;
    @SerializedName("rate_title")
    public String rateTitle;
    @SerializedName("rate_message")
    public String rateMessage;
    @SerializedName("rate_link")
    public String rateLink;
    @SerializedName("feedback_link")
    public String feedbackLink;
    @SerializedName("update_version")
    public String updateVersion;
    @SerializedName("update_type")
    public String updateType;
    @SerializedName("update_link")
    public String updateLink;
    @SerializedName("update_message")
    public String updateMessage;
    @SerializedName("moreapps_link")
    public String moreAppsLink;
    @SerializedName("extra_link")
    public String extraLink;
    @SerializedName("extra_text")
    public String extraText;
    @SerializedName("share_text")
    public String shareText;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("admob_app_id")
    public String admobAppId;
    @SerializedName("admob_banner_id")
    public String admobBannerId;
    @SerializedName("admob_full_id")
    public String admobFullId;
    @SerializedName("admob_native_id")
    public String admobNativeId;
    @SerializedName("admob_app_open_id")
    public String admobAppOpenId;
    @SerializedName("about_name")
    public String aboutName;
    @SerializedName("about_email")
    public String aboutEmail;
    @SerializedName("about_website")
    public String aboutWebsite;
    @SerializedName("about_phone")
    public String aboutPhone;
    @SerializedName("about_address")
    public String aboutAddress;
    @SerializedName("about_description")
    public String aboutDescription;
    @SerializedName("about_version")
    public String aboutVersion;
    /**
     * Each entry names one launch count that shows the launch full ad. The launch_repeat fields
     * below carry the repeating schedule separately.
     */
    @SerializedName("launch_nonrepeat")
    public List<LaunchAdCount> launchNonRepeat;
    @SerializedName("launch_repeat_type")
    public String launchRepeatType;
    @SerializedName("launch_repeat_start")
    public String launchRepeatStart;
    @SerializedName("launch_repeat_count")
    public String launchRepeatCount;
    @SerializedName("launch_repeat_link")
    public String launchRepeatLink;
    /**
     * billingProducts is declared as ArrayList, which matches the type of AdItemCache.items.
     */
    @SerializedName("billing_key")
    public String billingKey;
    @SerializedName("billing_products")
    public ArrayList<PlanItem> billingProducts;
}
