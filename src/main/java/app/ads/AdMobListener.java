/*
 * Bridges AdMob banner events to an AdLoadCallback. Loads are reported with the AdView, and
 * failures with AdNetwork.ADS_ADMOB. Each override first calls the AdListener superclass, then
 * branches on the variant fixed at construction. Only onAdLoaded behaves differently between
 * variant 0 and other values; clicks, closes, impressions and opens just pass through to the
 * superclass.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import java.util.Objects;

import callbacks.AdLoadCallback;
import network.AdNetwork;

public final class AdMobListener extends AdListener {
    public final AdView adView;
    public final AdLoadCallback callback;
    /**
     * Set once in the constructor. With 0, a load is reported without checking response info; any
     * other value takes the default branches. AdMobManager.loadBanner passes 0.
     */
    public final int variant;

    public AdMobListener(AdView adView, AdLoadCallback callback, int variant) {
        super();
        this.variant = variant;
        this.adView = adView;
        this.callback = callback;
    }

    @Override
    public final void onAdClicked() {
        switch (this.variant) {
            case 0:
                super.onAdClicked();
                return;
            default:
                super.onAdClicked();
        }
    }

    @Override
    public final void onAdClosed() {
        switch (this.variant) {
            case 0:
                super.onAdClosed();
                return;
            default:
                super.onAdClosed();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        AdNetwork adNetwork = AdNetwork.ADS_ADMOB;
        switch (this.variant) {
            case 0:
                super.onAdFailedToLoad(adError);
                callback.onAdFailed(adNetwork);
                return;
            default:
                super.onAdFailedToLoad(adError);
                // The LoadAdError goes only to the superclass, so the callback learns the network
                // but not the reason for the failure.
                callback.onAdFailed(adNetwork);
        }
    }

    @Override
    public final void onAdImpression() {
        switch (this.variant) {
            case 0:
                super.onAdImpression();
                return;
            default:
                super.onAdImpression();
        }
    }

    @Override
    public final void onAdLoaded() {
        switch (this.variant) {
            case 0:
                super.onAdLoaded();
                this.callback.onAdLoaded(this.adView);
                return;
            default:
                super.onAdLoaded();
                ResponseInfo responseInfo = this.adView.getResponseInfo();
                // Any non-zero variant requires response info. A null value throws
                // NullPointerException here, and the callback's onAdLoaded is then not reached.
                Objects.requireNonNull(responseInfo);
                this.callback.onAdLoaded(this.adView);
        }
    }

    @Override
    public final void onAdOpened() {
        switch (this.variant) {
            case 0:
                super.onAdOpened();
                return;
            default:
                super.onAdOpened();
        }
    }
}
