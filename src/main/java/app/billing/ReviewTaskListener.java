/*
 * Receives the success and completion of a launched review flow. Both handlers only null-check the
 * helper, and onSuccess casts its result to Void, so any other result type would throw
 * ClassCastException.
 */
package app.billing;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.util.Objects;

public final class ReviewTaskListener implements OnSuccessListener, OnCompleteListener {
    public final ReviewHelper reviewHelper;

    public ReviewTaskListener(ReviewHelper reviewHelper) {
        this.reviewHelper = reviewHelper;
    }

    public final void onComplete(Task task) {
        Objects.requireNonNull(reviewHelper);
    }

    public final void onSuccess(Object obj) {
        Void voidR = (Void) obj;
        Objects.requireNonNull(reviewHelper);
        Objects.toString(voidR);
    }
}
