/*
 * Caches debug pages in a SparseArray keyed by position. exists both checks a slot and remembers
 * its position, so add must follow the exists call for the same position.
 */
package ad.providers;

import android.util.SparseArray;

import com.calldorado.ui.debug_dialog_items.debug_fragments.DebugFragment;

/**
 * The debug pages built so far, by position: a page added is kept under the position last asked
 * about with exists.
 */
public final class FragmentList {
    private final SparseArray<DebugFragment> pages = new SparseArray<>();
    private int position;

    public boolean exists(int position) {
        this.position = position;
        return pages.get(position) != null;
    }

    public DebugFragment get(int position) {
        return pages.get(position);
    }

    public void add(DebugFragment page) {
        // Stores under the position exists last saw; before any exists call that is 0.
        pages.put(position, page);
    }
}
