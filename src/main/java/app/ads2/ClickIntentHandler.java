/*
 * Acts on the click_type and click_value extras of the activity's launching intent when run. A
 * "url" type opens the value in a browser tab with the app's primary color and a share item. A
 * "deeplink" type maps known values to one action: open the more-apps address, show the rate
 * prompt, share the app, send feedback, open the billing list through the manager, or show an
 * update dialog. Unknown types or values do nothing. Any exception raised while handling is
 * printed rather than thrown.
 */
package app.ads2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.lanbetor.vpn.R;

import browser.BrowserTabIntent;
import ads.engine.AdFrequencySettings;
import app.ads.ActivityAdCounter;
import utils.LaterClickListener;
import utils.UpdateNowClickListener;

public final class ClickIntentHandler implements Runnable {
    public final AdManager manager;
    public final Activity activity;

    @Override
    public final void run() {
        Intent intent = activity.getIntent();
        String callingType = intent.getStringExtra("click_type");
        String callingValue = intent.getStringExtra("click_value");
        System.out.println("AHandler.callingForMapper " + callingType + " " + callingValue);
        // Both extras must be present, or the run does nothing.
        if (callingType != null && callingValue != null) {
            String action;
            try {
                if (callingType.equalsIgnoreCase("url")) {
                    BrowserTabIntent.Builder intentBuilder = new BrowserTabIntent.Builder();

                    int toolbarColor = ContextCompat.getColor(activity, R.color.colorPrimary);
                    // OR-ing with -16777216 sets the alpha byte to full, so a color resource that
                    // has transparency still gives an opaque toolbar.
                    intentBuilder.defaultColors.toolbarColor = toolbarColor | -16777216;
                    intentBuilder.shareState = 1;
                    boolean addDefaultShareMenuItem = true;
                    Intent customTabsIntent = intentBuilder.intent;
                    customTabsIntent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", addDefaultShareMenuItem);
                    BrowserTabIntent customTabsIntent1 = intentBuilder.build();
                    customTabsIntent1.launchUrl(activity, Uri.parse(callingValue));
                } else if (callingType.equalsIgnoreCase("deeplink")) {
                    // The type check above ignores case, but these values must match exactly. Any
                    // other value becomes an empty action that matches no case below, so nothing
                    // happens.
                    switch (callingValue) {
                        case "gcm_moreapp":
                            action = "gcm_moreapp";
                            break;
                        case "gcm_rateapp":
                            action = "gcm_rateapp";
                            break;
                        case "gcm_removeads":
                            action = "gcm_removeads";
                            break;
                        case "gcm_feedback":
                            action = "gcm_feedback";
                            break;
                        case "gcm_shareapp":
                            action = "gcm_shareapp";
                            break;
                        case "gcm_force_appUpdate":
                            action = "gcm_force_appUpdate";
                            break;
                        default:
                            action = "";

                            break;
                    }

                    switch (action) {
                        case "gcm_moreapp": {

                            try {
                                // The inner try catches a failure to open the link, such as no app
                                // that can handle it. That failure is printed here and never
                                // reaches the outer catch.
                                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(AdFrequencySettings.moreAppsUrl));
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                activity.startActivity(intent1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            break;
                        }
                        case "gcm_rateapp":
                            new PromptHandler().showRateUs(true, activity);
                            break;
                        case "gcm_shareapp":
                            new ActivityAdCounter().shareApp(activity);
                            break;
                        case "gcm_feedback":
                            new ActivityAdCounter().sendFeedback(activity);
                            break;
                        case "gcm_removeads":
                            manager.openBillingList(activity);
                            break;
                        case "gcm_force_appUpdate":
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(activity)
                                            .setTitle("New Update is Available")
                                            .setMessage(AdFrequencySettings.updateMessage)
                                            .setPositiveButton("UPDATE NOW", new UpdateNowClickListener(activity))
                                            .setNegativeButton("LATER", new LaterClickListener())
                                            .setIcon(R.drawable.app_icon)
                                            .setCancelable(false);
                            builder.setCancelable(true);
                            builder.show();
                            break;
                    }
                }
            } catch (Exception e) {
                // Failures from parsing, launching or building the dialog all end here and are
                // only printed, so run never throws.
                System.out.println("AHandler.callingForMapper excep " + e.getMessage());
            }
        }
    }

    public ClickIntentHandler(AdManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
}
