/*
 * Ends onboarding on a click. Both actions store PREF_GRANT_DEFAULT as true, start
 * TransLaunchFullAdsActivity and finish the activity. They differ only in that action 0 also tags
 * the launch with click_type "deeplink" and click_value "DL_PRO".
 */
package app.permission;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.lanbetor.vpn.engine.TransLaunchFullAdsActivity;
import com.lanbetor.vpn.ui.activity.OnboardActivity;

import kotlin.jvm.internal.Intrinsics;

import image.transform.ResourceTransformState;

public final class OnboardActivityClickListener implements View.OnClickListener {

    // Selects which of the activity's click handlers runs.
    public final int action;
    public final OnboardActivity activity;

    public OnboardActivityClickListener(OnboardActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(context)");
                SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "preferences.edit()");
                edit.putBoolean("PREF_GRANT_DEFAULT", true);
                // commit writes synchronously, so the flag is saved before the next activity
                // starts; its boolean result is ignored.
                edit.commit();
                // The first extra's key and value come from the options and bitmapTransform fields
                // of the ResourceTransformState singleton; the two click extras are added only on
                // this path.
                activity.startActivity(new Intent(activity, TransLaunchFullAdsActivity.class).putExtra((String) ResourceTransformState.getInstance().options, (String) ResourceTransformState.getInstance().bitmapTransform).putExtra("click_type", "deeplink").putExtra("click_value", "DL_PRO"));
                activity.finish();
                return;
            }
            // Any action other than 0 lands here and launches without the click extras.
            default: {
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(context)");
                SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(edit, "preferences.edit()");
                edit.putBoolean("PREF_GRANT_DEFAULT", true);
                edit.commit();
                // This is the same launch as action 0, carrying only the ResourceTransformState
                // extra.
                activity.startActivity(new Intent(activity, TransLaunchFullAdsActivity.class).putExtra((String) ResourceTransformState.getInstance().options, (String) ResourceTransformState.getInstance().bitmapTransform));
                activity.finish();
                return;
            }
        }
    }
}
