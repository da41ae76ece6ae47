package com.calldorado.util;

import android.content.Context;

/** Stands in for the caller-ID SDK's device helpers. */
public final class DeviceUtil {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
