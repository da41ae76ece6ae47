package app.billing;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.Task;

import callbacks.ReviewCallback;

import java.util.Objects;

/**
 * Receives the ReviewInfo request result and, on success, launches the review flow on
 * reviewHelper.activity.
 */
public final class ReviewCompleteListener implements OnFailureListener, OnCompleteListener {
    public final ReviewCallback callback;
    public final ReviewHelper reviewHelper;

    public ReviewCompleteListener(ReviewHelper reviewHelper2, ReviewCallback reviewCallback) {
        this.reviewHelper = reviewHelper2;
        this.callback = reviewCallback;
    }

    public final void onComplete(Task task) {
        ReviewHelper reviewHelper2 = this.reviewHelper;
        ReviewCallback reviewCallback = this.callback;
        Objects.requireNonNull(reviewHelper2);
        if (task.isSuccessful()) {
            Objects.toString(task.getResult());
            task.isSuccessful();
            task.isComplete();
            reviewHelper2.reviewInfo = (ReviewInfo) task.getResult();
            if (reviewHelper2.reviewInfo != null) {
                reviewHelper2.reviewInfo.describeContents();
                // reviewManager must already be set on the helper, since it is used unchecked
                // here. Only a failed launch reaches reviewCallback; success and completion go to
                // ReviewTaskListener.
                reviewHelper2.reviewManager.launchReviewFlow(reviewHelper2.activity, reviewHelper2.reviewInfo).addOnFailureListener(new com.google.firebase.remoteconfig.a_2(reviewCallback)).addOnSuccessListener(new ReviewTaskListener(reviewHelper2)).addOnCompleteListener(new ReviewTaskListener(reviewHelper2));
                return;
            }
            // On a null result, a failed task or onFailure, the callback is only null-checked and
            // never called.
            Objects.requireNonNull(reviewCallback);
            return;
        }
        Objects.requireNonNull(reviewCallback);
    }

    public final void onFailure(Exception exc) {
        ReviewHelper reviewHelper2 = this.reviewHelper;
        ReviewCallback reviewCallback = this.callback;
        Objects.requireNonNull(reviewHelper2);
        exc.getMessage();
        Objects.requireNonNull(reviewCallback);
    }
}
