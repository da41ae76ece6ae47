package com.google.android.play.core.appupdate;

import android.content.Context;

/** Stands in for Play Core's AppUpdateManagerFactory. */
public final class AppUpdateManagerFactory {
    /**
     * The context is ignored here, unlike Play Core's factory, which builds its manager from it.
     */
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
