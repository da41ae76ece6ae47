package com.android.vpnapp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.AdManager;
import com.android.vpnapp.utils.GIFView;
import com.lanbetor.vpn.R;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Shows the connecting animation until a "connectionStateAnim" broadcast arrives. It then animates
 * the connected text, shows a navigation ad and closes.
 */
public class ConnectingActivity extends AppCompatActivity {

    public TextView connectedText, waitText;
    public Animation zoomInAnimation, zoomOutAnimation;
    public int animationCount = 0; // To keep track of animation cycles
    public final ConnectionStateReceiver connectionReceiver = new ConnectionStateReceiver();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connecting);

        GIFView gifView = findViewById(R.id.gifView);

        // Set the GIF resource
        gifView.setGIFResource(R.drawable.ic_connecting_animation);

        connectedText = findViewById(R.id.txtConnected);
        waitText = findViewById(R.id.txtwait);
        zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.zoominnew);
        zoomOutAnimation = AnimationUtils.loadAnimation(this, R.anim.zoomout);

        // Follow the zoom-in animation with a zoom-out
        zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // No action needed here
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After zoom-in animation ends, start zoom-out animation
                connectedText.startAnimation(zoomOutAnimation);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
                // No action needed for repeat
            }
        });

        // Listen for animation end to handle the logic after zoom out
        zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // No action needed here
            }

            // animationCount starts at 0 and is never reset. The zoom-out restarts at counts 0 and
            // 1, so it plays three times in all before the ad is shown.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (animationCount < 2) { // Repeat the zoom-out twice, then exit
                    connectedText.startAnimation(zoomOutAnimation);
                    animationCount++;
                    connectedText.setAnimation(animation);
                    animation.start();
                } else {
                    AdManager.getInstance().showNavigationAd(ConnectingActivity.this,true);
                    finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // No action needed for repeat
            }
        });

        LinearLayout adsBanner = findViewById(R.id.adsBanner);
        // A new top banner view is added each time the activity is created.
        adsBanner.addView(AdManager.getInstance().getTopBanner(this));

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Added on every resume and removed on every pause.
        LocalBroadcastManager.getInstance(this).registerReceiver(connectionReceiver, new IntentFilter("connectionStateAnim"));
    }

    @Override
    public final void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionReceiver);
    }

    /**
     * The intent's contents are never read. Any broadcast matching the filter starts the connected
     * animation.
     */
    private class ConnectionStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            waitText.setVisibility(View.GONE); // Hide the wait text
            connectedText.setVisibility(View.VISIBLE); // Show the connected text
            connectedText.setAnimation(zoomInAnimation); // Start zoom-in animation
            zoomInAnimation.start(); // Start the first animation
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
