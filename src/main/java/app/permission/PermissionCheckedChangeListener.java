package app.permission;

import android.widget.CompoundButton;

import com.lanbetor.vpn.ui.activity.PermissionActivity;

import app.dialog.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both action values behave identically. Switching on requests call permissions, and switching off
 * does nothing.
 */
public final class PermissionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    // Selects which of the activity's switch handlers runs.
    public final int action;
    public final PermissionActivity activity;

    public PermissionCheckedChangeListener(PermissionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.action) {
            case 0: {
                BaseActivity this$0 = this.activity;
                int i = PermissionActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Only the on transition acts, so unchecking never triggers a request.
                if (z) {
                    this$0.requestCallPermissions();
                }
                return;
            }
            default: {
                BaseActivity this$0 = this.activity;
                int i = PermissionActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (z) {
                    this$0.requestCallPermissions();
                }
                return;
            }
        }
    }
}
