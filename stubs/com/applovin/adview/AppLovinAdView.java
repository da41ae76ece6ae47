package com.applovin.adview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.Placeholder;

/**
 * Stands in for AppLovin's banner view. AppLovin serves only an app whose manifest carries its
 * SDK key (meta-data applovin.sdk.key); then a labelled placeholder loads, else the load fails
 * with AppLovin's "no fill" code.
 */
public final class AppLovinAdView extends RelativeLayout {
    public static final int NO_FILL = 204;

    private final AppLovinAdSize size;
    private AppLovinAdLoadListener listener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadNextAd() {
        AppLovinSdkUtils.runOnUiThread(() -> {
            if (!hasSdkKey(getContext())) {
                listener.failedToReceiveAd(NO_FILL);
                return;
            }
            removeAllViews();
            // A labelled placeholder view goes in where AppLovin would show the served ad. Its
            // height is the size's height times the screen density, so 50 at density 2 gives 100
            // px, and -1 fills the width.
            addView(Placeholder.label(getContext(), "Ad · AppLovin"),
                    new LayoutParams(-1, (int) (size.height * getResources().getDisplayMetrics().density)));
            listener.adReceived(new AppLovinAd() {
            });
        });
    }

    static boolean hasSdkKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getString("applovin.sdk.key") != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
