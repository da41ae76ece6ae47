/*
 * Receives the raw in-house ad server response and hands it to AdsEngine for decoding. The
 * InhouseBannerResponseHandler it passes reads this object's fields to build the views. Errors go
 * straight to the AdLoadCallback as an ADS_INHOUSE failure.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ads.engine.AdsEngine;
import ads.AdResponseCallback;
import callbacks.AdLoadCallback;
import network.AdNetwork;

public final class InhouseRequestListener implements AdResponseCallback {
    public final AdLoadCallback listener;
    public final LinearLayout container;
    public final InhouseAdRenderer ad;
    public final ViewGroup.LayoutParams params;
    public final Context context;

    public InhouseRequestListener(InhouseAdRenderer inhouseAdRenderer, Context context, ViewGroup.LayoutParams layoutParams, LinearLayout linearLayout, AdLoadCallback adLoadCallback) {
        this.ad = inhouseAdRenderer;
        this.context = context;
        this.params = layoutParams;
        this.container = linearLayout;
        this.listener = adLoadCallback;
    }

    @Override
    public void reportSuccess(Object response, int httpsStatus) {
        System.out.println("here is the response of INHOUSE " + response);
        // A new AdsEngine is created for each response. A null response throws
        // NullPointerException at toString before any decoding.
        new AdsEngine().decryptAdsResponse(response.toString(), new InhouseBannerResponseHandler(this));
    }

    @Override
    public void reportError(String message, int httpsStatus) {
        // Neither the message nor the status affects the result.
        listener.onAdFailed(AdNetwork.ADS_INHOUSE);
    }
}
