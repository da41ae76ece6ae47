/*
 * Logs the reason a review flow failed to launch.
 */
package app.billing;

import com.google.android.play.core.tasks.OnFailureListener;

import app.ads.AdsLogger;
import callbacks.ReviewCallback;

/**
 * Hears a review flow that failed to launch.
 */
public final class ReviewFailureListener implements OnFailureListener {
    public final ReviewCallback reviewCallback;

    public ReviewFailureListener(ReviewCallback reviewCallback) {
        this.reviewCallback = reviewCallback;
    }

    @Override
    public void onFailure(Exception exception) {
        // The failure is only logged, with the exception's text, and the flow is not retried.
        AdsLogger.log("review flow failed " + exception);
    }
}
