/*
 * Routes clicks on MainActivity views by the action code given at construction, each case acting
 * on the activity's views or the ad manager.
 */
package app.permission;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.ads2.AdManager;

import com.lanbetor.vpn.R;
import com.lanbetor.vpn.ui.activity.MainActivity;

public final class MainActivityClickListener implements View.OnClickListener {

    // Selects which of the activity's click handlers runs.
    public final int action;
    public final MainActivity activity;

    public MainActivityClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 moves the pager to page index 2, 1 opens the billing list, and any other value
        // opens the drawer from the start edge. A null pager or drawer makes the click do nothing.
        switch (this.action) {
            case 0: {
                ViewPager viewPager = activity.viewPager;
                if (viewPager == null) {
                    return;
                }
                viewPager.setCurrentItem(2);
                return;
            }
            case 1: {
                AdManager.getInstance().openBillingList(activity);
                return;
            }
            default: {
                DrawerLayout drawerLayout = (DrawerLayout) activity.findViewCached(R.id.drawer_layout);
                if (drawerLayout == null) {
                    return;
                }
                drawerLayout.openDrawer(GravityCompat.START);
                return;
            }
        }
    }
}
