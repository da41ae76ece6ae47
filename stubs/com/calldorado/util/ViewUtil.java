package com.calldorado.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.WindowManager;

/** Stands in for the caller-ID SDK's view helpers. */
public final class ViewUtil {
    /** Tints a drawable. */
    public static void c(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static int getOverlayWindowType() {
        return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    }
}
