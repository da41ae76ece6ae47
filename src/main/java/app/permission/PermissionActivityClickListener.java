/*
 * Drives the permission screen's buttons. Action 0 steps through call and overlay permissions,
 * depending on the button's label and stored state. Any other action records
 * PREF_GRANT_PERMISSION_DEFAULT and moves on to the ads activity.
 */
package app.permission;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;

import com.calldorado.Calldorado;
import com.lanbetor.vpn.R;
import com.lanbetor.vpn.ui.activity.PermissionActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionActivityClickListener implements View.OnClickListener {

    // Selects which of the activity's click handlers runs.
    public final int action;
    public final PermissionActivity activity;

    public PermissionActivityClickListener(PermissionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // The button text decides the mode. Only when it equals the grant_permission
                // string does the click run the permission flow; any other label launches the ads
                // activity and finishes.
                if (((Button) activity.findViewById(R.id.button)).getText().toString().equals(activity.getResources().getString(R.string.grant_permission))) {
                    // Call permission is requested first. The overlay step is reached only on a
                    // click made once call permission is already granted.
                    if (!activity.isCallPermissionGranted()) {
                        activity.requestCallPermissions();
                    } else {
                        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(context)");
                        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences.edit(), "preferences.edit()");
                        // PREF_OVERLAY_PERMISSION defaults to false. Until it is stored as true,
                        // the c call with a new PermissionFeedbackCallback runs instead of
                        // checkPermissionsAndFinish.
                        if (!defaultSharedPreferences.getBoolean("PREF_OVERLAY_PERMISSION", false)) {
                            Calldorado.c(activity, new PermissionFeedbackCallback(activity));
                        } else {
                            activity.checkPermissionsAndFinish();
                        }
                    }
                } else {
                    activity.launchAdsActivity();
                    activity.finish();
                }
                return;
            }
            default: {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(context)");
                SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "preferences.edit()");
                edit.putBoolean("PREF_GRANT_PERMISSION_DEFAULT", true);
                edit.commit();
                activity.launchAdsActivity();
                activity.finish();
                return;
            }
        }
    }
}
