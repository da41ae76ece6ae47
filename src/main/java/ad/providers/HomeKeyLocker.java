/*
 * Shows and hides an invisible, non-cancelable overlay dialog that consumes the touch events
 * delivered to it. lock creates the dialog only when none is held, and unlock dismisses it and
 * clears the reference, so the two must be called in pairs on the same instance. The nested dialog
 * sizes its window to zero, removes dimming, uses the overlay window type, shows over the lock
 * screen and fills its content with a transparent frame.
 */
package ad.providers;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calldorado.util.ViewUtil;
import com.lanbetor.vpn.R;

public class HomeKeyLocker {

    private static final String LOG_TAG = "HomeKeyLocker";

    /**
     * Non-null exactly while a dialog shown by lock has not been dismissed by unlock.
     */
    private LockDialog lockDialog;

    public void lock(Activity activity) {
        // A second lock call while a dialog is held does nothing, even with a different activity.
        if (lockDialog == null) {
            lockDialog = new LockDialog(activity, R.style.AlertDialogCustom);
            lockDialog.show();
        }

        Logger.info(LOG_TAG, "Locking Homekey - dialog = " + lockDialog);
    }

    public void unlock() {
        if (lockDialog != null) {
            lockDialog.dismiss();
            // Cleared so the next lock builds a fresh dialog rather than reusing a dismissed one.
            lockDialog = null;
        }

        Logger.info(LOG_TAG, "Unlocking Homekey - dialog = " + lockDialog);
    }

    public static class LockDialog extends AlertDialog {

        public LockDialog(Activity activity, int theme) {
            super(activity, theme);

            configureWindow(activity);
        }

        private void configureWindow(Activity activity) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Zero width and height and no dim keep the window invisible; NOT_TOUCH_MODAL in the
            // flags below lets touches outside its bounds reach the windows behind.
            lp.type = ViewUtil.getOverlayWindowType();
            lp.dimAmount = 0;
            lp.width = 0;
            lp.height = 0;
            lp.gravity = Gravity.BOTTOM;

            getWindow().setAttributes(lp);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    0xffffff);

            setOwnerActivity(activity);
            // Non-cancelable, so the back key and outside taps do not close it; only unlock
            // dismisses it.
            setCancelable(false);
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onCreate(Bundle icicle) {
            super.onCreate(icicle);

            // Falls back to the dialog's own context when no owner activity is set.
            View view = new FrameLayout(getOwnerActivity() == null
                    ? getContext() : getOwnerActivity());
            view.setBackgroundColor(Color.TRANSPARENT);
            setContentView(view);
        }

        @Override
        public final boolean dispatchTouchEvent(MotionEvent event) {
            // Returns true without dispatching, so every touch reaching the dialog is consumed and
            // none reaches its views.
            return true;
        }
    }
}
