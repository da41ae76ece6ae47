/*
 * Keeps the ads' counters in the default shared preferences, so they survive restarts. It also
 * gives the static helpers the ad code calls: number parsing, network and plan checks, logging and
 * event names. All counters share one write rule in count: -1 adds one to the stored value, and
 * any other value replaces it. The launch count is only read here, from a string value. The two
 * instance methods build intents from the configured share and feedback settings.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import ads.engine.AdFrequencySettings;
import analytics.Analytics;

/**
 * The ads' counters, kept in the app's preferences, and their helpers. A counter set to -1 is
 * counted up by one.
 */
public final class ActivityAdCounter {
    /** "1" shows "don't show again" on the plans screen opened at start. */
    public static String dontShowFlag;
    /** The "etc" setting's two parts; the first is how many launches open the plans screen first. */
    public static String etcFirstValue = "";
    public static String etcSecondValue = "";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Example: with key_nav_count stored as 4, count with -1 writes 5, while count with 0 resets
     * it to 0. A missing key counts from 0, so the first -1 writes 1. apply updates the in-memory
     * value at once, so a read right after sees it.
     */
    private static void count(Context context, String key, int value) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(key, value == -1 ? prefs.getInt(key, 0) + 1 : value).apply();
    }

    /**
     * A number setting, 0 when missing or not a number.
     */
    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Whether ads can be asked for: a network is there.
     */
    public static boolean isAdEnabled(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * Whether the launch full ad may show: no plan bought and a network there.
     */
    public static boolean shouldShowFullAds(Activity activity) {
        // The plan check runs first, so the network is queried only for users without a plan.
        return !AdFrequencySettings.isAdFree(activity) && isNetworkAvailable(activity);
    }

    /**
     * True only with an active network that reports connected. A missing ConnectivityManager
     * counts as no network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * This launch's number, as the splash counted it.
     */
    public static int getLaunchCount(Context context) {
        return parseInt(prefs(context).getString("_applaunch_count_3", "1")) - 1;
    }

    public static int getNavCount(Context context) {
        return prefs(context).getInt("key_nav_count", 0);
    }

    /**
     * Pass -1 to add one navigation, or any other value to set the count, for example 0 to restart
     * it.
     */
    public static void setNavCount(Context context, int value) {
        count(context, "key_nav_count", value);
    }

    public static int getFullAdsCount(Context context) {
        return prefs(context).getInt("key_full_ads_count", 0);
    }

    public static void updateFullAdsCount(Context context, int value) {
        count(context, "key_full_ads_count", value);
    }

    public static void setSessionCount(Context context, int value) {
        count(context, "key_session_count", value);
    }

    public static void logException(Exception e) {
        AdsLogger.log("exception " + e);
    }

    public static void logMessage(String message) {
        AdsLogger.log(message);
    }

    public static void logEvent(Context context, String event) {
        Analytics.logEvent(context, event);
    }

    /**
     * An analytics event name: letters, digits and underscores, at most 40 characters.
     */
    public static String buildEventName(String name) {
        String event = name.replaceAll("[^A-Za-z0-9_]", "_");
        return event.length() > 40 ? event.substring(0, 40) : event;
    }

    /**
     * Shares the configured text and link through the user's choice of app.
     */
    public void shareApp(Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, AdFrequencySettings.shareText + " " + AdFrequencySettings.shareUrl);
        activity.startActivity(Intent.createChooser(share, null));
    }

    /**
     * Opens a mail to the configured feedback address.
     */
    public void sendFeedback(Activity activity) {
        // feedbackLink is parsed as the SENDTO address, and the subject is "Feedback: " plus the
        // app's label.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(AdFrequencySettings.feedbackLink))
                .putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + activity.getApplicationInfo().loadLabel(activity.getPackageManager())));
    }
}
