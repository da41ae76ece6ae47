/*
 * Handles the result of an update-info query. It logs the availability code and tells the
 * UpdateResultHandler whether an update exists. If one does, it starts the update flow in the
 * manager's activity, preferring a flexible update over an immediate one. Only the flexible path
 * registers the manager's state listener, and it removes that listener again if the flow cannot be
 * launched.
 */
package app.billing;

import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

import callbacks.UpdateResultHandler;

public final class UpdateAvailableListener implements OnSuccessListener {
    public final InAppUpdateManager manager;
    public final UpdateResultHandler updateCallback;

    public UpdateAvailableListener(InAppUpdateManager inAppUpdateManager, UpdateResultHandler updateResultHandler) {
        this.manager = inAppUpdateManager;
        this.updateCallback = updateResultHandler;
    }

    @Override
    public final void onSuccess(Object obj) {
        AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
        StringBuilder message = new StringBuilder("InAppUpdateManager.onSuccess ");
        message.append(appUpdateInfo.updateAvailability());
        System.out.println(message.toString());
        // 2: an update is available
        if (appUpdateInfo.updateAvailability() == 2) {
            this.updateCallback.onUpdateAvailable();
            // 0: flexible update, 1: immediate update
            if (appUpdateInfo.isUpdateTypeAllowed(0)) {
                // The listener is registered before the flow starts so that it receives the
                // download progress of the flexible update.
                this.manager.appUpdateManager.registerListener(this.manager.stateListener);
                try {
                    // The activity receives the flow's result under request code 530, and the
                    // resume and immediate paths use the same code.
                    this.manager.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 0, this.manager.activity, 530);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    // Undoes the registration above so that a listener is not left behind for a
                    // flow that never started.
                    this.manager.unregisterStateListener();
                }
            } else if (appUpdateInfo.isUpdateTypeAllowed(1)) {
                try {
                    // This path registered no listener, so the catch has nothing to undo.
                    this.manager.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, 1, this.manager.activity, 530);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.updateCallback.onNoUpdate();
        }
    }
}
