/*
 * View taps pass the view and a URL; plan buttons pass their position.
 */
package callbacks;

import android.view.View;

/**
 * Told of taps on the plans list.
 */
public interface PurchaseListener {
    void onViewAction(View view, String url);

    void onPlanButtonClick(int position);
}
