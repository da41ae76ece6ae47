/*
 * Maps a tapped bottom-navigation item to the ViewPager page at the same index, so the menu order
 * must match the page order.
 */
package com.lanbetor.vpn.ui.activity;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Selects the main screen's page of the bottom-navigation item tapped.
 */
public final class BottomNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final MainActivity mainActivity;

    public BottomNavListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Menu menu = mainActivity.getBottomNav().getMenu();
        // Items are matched by identity, so the third item (index 2) selects page 2; without a
        // viewPager nothing moves.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i) == item && mainActivity.viewPager != null) {
                mainActivity.viewPager.setCurrentItem(i);
            }
        }
        return true;
    }
}
