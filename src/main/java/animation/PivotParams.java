/*
 * Stores a pivot rule for one axis and applies it to a View when called. Axis 0 sets pivot X, axis
 * 1 sets pivot Y, and any other axis does nothing.
 */
package animation;

import android.view.View;

public final class PivotParams {
    public int axis;
    public int pivot;

    public PivotParams(int axis, int pivot) {
        this.axis = axis;
        this.pivot = pivot;
    }

    public final void applyPivot(View view) {
        int axis = this.axis;
        if (axis == 0) {
            int pivot = this.pivot;
            // -2 puts the pivot at the far edge, -1 at the centre, and any other value is a pixel
            // offset.
            if (pivot == -2) {
                view.setPivotX(view.getWidth());
            } else if (pivot == -1) {
                // For a view 200 pixels wide this sets pivot X to 100.
                view.setPivotX(view.getWidth() * 0.5f);
            } else {
                view.setPivotX(pivot);
            }
        } else if (axis == 1) {
            int pivot = this.pivot;
            if (pivot == -2) {
                view.setPivotY(view.getHeight());
            } else if (pivot == -1) {
                view.setPivotY(view.getHeight() * 0.5f);
            } else {
                view.setPivotY(pivot);
            }
        }
    }
}
