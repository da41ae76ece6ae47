package com.appnext.core;

import android.os.Handler;
import android.os.Looper;

/**
 * How the AppNext stand-in answers: no AppNext server is here, so only a placement id of
 * AppNext's form (a UUID) is served, with a labelled placeholder; any other fails with "No Ads".
 * Answers arrive on the main thread.
 */
public final class AppNextAds {
    public static void answer(String placementId, Runnable served, Runnable noAds) {
        boolean serves = placementId != null
                && placementId.trim().matches("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}");
        new Handler(Looper.getMainLooper()).post(serves ? served : noAds);
    }
}
