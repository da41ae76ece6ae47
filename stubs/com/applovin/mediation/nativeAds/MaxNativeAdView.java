package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Stands in for AppLovin MAX's native ad view: the binder's layout, filled with a served ad's assets. */
public final class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutId, this, true);
    }

    /**
     * Only the four text views are filled here; AppLovin's view also fills the icon, media and
     * options views that the binder names.
     */
    void fill(String title, String body, String advertiser, String callToAction) {
        this.<TextView>findViewById(binder.titleId).setText(title);
        this.<TextView>findViewById(binder.bodyId).setText(body);
        this.<TextView>findViewById(binder.advertiserId).setText(advertiser);
        this.<TextView>findViewById(binder.callToActionId).setText(callToAction);
    }
}
