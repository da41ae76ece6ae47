package app.permission;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.ads2.AdManager;

import com.lanbetor.vpn.R;
import com.lanbetor.vpn.ui.activity.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * action 0 switches the pager to page 2, and action 1 opens the billing list. Any other value
 * opens the drawer.
 */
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
        switch (this.action) {
            case 0: {
                MainActivity this$0 = this.activity;
                int i = MainActivity.defaultTab;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ViewPager viewPager = this$0.viewPager;
                // If the pager is not set yet, the click does nothing.
                if (viewPager == null) {
                    return;
                }
                viewPager.setCurrentItem(2);
                return;
            }
            case 1: {
                MainActivity this$0 = this.activity;
                int i = MainActivity.defaultTab;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                AdManager.getInstance().openBillingList(this$0);
                return;
            }
            default: {
                MainActivity this$0 = this.activity;
                int i = MainActivity.defaultTab;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                DrawerLayout drawerLayout = (DrawerLayout) this$0.findViewCached(R.id.drawer_layout);
                // If the cached lookup returns null, the click is ignored instead of throwing.
                if (drawerLayout == null) {
                    return;
                }
                drawerLayout.openDrawer(GravityCompat.START);
                return;
            }
        }
    }
}
