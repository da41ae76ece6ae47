/*
 * Handles a failed update-info query by logging the exception's message and reporting no update,
 * so the caller goes on exactly as when no update exists.
 */
package app.billing;

import com.google.android.play.core.tasks.OnFailureListener;

import callbacks.UpdateResultHandler;

public final class UpdateFailureListener implements OnFailureListener {
    public final UpdateResultHandler updateCallback;

    public UpdateFailureListener(UpdateResultHandler updateResultHandler) {
        this.updateCallback = updateResultHandler;
    }

    @Override
    public final void onFailure(Exception exception) {
        StringBuilder message = new StringBuilder("InAppUpdateManager.onFailure ");
        message.append(exception.getMessage());
        System.out.println(message.toString());
        this.updateCallback.onNoUpdate();
    }
}
