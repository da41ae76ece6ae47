/*
 * Supplies the main screen's two pages to a ViewPager.
 */
package app.ui.plan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.servers.VpnMainFragment;
import speedtest.SpeedFragment;

/**
 * The main screen's tabs: page 0 the VPN tab, page 1 the speed tab.
 */
public final class MainPagerAdapter extends FragmentPagerAdapter {
    public MainPagerAdapter(FragmentManager fragmentManager) {
        // Only the page on screen is resumed; the other page stays started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the speed tab.
        return position == 0 ? new VpnMainFragment() : new SpeedFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
