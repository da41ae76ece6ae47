package com.ironsource.mediationsdk;

import android.app.Activity;

/** Stands in for ironSource: it is told when the app's activities pause and resume. */
public final class IronSource {
    public static Activity resumed;

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) {
            resumed = null;
        }
    }
}
