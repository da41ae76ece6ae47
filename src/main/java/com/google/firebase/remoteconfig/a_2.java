package com.google.firebase.remoteconfig;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.tasks.OnFailureListener;
import com.lanbetor.vpn.engine.TransLaunchFullAdsActivity;
import com.lanbetor.vpn.ui.activity.MainActivity;

import app.ads.AdsLogger;
import callbacks.ReviewCallback;

/**
 * The app's own small callbacks under one obfuscated name (not Firebase Remote Config): a() runs
 * when the launch ads are done and ends the launch-ad step; onFailure hears a review flow that
 * failed to launch; a bottom-navigation item selects the main screen's page in the same place.
 */
public class a_2 implements OnFailureListener, BottomNavigationView.OnNavigationItemSelectedListener {
    public final ReviewCallback reviewCallback;
    public final TransLaunchFullAdsActivity launchStep;
    public final MainActivity mainActivity;

    public a_2(ReviewCallback reviewCallback) {
        this(reviewCallback, null, null);
    }

    public a_2(TransLaunchFullAdsActivity launchStep) {
        this(null, launchStep, null);
    }

    public a_2(MainActivity mainActivity) {
        this(null, null, mainActivity);
    }

    private a_2(ReviewCallback reviewCallback, TransLaunchFullAdsActivity launchStep, MainActivity mainActivity) {
        this.reviewCallback = reviewCallback;
        this.launchStep = launchStep;
        this.mainActivity = mainActivity;
    }

    public void a() {
        if (launchStep != null) {
            launchStep.finishTrans();
        }
    }

    @Override
    public void onFailure(Exception exception) {
        AdsLogger.log("review flow failed " + exception);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Menu menu = mainActivity.getBottomNav().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i) == item && mainActivity.viewPager != null) {
                mainActivity.viewPager.setCurrentItem(i);
            }
        }
        return true;
    }
}
