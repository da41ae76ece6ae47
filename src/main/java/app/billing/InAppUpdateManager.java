/*
 * Holds the shared state of the in-app update flow: the update manager, its install-state listener
 * and the activity that hosts the flow. The listener classes read these fields directly instead of
 * keeping copies.
 */
package app.billing;

import android.app.Activity;

import com.google.android.play.core.appupdate.AppUpdateManager;

public final class InAppUpdateManager {

    public AppUpdateManager appUpdateManager;
    public UpdateStateListener stateListener;
    public Activity activity;

    public InAppUpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * The update flow was cancelled or failed: its state listener is no longer needed.
     */
    public final void onUpdateCanceled() {
        unregisterStateListener();
    }

    public final void unregisterStateListener() {
        // Does nothing unless both the manager and the listener are set.
        if (!(this.appUpdateManager == null || this.stateListener == null)) {
            this.appUpdateManager.unregisterListener(this.stateListener);
        }
    }
}
