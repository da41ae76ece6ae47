/*
 * Forwards child access, size, item count, view removal and layout requests to a
 * RecyclerView.LayoutManager held in a public field that can be reassigned.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutManagerWrapper {
    /**
     * Not final, so it can be swapped. Every method reads it at call time, and a null value makes
     * each call throw NullPointerException.
     */
    public RecyclerView.LayoutManager layoutManager;

    public LayoutManagerWrapper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public final View getChildAt(int index) {
        return this.layoutManager.getChildAt(index);
    }

    public final int getChildCount() {
        return this.layoutManager.getChildCount();
    }

    public final int getHeight() {
        return this.layoutManager.getHeight();
    }

    public final int getItemCount() {
        return this.layoutManager.getItemCount();
    }

    public final int getWidth() {
        return this.layoutManager.getWidth();
    }

    public final void removeAllViews() {
        this.layoutManager.removeAllViews();
    }

    public final void requestLayout() {
        this.layoutManager.requestLayout();
    }
}
