/*
 * Handles taps on the billing detail screen. Types 0 and 1 close the activity; any other type
 * writes a first-time flag into the default shared preferences, restarts the app from its launcher
 * activity and exits the process.
 */
package app.billing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import engine.app.inapp.BillingDetailActivity;

import java.util.Objects;

public final class DetailClickListener implements View.OnClickListener {
    public final int type;
    public final BillingDetailActivity activity;

    public DetailClickListener(BillingDetailActivity billingDetailActivity, int i) {
        this.type = i;
        this.activity = billingDetailActivity;
    }

    public final void onClick(View view) {
        switch (this.type) {
            case 0:
            case 1:
                // Both types 0 and 1 only finish the activity and write nothing.
                BillingDetailActivity billingDetailActivity = this.activity;
                billingDetailActivity.finish();
                return;
            default:
                BillingDetailActivity billingDetailActivity2 = this.activity;
                Objects.requireNonNull(billingDetailActivity2);
                // commit writes the value synchronously, so it is stored before System.exit below
                // ends the process.
                SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(billingDetailActivity2).edit();
                edit.putString("getFirsttimeString1", "false");
                edit.commit();
                Intent launchIntentForPackage = billingDetailActivity2.getBaseContext().getPackageManager().getLaunchIntentForPackage(billingDetailActivity2.getBaseContext().getPackageName());
                // Without a launch intent the flag is still saved, but no restart or exit happens
                // and the activity stays open.
                if (launchIntentForPackage != null) {
                    // The launcher activity starts in a fresh task.
                    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    billingDetailActivity2.startActivity(launchIntentForPackage);
                    // Kills the current process right after starting the launcher, so nothing
                    // further in this process runs.
                    System.exit(0);
                    return;
                }
                return;
        }
    }
}
