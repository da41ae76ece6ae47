/*
 * Logs the outcome of acknowledging one purchase: b receives the billing library's result and
 * writes the purchase's SKUs with the result's field a to AdsLogger.
 */
package com.calldorado.ad;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.f_2;

import java.util.List;

import app.ads.AdsLogger;

/**
 * The app's acknowledge listener under an obfuscated name (not the caller-ID SDK): logs whether
 * the verified purchase was acknowledged.
 */
public final class a_2 implements AcknowledgePurchaseResponseListener {
    public final List<Purchase> verified;
    public final Purchase purchase;
    public final int kind;

    public a_2(List<Purchase> verified, Purchase purchase, int kind) {
        this.verified = verified;
        this.purchase = purchase;
        this.kind = kind;
    }

    @Override
    public void b(f_2 result) {
        // b only logs; it changes no state and passes the result to nothing else, whatever a
        // holds.
        AdsLogger.log("acknowledge " + purchase.getSkus() + " result " + result.a);
    }
}
