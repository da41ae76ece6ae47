package com.appnext.banners;

import android.content.Context;
import android.widget.FrameLayout;

import com.appnext.core.AppNextAds;
import com.appnext.core.AppnextError;
import com.google.android.gms.ads.Placeholder;

/** Stands in for AppNext's banner view. */
public final class BannerView extends FrameLayout {
    private String placementId;
    private BannerSize size = BannerSize.BANNER;
    private BannerListener listener;

    public BannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerSize(BannerSize size) {
        this.size = size;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * The request is ignored in this stub, whereas AppNext's banner sends its settings with the
     * load.
     */
    public void loadAd(BannerAdRequest request) {
        AppNextAds.answer(placementId, () -> {
            removeAllViews();
            addView(Placeholder.label(getContext(), "Ad · AppNext"),
                    new LayoutParams(-1, (int) (size.height * getResources().getDisplayMetrics().density)));
            listener.onAdLoaded(placementId);
        }, () -> listener.onError(new AppnextError(AppnextError.NO_ADS)));
    }
}
