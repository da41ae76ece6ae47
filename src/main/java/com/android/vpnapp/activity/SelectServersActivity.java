/*
 * Shows the server selection screen: a ViewPager2 with a single ServerListFragment page, plus a
 * top banner ad. The system back action and the back image both finish the activity with a slide
 * transition.
 */
package com.android.vpnapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.ads2.AdManager;
import app.servers.ServerListFragment;
import com.lanbetor.vpn.R;

import java.util.ArrayList;

import adapters.ServerPagerAdapter;

public class SelectServersActivity extends AppCompatActivity implements View.OnClickListener {

    public ViewPager2 viewPager;
    public ImageView backButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_servers);

        // This must run first, because the adapter and the click listener below use the views it
        // looks up, and those fields stay null until it runs.
        init();

        ArrayList<Fragment> list = new ArrayList<>();
        list.add(new ServerListFragment());
        ServerPagerAdapter adapter = new ServerPagerAdapter(this, list);
        viewPager.setAdapter(adapter);

        LinearLayout topBanner = findViewById(R.id.ads);
        topBanner.addView(AdManager.getInstance().getTopBanner(this));

        backButton.setOnClickListener(this);
    }

    public final void init() {
        viewPager = findViewById(R.id.viewPager);
        backButton = findViewById(R.id.imgBack);
    }

    @Override
    public final void onBackPressed() {
        finish();
        // Called right after finish() so that these slide animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
    }

    @Override
    public void onClick(View v) {
        // The check ignores clicks from any other view, although only the back image is wired to
        // this listener.
        if (v.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }
}
