/*
 * Receives the result of a review-info request and, on success, starts the in-app review flow on
 * the helper's activity. The retrieved info is stored on the shared ReviewHelper, launch failures
 * go to a ReviewFailureListener holding the callback, and success and completion go to
 * ReviewTaskListener. Failed or empty requests only null-check the callback.
 */
package app.billing;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

import callbacks.ReviewCallback;

import java.util.Objects;

public final class ReviewCompleteListener implements OnFailureListener, OnCompleteListener {
    public final ReviewCallback callback;
    public final ReviewHelper reviewHelper;

    public ReviewCompleteListener(ReviewHelper reviewHelper, ReviewCallback reviewCallback) {
        this.reviewHelper = reviewHelper;
        this.callback = reviewCallback;
    }

    public final void onComplete(Task task) {
        Objects.requireNonNull(reviewHelper);
        if (task.isSuccessful()) {
            // Kept on the helper, whose reviewManager and activity the launch below also uses.
            reviewHelper.reviewInfo = (ReviewInfo) task.getResult();
            if (reviewHelper.reviewInfo != null) {
                // reviewManager must already be set on the helper, since it is used unchecked
                // here. Only a failed launch reaches callback; success and completion go to
                // ReviewTaskListener.
                reviewHelper.reviewManager.launchReviewFlow(reviewHelper.activity, reviewHelper.reviewInfo).addOnFailureListener(new ReviewFailureListener(callback)).addOnSuccessListener(new ReviewTaskListener(reviewHelper)).addOnCompleteListener(new ReviewTaskListener(reviewHelper));
                return;
            }
            // A successful task with a null result starts no review flow and does not invoke the
            // callback.
            Objects.requireNonNull(callback);
            return;
        }
        Objects.requireNonNull(callback);
    }

    /**
     * Failures only null-check the helper and callback; nothing is invoked.
     */
    public final void onFailure(Exception exc) {
        Objects.requireNonNull(reviewHelper);
        Objects.requireNonNull(callback);
    }
}
