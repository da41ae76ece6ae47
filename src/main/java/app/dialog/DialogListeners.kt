/*
 * Small click and cancel listeners that tie dialog buttons and dialog cancellation to the screen's
 * behaviour.
 */
package app.dialog

import android.app.Activity
import android.content.DialogInterface

/** Hands a dialog's positive (which 0) or negative button to the screen's callback. */
class DialogButtonListener(private val callback: BaseActivity.DialogCallback?, private val which: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, button: Int) {
        // The which fixed at construction decides, not the button passed in; any value other than
        // 0 counts as negative.
        if (which == 0) callback?.onPositive(dialog) else callback?.onNegative(dialog)
    }
}

/** A cancelled dialog only closes. */
class DialogCancelListener : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        dialog?.dismiss()
    }

    companion object {
        /**
         * One shared listener, exposed as a plain static field for Java callers.
         */
        @JvmField
        val instance = DialogCancelListener()
    }
}

/** The "Okay" of a message dialog closes it. */
class MessageOkListener(private val activity: Activity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, button: Int) {
        dialog?.dismiss()
    }
}
