package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Stands in for the SDK's native ad view: the ad and the view showing its headline. */
public final class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private View headlineView;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
