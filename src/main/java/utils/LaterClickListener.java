/*
 * Ignores which button fired it; any button it is attached to simply dismisses the dialog.
 */
package utils;

import android.content.DialogInterface;

/**
 * A prompt's "later": closes the prompt.
 */
public final class LaterClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
