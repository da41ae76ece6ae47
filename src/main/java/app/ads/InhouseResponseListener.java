/*
 * Bridges the backend's answer for an in-house native ad into the ad engine. A success hands the
 * raw response, as text, to AdsEngine for decryption, and the decrypted result goes to an
 * InhouseNativeResponseHandler built on this listener, so that handler can reach the renderer,
 * context, layout params, container and callback kept here.
 */
package app.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ads.AdResponseCallback;
import ads.engine.AdsEngine;
import callbacks.AdLoadCallback;
import network.AdNetwork;

/**
 * The backend's answer to an in-house native ad request, rendered by
 * InhouseNativeResponseHandler; an error reports an ADS_INHOUSE failure.
 */
public final class InhouseResponseListener implements AdResponseCallback {
    public final InhouseAdRenderer ad;
    public final Context context;
    public final ViewGroup.LayoutParams layoutParams;
    public final LinearLayout container;
    public final AdLoadCallback callback;

    public InhouseResponseListener(InhouseAdRenderer ad, Context context, ViewGroup.LayoutParams layoutParams, LinearLayout container, AdLoadCallback callback) {
        this.ad = ad;
        this.context = context;
        this.layoutParams = layoutParams;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void reportSuccess(Object response, int requestId) {
        // A fresh AdsEngine is made for each answer, and the requestId is not read.
        new AdsEngine().decryptAdsResponse(response.toString(), new InhouseNativeResponseHandler(this));
    }

    @Override
    public void reportError(String error, int requestId) {
        callback.onAdFailed(AdNetwork.ADS_INHOUSE);
    }
}
