/*
 * Holds every configuration setting as a public static field, so one copy is shared by the whole
 * process and every screen reads the same values without passing them around. Most values stay
 * strings exactly as the configuration sent them, and readers turn numbers into ints through
 * ActivityAdCounter.parseInt, which yields 0 for a missing value. Until the settings are filled,
 * strings are null except the few with given defaults. The provider lists start empty but not
 * null, and the booleans start false. isAdFree is the only method, and it asks the subscription
 * state afresh on each call.
 */
package ads.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import admodel.AdEntry;
import app.billing.SubscriptionStatus;

/**
 * The settings the configuration gives, held for every screen: AdsEngine fills them (through
 * its name AdState) and the ad manager and screens read them.
 */
public class AdFrequencySettings {

    /**
     * Each ad slot keeps the same three settings: a start or frequency value, a type, and its list
     * of provider entries.
     */
    public static String topBannerStart;
    public static String topBannerType;
    public static ArrayList<AdEntry> topBannerProviders = new ArrayList<>();
    public static String bannerFrequency;
    public static String bannerType;
    public static ArrayList<AdEntry> bottomBannerProviders = new ArrayList<>();
    public static String largeBannerFrequency;
    public static String largeBannerType;
    public static ArrayList<AdEntry> largeBannerProviders = new ArrayList<>();
    public static String rectBannerStart;
    public static String rectBannerType;
    public static ArrayList<AdEntry> rectBannerProviders = new ArrayList<>();
    public static String nativeMediumStart;
    public static String nativeMediumType;
    public static ArrayList<AdEntry> nativeMediumProviders = new ArrayList<>();
    public static String nativeLargeStart;
    public static String nativeLargeType;
    public static ArrayList<AdEntry> nativeLargeProviders = new ArrayList<>();

    /**
     * Full-screen ads: the navigation-triggered ones, the launch ones with their counts,
     * thresholds and providers, and the app-open providers. launchFullAds holds the launch counts
     * that show the launch ad, and the repeat settings follow it.
     */
    public static String fullAdsNavigation;
    public static String fullNavStart;
    public static String fullNavCount;
    public static String fullAdsType;
    public static ArrayList<AdEntry> fullAdsProviders = new ArrayList<>();
    public static String launchFullAdsCount;
    public static String launchFullAdsStart;
    public static String launchFullAdsType;
    public static String launchAdsType;
    public static ArrayList<AdEntry> launchFullAdsProviders = new ArrayList<>();
    public static String launchThreshold;
    public static String fullAdsThreshold;
    public static ArrayList<AdEntry> openAdsProviders = new ArrayList<>();
    public static ArrayList<LaunchAdCount> launchFullAds = new ArrayList<>();
    public static String launchRepeatType;
    public static String launchRepeatStart;
    public static String launchFullAdsRepeat;
    public static String launchRepeatLink;

    /**
     * The exit dialog: its type, the texts, colors and image that AdConfig carries, then the rate
     * prompt and app list that ExitConfig carries.
     */
    public static String exitType;
    public static String exitTitle;
    public static String exitYesText;
    public static String exitNoText;
    public static String exitHeaderColor;
    public static String exitBgColor;
    public static String exitTextColor;
    public static String exitButtonColor;
    public static String exitMessage;
    public static String exitImage;
    public static String exitRateLink;
    public static String exitRateMessage;
    public static String exitRateBg;
    public static List<AppListItem> exitAppList = new ArrayList<>();

    /**
     * ActivityAdCounter.sendFeedback uses feedbackLink as the SENDTO address. shareApp joins
     * shareText and shareUrl with one space.
     */
    public static String rateText;
    public static String rateTitle;
    public static String rateMessage;
    public static String rateLink;
    public static String feedbackLink;
    public static String latestVersion;
    /** The main screen's launch prompts: by launch count, and every n launches. */
    public static ArrayList<LaunchPromptRule> launchPromptRules = new ArrayList<>();
    public static String notificationRepeat;
    public static String cpExitRepeat;
    public static String rateRepeat;
    public static String removeAdsRepeat;
    /** "1" asks for the update on every launch, "2" on every third; "0" not at all. */
    public static String updateType = "0";
    public static String updateLink;
    public static String updateMessage;
    public static String moreAppsUrl;
    public static String extraLink;
    public static String etcValue;
    public static String shareText;
    public static String shareUrl;

    /**
     * AdMob unit ids per format. AdmobNativeAds and AdmobNativeLoader take such an id as adUnitId.
     */
    public static String admobAppId;
    public static String admobBannerId;
    public static String admobFullAdsId;
    public static String admobNativeMediumId;
    public static String admobAppOpenId;

    public static String aboutName;
    public static String aboutEmail;
    public static String aboutWebsite;
    public static String aboutPhone;
    public static String aboutAddress;
    public static String aboutDescription;
    public static String aboutVersion;

    /**
     * Billing: the key, then one flag each for monthly, yearly, weekly, pro, half-year and
     * quarterly, all false until set.
     */
    public static String billingPublicKey;
    public static boolean monthly;
    public static boolean yearly;
    public static boolean weekly;
    public static boolean pro;
    public static boolean halfYear;
    public static boolean quarterly;
    public static String admobLargeId;
    public static String inhouseFullSrc;
    public static String inhouseFullLink;
    public static String launchInhouseSrc;
    public static String launchInhouseLink;

    /** The cross-promotion page at start: shown when "yes", for launches from cpStartCount on, while cpStartPackage is not installed. */
    public static String cpStartEnabled = "no";
    public static String cpStartPackage;
    public static String cpStartCount;
    /** "1" shows the back-press full ad (instead of the navigation one) on opening the server list and on disconnecting. */
    public static String selectServerAdMode = "0";
    public static String disconnectAdFlag = "0";
    public static String cpCampTitle;
    public static String cpCampSubtitle;
    public static String cpStartSrc;
    public static String cpCampIcon;
    public static String cpStartLink;

    /**
     * Whether a plan was bought, which removes the ads.
     */
    public static boolean isAdFree(Context context) {
        return new SubscriptionStatus(context).isAnyPlan();
    }
}
