package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

/** Stands in for AppLovin's SDK utilities: posts a task to the main thread. */
public final class AppLovinSdkUtils {
    public static void runOnUiThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
