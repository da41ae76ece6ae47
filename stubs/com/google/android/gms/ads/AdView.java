package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stands in for the SDK's banner AdView: a served banner shows a labelled placeholder. */
public final class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize = AdSize.BANNER;
    private AdListener listener;
    private ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    /**
     * A listener is needed: with none, listener::onAdFailedToLoad throws NullPointerException
     * here, while the SDK loads without one.
     */
    public void loadAd(AdRequest request) {
        Loader.load(getContext(), adUnitId, () -> {
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            addView(Placeholder.label(getContext(), "Ad · AdMob banner"),
                    new LayoutParams((int) (adSize.getWidth() * density), (int) (adSize.getHeight() * density)));
            responseInfo = new ResponseInfo();
            listener.onAdLoaded();
        }, listener::onAdFailedToLoad);
    }

    public void destroy() {
        removeAllViews();
    }
}
