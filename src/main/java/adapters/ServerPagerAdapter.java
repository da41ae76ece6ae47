/*
 * Serves a fixed list of already-created fragments to a ViewPager2 by index, with the page count
 * taken from the list size.
 */
package adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;

/**
 * The server screen's pages.
 */
public final class ServerPagerAdapter extends FragmentStateAdapter {
    private final ArrayList<Fragment> pages;

    public ServerPagerAdapter(FragmentActivity activity, ArrayList<Fragment> pages) {
        super(activity);
        this.pages = pages;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the stored instance instead of building one, so the list needs one fragment per
        // position; an index past its end throws IndexOutOfBoundsException.
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
