package com.google.firebase.remoteconfig;

import com.google.android.play.core.tasks.OnFailureListener;

import app.ads.AdsLogger;
import callbacks.ReviewCallback;

/**
 * The app's own small callbacks under one obfuscated name (not Firebase Remote Config): a() runs
 * when the launch ads are done; onFailure hears a review flow that failed to launch.
 */
public class a_2 implements OnFailureListener {
    public final ReviewCallback reviewCallback;

    public a_2(ReviewCallback reviewCallback) {
        this.reviewCallback = reviewCallback;
    }

    public void a() {
    }

    @Override
    public void onFailure(Exception exception) {
        AdsLogger.log("review flow failed " + exception);
    }
}
