/*
 * Keeps MainActivity's bottom navigation and header in step with the pager whenever a page is
 * selected.
 */
package app.permission

import androidx.viewpager.widget.ViewPager
import com.lanbetor.vpn.ui.activity.MainActivity

class PageChangeListener(private val activity: MainActivity) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // The page index is used directly as the menu item index, so pages and menu items must be
        // in the same order.
        activity.bottomNav?.menu?.getItem(position)?.isChecked = true
        activity.showTabHeader(position)
        activity.setProgressVisible(false)
    }
}
