/*
 * Holds the activity, review manager and fetched review info that the review listeners share.
 */
package app.billing;

import android.app.Activity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

public final class ReviewHelper {
    public final Activity activity;
    public ReviewManager reviewManager;
    /**
     * Filled in by ReviewCompleteListener from a successful request.
     */
    public ReviewInfo reviewInfo;

    public ReviewHelper(Activity activity) {
        this.activity = activity;
    }
}
