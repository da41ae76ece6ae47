package com.google.android.gms.ads;

import android.content.Context;

import java.util.function.Consumer;

/** Answers one ad request of the stand-in on the main thread: served, or the SDK's error. */
public final class Loader {
    public static void load(Context context, String adUnitId, Runnable served, Consumer<LoadAdError> failed) {
        LoadAdError error = MobileAds.check(context, adUnitId);
        MobileAds.post(() -> {
            if (error == null) {
                served.run();
            } else {
                failed.accept(error);
            }
        });
    }
}
