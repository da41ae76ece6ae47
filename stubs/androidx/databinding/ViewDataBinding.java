package androidx.databinding;

import android.view.View;

/** Stands in for the data-binding runtime's binding: the views of one inflated layout. */
public abstract class ViewDataBinding {
    private final View root;

    /**
     * Only root is kept, unlike the library.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
