/*
 * Pager adapter that supplies the seven pages of a debug dialog: Overview, Ads, Server, Stats,
 * Configs, Settings and History. getItem first asks a FragmentList cache for an existing fragment
 * at the requested position; otherwise it builds the fragment for that position, tags it with a
 * page-name argument, adds it to the cache and returns it. Page titles and getFragment both go
 * through getItem, so they share the same cached instances.
 */
package ad.providers;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calldorado.ui.debug_dialog_items.debug_fragments.AdFragment;
import com.calldorado.ui.debug_dialog_items.debug_fragments.ConfigFragment;
import com.calldorado.ui.debug_dialog_items.debug_fragments.DebugFragment;
import com.calldorado.ui.debug_dialog_items.debug_fragments.HistoryFragment;
import com.calldorado.ui.debug_dialog_items.debug_fragments.OverviewCalldoradoFragment;
import com.calldorado.ui.debug_dialog_items.debug_fragments.ServerFragment;
import com.calldorado.ui.debug_dialog_items.debug_fragments.SettingsFragment;
import com.calldorado.ui.debug_dialog_items.debug_fragments.StatsFragment;

import kotlin.Pair;

import static androidx.core.os.BundleKt.bundleOf;

public class DebugPagerAdapter extends FragmentPagerAdapter {

    private static final String LOG_TAG = "DebugPagerAdapter";
    /**
     * Cache of fragments built by getItem, consulted before any new fragment is created.
     */
    private FragmentList fragments;

    public DebugPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new FragmentList();
    }

    @Override
    public int getCount() {
        // Fixed at seven to match cases 0 to 6 in getItem; adding a page means changing both
        // places.
        return 7;
    }

    @Override
    public DebugFragment getItem(int position) {
        // Checked first so repeated requests for a position reuse the fragment already built
        // instead of creating another.
        if (fragments.exists(position)) {
            Logger.info(LOG_TAG, "Fragment exists, returning it");
            return fragments.get(position);
        } else {
            Logger.info(LOG_TAG, "Fragment does not exists, making new");
        }

        DebugFragment cdrDebugFragment = null;

        // Each case builds its fragment with a bundle whose PAGE_NAME_KEY holds the page's display
        // name, for example position 1 gets "Ads".
        switch (position) {
            case 0: {
                Bundle args = bundleOf(new Pair<>("PAGE_NAME_KEY", "Overview"));
                cdrDebugFragment = new OverviewCalldoradoFragment();
                cdrDebugFragment.setArguments(args);
                break;
            }
            case 1: {
                Bundle args = bundleOf(new Pair<>("PAGE_NAME_KEY", "Ads"));
                cdrDebugFragment = new AdFragment();
                cdrDebugFragment.setArguments(args);
                break;
            }
            case 2: {
                Bundle args = bundleOf(new Pair<>("PAGE_NAME_KEY", "Server"));
                cdrDebugFragment = new ServerFragment();
                cdrDebugFragment.setArguments(args);
                break;
            }
            case 3: {
                Bundle args = bundleOf(new Pair<>("PAGE_NAME_KEY", "Stats"));
                cdrDebugFragment = new StatsFragment();
                cdrDebugFragment.setArguments(args);
                break;
            }
            case 4: {
                Bundle args = bundleOf(new Pair<>("PAGE_NAME_KEY", "Configs"));
                cdrDebugFragment = new ConfigFragment();
                cdrDebugFragment.setArguments(args);
                break;
            }
            case 5: {
                Bundle args = bundleOf(new Pair<>("PAGE_NAME_KEY", "Settings"));
                cdrDebugFragment = new SettingsFragment();
                cdrDebugFragment.setArguments(args);
                break;
            }
            case 6: {
                Bundle args = bundleOf(new Pair<>("PAGE_NAME_KEY", "History"));
                cdrDebugFragment = new HistoryFragment();
                cdrDebugFragment.setArguments(args);
                break;
            }
            // A position outside 0 to 6 leaves the fragment null, and that null is still added to
            // the cache and returned.
            default:
                break;
        }
        fragments.add(cdrDebugFragment);
        return cdrDebugFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Goes through getItem, so asking for a title builds and caches the page's fragment if it
        // does not exist yet.
        return getItem(position).getPageName();
    }

    /**
     * Public entry point with the same cache-or-create behavior as getItem.
     */
    public DebugFragment getFragment(int position) {
        return getItem(position);
    }
}
