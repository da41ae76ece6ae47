/*
 * Transition screen that runs at launch and decides whether to show the billing screen first, then
 * whether to show a launch full-screen ad. initViews either opens BillingListActivity through
 * launcher, where an OK result continues to checkAndShowAds, or calls checkAndShowAds directly.
 * checkAndShowAds reads full_ads_type from the intent. For type "Launch" it shows the ad when the
 * shared launchCount equals a configured count or is a multiple of the repeat value, and otherwise
 * finishes the listener directly. finishTrans opens MainActivity only for type "Launch" and then
 * closes this screen.
 */
package com.lanbetor.vpn.engine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.ads.ActivityAdCounter;
import app.ads.AdsLogger;
import app.ads2.AdManager;
import app.ads2.LaunchAdsFinishedListener;
import app.dialog.BaseActivity;

import ads.engine.AdFrequencySettings;
import ads.engine.AdRepeatCounter;

import com.lanbetor.vpn.R;
import com.lanbetor.vpn.ui.activity.MainActivity;
import com.lanbetor.vpn.ui.viewmodel.MainActivityViewModel;

import engine.app.inapp.BillingListActivity;

import image.transform.ResourceTransformState;

import prefs.AdStatus;

import java.util.Objects;

public class TransLaunchFullAdsActivity extends BaseActivity<MainActivityViewModel> {
    public static final int REQUEST_CODE = 0;
    /**
     * Supplies the preferences where "key_do_not_show" is read.
     */
    public AdStatus prefsHelper;
    /**
     * Set from the "full_ads_type" extra and compared case-insensitively with "Launch"; null
     * counts as not Launch.
     */
    public String fullAdsType;
    /**
     * Assigned in initViews; the requireNonNull calls below throw NullPointerException if
     * checkAndShowAds or finishTrans run before that.
     */
    public ResourceTransformState adsManager;

    /**
     * Only an OK result from the billing screen moves on to the ads; any other result does nothing
     * here.
     */
    public ActivityResultLauncher<Intent> launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    checkAndShowAds();
                }
            });

    @Override
    public final int getLayoutId() {
        return R.layout.trans_full_ads_activity;
    }

    @Override
    public final void initViews() {
        adsManager = ResourceTransformState.getInstance();
        prefsHelper = new AdStatus(this);
        // Ad-free users skip the billing screen entirely.
        if (AdFrequencySettings.isAdFree(this)) {
            checkAndShowAds();
        } else {
            try {
                // An empty or zero max count skips the billing screen. A non-numeric max count
                // makes parseInt throw, and the catch below also goes straight to the ads.
                if (ActivityAdCounter.etcFirstValue.isEmpty() || Integer.parseInt(ActivityAdCounter.etcFirstValue) == 0 || ActivityAdCounter.etcFirstValue.equals("0")) {
                    checkAndShowAds();
                } else {
                    // Stored as a string, so only the exact value "true" suppresses the billing
                    // screen.
                    String strShouldLaunch = prefsHelper.preferences.getString("key_do_not_show", "false");
                    // With a max count of "3", the billing screen opens while launchCount is at
                    // most 3 and is skipped once it reaches 4.
                    if (!strShouldLaunch.equals("true") && AdRepeatCounter.launchCount <= Integer.parseInt(ActivityAdCounter.etcFirstValue)){
                        Intent intent1 = new Intent(this, BillingListActivity.class);
                        intent1.putExtra("fromSplash","true");
                        launcher.launch(intent1);
                    } else {
                        checkAndShowAds();
                    }
                }
            } catch (Exception ex) {
                checkAndShowAds();
            }
        }
    }

    public final void finishTrans() {
        Objects.requireNonNull(adsManager);
        // Calling equalsIgnoreCase on the literal keeps a null fullAdsType from throwing; null
        // simply skips MainActivity.
        if ("Launch".equalsIgnoreCase(fullAdsType)) {
            openMainWithClick();
        }

        finish();
    }

    public final void checkAndShowAds() {
        Intent i = getIntent();
        // Without an intent, fullAdsType keeps whatever value it already had.
        if (i != null) {
            Objects.requireNonNull(adsManager);
            fullAdsType = i.getStringExtra("full_ads_type");
        }
        // When no full ad is due, the screen finishes at once, and it still opens MainActivity for
        // the Launch type.
        if (!ActivityAdCounter.shouldShowFullAds(this)) {
            finishTrans();
            return;
        }

        Objects.requireNonNull(adsManager);
        if ("Launch".equalsIgnoreCase(fullAdsType)) {
            AdManager adManager = AdManager.getInstance();
            LaunchAdsFinishedListener launchAdsListener = new LaunchAdsFinishedListener(this);
            AdsLogger.log("handle launch trans prompt full ads  " + AdRepeatCounter.launchCount + " " + AdFrequencySettings.launchFullAdsRepeat);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = prefs.edit();
            // commit writes synchronously, so the class name is stored before any ad is requested.
            editor.putString("TransLaunch", TransLaunchFullAdsActivity.this.getClass().getName());
            editor.commit();
            // Show the ad when the launch count matches one of the configured counts
            if (AdFrequencySettings.launchFullAds != null && AdFrequencySettings.launchFullAds.size() > 0) {
                // Returns at the first matching count, so the repeat check below runs only when no
                // configured count matches.
                for (int k = 0; k < AdFrequencySettings.launchFullAds.size(); k++) {
                    int count = ActivityAdCounter.parseInt(AdFrequencySettings.launchFullAds.get(k).launchAdsCount);
                    AdsLogger.log("handle launch trans fullads  " + AdRepeatCounter.launchCount + " " + count);
                    if (AdRepeatCounter.launchCount == count) {
                        AdsLogger.log("handle launch trans fullads non repeat..");
                        adManager.showLaunchFullAds(this, launchAdsListener);
                        return;
                    }
                }
            }

            AdsLogger.log("handle launch trans prompt repease "+AdRepeatCounter.launchCount + " " + AdFrequencySettings.launchFullAdsRepeat);
            // With a repeat of "3", a launchCount of 6 gives 6 % 3 == 0 and shows the ad, while 7
            // falls through to onFinished; an empty repeat value always falls through.
            if (AdFrequencySettings.launchFullAdsRepeat != null &&
                    !AdFrequencySettings.launchFullAdsRepeat.equalsIgnoreCase("") &&
                    AdRepeatCounter.launchCount % ActivityAdCounter.parseInt(AdFrequencySettings.launchFullAdsRepeat) == 0) {
                AdsLogger.log("handle launch trans fullads repeat..");
                adManager.showLaunchFullAds(this, launchAdsListener);
            } else {
                // No ad is shown; the listener is finished directly so the launch flow continues.
                launchAdsListener.onFinished();
            }

        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

    }

    @Override
    public final void onBackPressed() {
        // Back goes through finishTrans without calling super, so the Launch type still opens
        // MainActivity before this screen closes.
        finishTrans();
    }

    public final void openMainWithClick() {
        Intent i = getIntent();
        String clickType = i.getStringExtra("click_type");
        String clickValue = i.getStringExtra("click_value");
        try {
            // Click extras are forwarded only when both are present; otherwise MainActivity opens
            // without them.
            if(clickType != null && clickValue != null){
                startActivity(new Intent(this, MainActivity.class).putExtra("click_type", clickType).putExtra("click_value", clickValue));
            }
            else {
                startActivity(new Intent(this, MainActivity.class));
            }
        } catch (Exception ex) {
            // On any failure, a plain MainActivity start is tried once more; that retry has no
            // catch of its own.
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
