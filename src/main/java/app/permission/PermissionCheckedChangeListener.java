/*
 * Reacts to permission switches on PermissionActivity; both action codes behave the same.
 */
package app.permission;

import android.widget.CompoundButton;

import com.lanbetor.vpn.ui.activity.PermissionActivity;

public final class PermissionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    // Selects which of the activity's switch handlers runs.
    public final int action;
    public final PermissionActivity activity;

    public PermissionCheckedChangeListener(PermissionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.action) {
            case 0: {
                // Only switching on requests call permissions. Switching off is ignored, so the
                // listener never triggers any change when a switch is cleared.
                if (isChecked) {
                    activity.requestCallPermissions();
                }
                return;
            }
            default: {
                if (isChecked) {
                    activity.requestCallPermissions();
                }
                return;
            }
        }
    }
}
