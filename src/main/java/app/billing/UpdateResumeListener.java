/*
 * Inspects update info to tidy up or resume an update. When the install is already downloaded, the
 * state listener is no longer needed. When an immediate update is still in progress, it is
 * relaunched in the manager's activity with request code 530.
 */
package app.billing;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class UpdateResumeListener implements OnSuccessListener {
    public final InAppUpdateManager manager;

    public UpdateResumeListener(InAppUpdateManager inAppUpdateManager) {
        this.manager = inAppUpdateManager;
    }

    @Override
    public final void onSuccess(Object obj) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        // 11: the update has been downloaded
        if (appUpdateInfo.installStatus() == 11) {
            this.manager.unregisterStateListener();
        }
        // 3: an immediate update is already in progress, resume it
        if (appUpdateInfo.updateAvailability() == 3) {
            // The two checks are independent, so a single update-info result can trigger both.
            try {
                this.manager.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this.manager.activity, 530);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
