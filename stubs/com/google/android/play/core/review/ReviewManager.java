package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

/**
 * Stands in for Play Core's ReviewManager: Play is not here, so a review flow is granted and
 * completes at once without showing anything.
 */
public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Task.forResult(null);
    }
}
