/*
 * Builds the rate and update AlertDialogs on the given activity. Titles, messages, button text and
 * the store link come from AdFrequencySettings, with fixed fallbacks, and the rated flag lives in
 * the default shared preferences.
 */
package app.ads2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.lanbetor.vpn.R;

import ads.engine.AdFrequencySettings;
import device.DeviceInfo;
import utils.LaterClickListener;
import utils.UpdateNowClickListener;

/**
 * The rate and update prompts, worded by the configuration. A rate prompt that is not forced is
 * no longer shown once the user chose to rate; a forced update prompt offers no "later".
 */
public final class PromptHandler {
    private static final String KEY_RATED = "key_app_rated";

    public void showRateUs(boolean force, Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // A forced call skips this check, so it shows the prompt even after the user has rated.
        if (!force && prefs.getBoolean(KEY_RATED, false)) {
            return;
        }
        // Without a configured link, the market link for this app's own package is used.
        String link = AdFrequencySettings.rateLink != null ? AdFrequencySettings.rateLink
                : "market://details?id=" + activity.getPackageName();
        new AlertDialog.Builder(activity)
                .setTitle(AdFrequencySettings.rateTitle)
                .setMessage(AdFrequencySettings.rateMessage)
                .setIcon(R.drawable.app_icon)
                .setPositiveButton(AdFrequencySettings.rateText != null ? AdFrequencySettings.rateText : "RATE NOW", (dialog, which) -> {
                    // Stored before the store is opened, so the prompt stays hidden even if
                    // opening the link fails.
                    prefs.edit().putBoolean(KEY_RATED, true).apply();
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton("LATER", new LaterClickListener())
                .show();
    }

    public void showUpdateDialog(Activity activity, String message, boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("New Update is Available")
                .setMessage(message)
                .setIcon(R.drawable.app_icon)
                .setPositiveButton("UPDATE NOW", new UpdateNowClickListener(activity))
                .setCancelable(!force);
        if (!force) {
            builder.setNegativeButton("LATER", new LaterClickListener());
        }
        builder.show();
    }

    public String getAppVersion(Context context) {
        return DeviceInfo.getAppVersion(context);
    }
}
