package com.google.android.gms.ads;

import android.app.Activity;

/** A served full-screen ad of the stand-in: show() opens its placeholder until it is closed. */
public abstract class FullScreenAd {
    private final String label;
    private FullScreenContentCallback callback;

    protected FullScreenAd(String label) {
        this.label = label;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Opens a dialog rather than the SDK's AdActivity, and reports shown right after opening it.
     */
    public void show(Activity activity) {
        if (activity.isFinishing()) {
            if (callback != null) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "Activity is finishing"));
            }
            return;
        }
        Placeholder.fullScreen(activity, label, () -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
    }
}
