package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.Placeholder;

/** Stands in for Audience Network's banner view. */
public final class AdView extends LinearLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    /**
     * Unlike Audience Network, which fetches a banner from its servers, this posts to the main
     * thread and either shows a placeholder sized by adSize in pixels or reports NO_FILL.
     */
    public void loadAd(AdViewLoadConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!AudienceNetworkAds.serves(placementId)) {
                config.listener.onError(this, AdError.NO_FILL);
                return;
            }
            removeAllViews();
            addView(Placeholder.label(getContext(), "Ad · Meta"),
                    new LayoutParams(-1, (int) (adSize.height * getResources().getDisplayMetrics().density)));
            config.listener.onAdLoaded(this);
        });
    }

    @Override
    public void destroy() {
        removeAllViews();
    }

    public static final class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
