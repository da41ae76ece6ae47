/*
 * Receives install-state changes, logs each status code and, once the status reaches downloaded,
 * removes the listener through the manager.
 */
package app.billing;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

public final class UpdateStateListener implements InstallStateUpdatedListener {
    public final InAppUpdateManager inAppUpdateManager;

    public UpdateStateListener(InAppUpdateManager inAppUpdateManager) {
        this.inAppUpdateManager = inAppUpdateManager;
    }

    @Override
    public final void onStateUpdate(InstallState installState) {
        StringBuilder message = new StringBuilder("InAppUpdateManager.onStateUpdate ");
        message.append(installState.installStatus());
        System.out.println(message.toString());
        // 11: the update has been downloaded
        if (installState.installStatus() == 11) {
            // This removes whatever listener the manager's stateListener field holds, so it
            // removes this instance only if that field points to it.
            this.inAppUpdateManager.unregisterStateListener();
        }

        System.out.println("InAppUpdateManager.onStateUpdate InstallStatus.DOWNLOADED");
    }
}
