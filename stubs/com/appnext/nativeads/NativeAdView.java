package com.appnext.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stands in for AppNext's native ad view. */
public final class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
