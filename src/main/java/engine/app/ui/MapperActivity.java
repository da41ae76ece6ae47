/*
 * Routes a notification click to a screen using the splash and dashboard class names stored in the
 * default shared preferences and the click type and value from the launching intent. A "url" click
 * and a fixed set of "deeplink" values go to the splash screen with both extras copied.
 * "gcm_applaunch" requests ads, shows a cached launch ad, logs an app-launch event and opens the
 * dashboard, while "_splash_launch" opens the splash screen with no extras. Any other input
 * finishes the activity without opening anything. The window background is set transparent, so
 * this activity draws no background of its own.
 */
package engine.app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;

import app.ads.ActivityAdCounter;
import app.ads.AdsLogger;
import tracker.EngineCallback;

import app.ads2.AdManager;
import app.ads2.EngineHandler;

import adconfig.AdState;

public class MapperActivity extends Activity {



    /**
     * Filled in onCreate from the default preferences, with an empty string when a key is absent;
     * launchClickTarget relies on onCreate having set them first.
     */
    public String splashActivityName;
    public String dashboardActivityName;


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
         splashActivityName = prefs.getString("SplashName", "");
         dashboardActivityName = prefs.getString("DashboardName", "");


        {
            Intent intent = getIntent();

            String keyType = intent.getStringExtra("click_type");
            String keyValue = intent.getStringExtra("click_value");
            System.out.println("0643 key value "+keyValue);

            // A missing type or value ends the activity with no navigation.
            if(keyType == null || keyValue == null)
            {
                finish();
            }
            else if(keyType.equalsIgnoreCase("url"))
            {

                // A url click is not opened here; it is passed on to the splash screen with both
                // extras.
                launchClickTarget(keyType,keyValue);
            }
            else if(keyType.equalsIgnoreCase("deeplink"))
            {
                // A string switch compares with equals, so the value is case-sensitive, unlike the
                // type checks above; the null check earlier keeps this switch from throwing.
                switch (keyValue) {
                    case "gcm_applaunch":
                        if (dashboardActivityName != null) {

                            AdManager adManager = AdManager.getInstance();
                            new EngineHandler(this).requestAds(false, new EngineCallback());
                            adManager.showLaunchCacheFullAd(this,new AdsLogger());
                            ActivityAdCounter.logEvent(this, ActivityAdCounter.buildEventName(AdState.APP_LAUNCH));


                            // NEW_TASK together with CLEAR_TASK starts the dashboard as the root
                            // of a cleared task, so Back does not return to this router.
                            Intent dashboardIntent = new Intent();
                            dashboardIntent.setClassName(this, dashboardActivityName);
                            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            try {
                                startActivity(dashboardIntent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                // finish is called here only when the class cannot be found; a
                                // successful start does not reach a finish call in this branch.
                                finish();
                            }


                        }
                        break;

                    case "_splash_launch":
                        if (splashActivityName != null) {


                            // Same flags as the dashboard launch, but no click extras are
                            // attached, so the splash screen receives no type or value.
                            Intent splashIntent = new Intent();
                            splashIntent.setClassName(this, splashActivityName);
                            splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            splashIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            try {
                                startActivity(splashIntent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                finish();
                            }


                        }
                        break;
                    // These values share one path: the splash screen gets the type and value and
                    // is left to act on them.
                    case "gcm_rateapp":
                    case "gcm_feedback":
                    case "gcm_moreapp":
                    case "gcm_shareapp":
                    case "gcm_force_appUpdate":
                    case "gcm_removeads":
                        launchClickTarget(keyType, keyValue);
                        break;
                    // Unknown deeplink values are dropped.
                    default:
                        finish();
                        break;
                }
            }
            else
            {
                // Any click type other than url or deeplink is ignored.
                finish();
            }


        }


    }

    // Hands the click type and value over to the splash activity, then closes this one.
    public final void launchClickTarget(String clickType, String clickValue)
    {

        // A failed start is only logged, and the finish call below runs in every case. The
        // activity therefore closes whether or not the splash screen opened.
        if (splashActivityName != null)
        {


            Intent intent = new Intent();
            intent.setClassName(this, splashActivityName);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The extras use the same keys this activity reads, so the splash screen can read them
            // the same way.
            intent.putExtra("click_type", clickType);
            intent.putExtra("click_value", clickValue);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }

        }



finish();
        
    }


}
