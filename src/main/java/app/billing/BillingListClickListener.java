/*
 * Handles taps on the billing list screen, choosing one of two actions from the type given at
 * construction. A nonzero type clears two stored flags and restarts the app from its launcher
 * activity, while zero stores a do-not-show flag and closes the activity through finishWithResult.
 */
package app.billing;

import android.content.Intent;
import android.view.View;

import engine.app.inapp.BillingListActivity;

import prefs.AdStatus;

public final class BillingListClickListener implements View.OnClickListener {
    public final int type;
    public final BillingListActivity activity;

    public BillingListClickListener(BillingListActivity billingListActivity, int i) {
        this.type = i;
        this.activity = billingListActivity;
    }

    public final void onClick(View view) {
        // Any nonzero value, not only 1, takes the restart branch.
        int i = this.type;
        if (i != 0) {
            BillingListActivity billingListActivity = this.activity;
            AdStatus appHelper = billingListActivity.appHelper;
            // Both flags are written and committed before System.exit below ends the process.
            appHelper.editor.putBoolean("splash_pref", false);
            appHelper.editor.commit();
            AdStatus appHelper2 = billingListActivity.appHelper;
            appHelper2.editor.putString("getFirsttimeString1", "false");
            appHelper2.editor.commit();
            Intent launchIntentForPackage = billingListActivity.getBaseContext().getPackageManager().getLaunchIntentForPackage(billingListActivity.getBaseContext().getPackageName());
            // Without a launch intent the flags are still saved, but no restart or exit happens
            // and the activity stays open.
            if (launchIntentForPackage != null) {
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                billingListActivity.startActivity(launchIntentForPackage);
                System.exit(0);
            }
        } else {
            BillingListActivity billingListActivity3 = this.activity;
            AdStatus appHelper3 = billingListActivity3.appHelper;
            appHelper3.editor.putString("key_do_not_show", "true");
            appHelper3.editor.commit();
            billingListActivity3.finishWithResult();
        }
    }
}
