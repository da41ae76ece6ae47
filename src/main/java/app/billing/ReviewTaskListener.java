package app.billing;

import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import java.util.Objects;

/**
 * Attached to the launched review flow for both success and completion. It only reads task state
 * and changes nothing.
 */
public final class ReviewTaskListener implements OnSuccessListener, OnCompleteListener {
    public final ReviewHelper reviewHelper;

    public ReviewTaskListener(ReviewHelper reviewHelper2) {
        this.reviewHelper = reviewHelper2;
    }

    public final void onComplete(Task task) {
        ReviewHelper reviewHelper2 = this.reviewHelper;
        Objects.requireNonNull(reviewHelper2);
        // A failed task has no result to read.
        Objects.toString(task.isSuccessful() ? task.getResult() : task.getException());
        task.isComplete();
        task.isSuccessful();
    }

    public final void onSuccess(Object obj) {
        ReviewHelper reviewHelper2 = this.reviewHelper;
        // Any non-Void result makes this cast throw ClassCastException.
        Void voidR = (Void) obj;
        Objects.requireNonNull(reviewHelper2);
        Objects.toString(voidR);
    }
}
