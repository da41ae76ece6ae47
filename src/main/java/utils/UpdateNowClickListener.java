/*
 * Handles the positive button of an update dialog by sending an ACTION_VIEW intent to a link and
 * then dismissing the dialog. The link is AdFrequencySettings.updateLink when it is set and not
 * empty. Otherwise it is a market details URI built from the activity's own package name. Any
 * exception thrown while starting the activity is caught and printed, so the dialog closes whether
 * or not anything opened.
 */
package utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ads.engine.AdFrequencySettings;

/**
 * The update dialog's "update now": opens the configured update link, else the app's store page.
 */
public final class UpdateNowClickListener implements DialogInterface.OnClickListener {
    /**
     * Supplies both the package name for the fallback link and the context that starts the viewing
     * intent.
     */
    private final Activity activity;

    public UpdateNowClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null or empty configured link both fall back to the store URI, so an empty setting
        // never becomes an empty intent.
        String link = AdFrequencySettings.updateLink != null && !AdFrequencySettings.updateLink.isEmpty()
                ? AdFrequencySettings.updateLink : "market://details?id=" + activity.getPackageName();
        // Starting the activity can throw, for example when no installed app handles the market
        // scheme; the catch keeps the click from crashing the caller.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try/catch, so the dialog is dismissed on success and on failure alike.
        dialog.dismiss();
    }
}
