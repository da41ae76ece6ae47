/*
 * Handles the policy screen. Action 0 closes it. Any other action opens PermissionActivity,
 * forwarding click_type and click_value when both were passed in, and then stores
 * PREF_GRANT_POLICY as true.
 */
package app.permission;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.lanbetor.vpn.ui.activity.PermissionActivity;
import com.lanbetor.vpn.ui.activity.PolicyActivity;

import kotlin.jvm.internal.Intrinsics;

import image.transform.ResourceTransformState;

public final class PolicyActivityClickListener implements View.OnClickListener {

    // Selects which of the activity's click handlers runs.
    public final int action;
    public final PolicyActivity activity;

    public PolicyActivityClickListener(PolicyActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                activity.finish();
                return;
            }
            default: {
                Intent intent = activity.getIntent();
                String clickType = intent.getStringExtra("click_type");
                String clickValue = intent.getStringExtra("click_value");
                try {
                    // The click-aware launch needs both extras. If either is missing, the plain
                    // launch with the ResourceTransformState extra is used.
                    if (clickType == null || clickValue == null) {
                        activity.startActivity(new Intent(activity, PermissionActivity.class).putExtra((String) ResourceTransformState.getInstance().options, (String) ResourceTransformState.getInstance().bitmapTransform));
                        activity.finish();
                    } else {
                        // Unlike the plain launch, this path does not call finish itself.
                        activity.launchPermissionWithClick(PermissionActivity.class, clickType, clickValue);
                    }
                } catch (Exception e) {
                    // Any exception from either launch path falls back to the plain
                    // PermissionActivity launch.
                    activity.startActivity(new Intent(activity, PermissionActivity.class).putExtra((String) ResourceTransformState.getInstance().options, (String) ResourceTransformState.getInstance().bitmapTransform));
                    activity.finish();
                }
                // The policy flag is written after navigation on every path of this case,
                // including the fallback. finish does not stop the rest of onClick from running.
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(context)");
                SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "preferences.edit()");
                edit.putBoolean("PREF_GRANT_POLICY", true);
                edit.commit();
                return;
            }
        }
    }
}
