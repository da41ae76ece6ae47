/*
 * Handles the answer to a SKU-details query for the BillingManager that SkuDetailsFetcher holds,
 * and picks one of three paths from the result and the returned list.
 */
package com.google.android.exoplayer2.analytics;

import android.app.Activity;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.api.f_2;

import java.util.List;

import app.billing.BillingManager;
import app.billing.SkuDetailsFetcher;

/**
 * The app's SKU-details listener under an obfuscated name (not ExoPlayer). A forced query (the
 * one at start) restores the owned purchases; otherwise the billing flow opens for the product.
 * No details end the connection.
 */
public final class d implements SkuDetailsResponseListener {
    public final SkuDetailsFetcher fetcher;
    public final boolean forced;
    public final int kind;

    public d(SkuDetailsFetcher fetcher, boolean forced, int kind) {
        this.fetcher = fetcher;
        this.forced = forced;
        this.kind = kind;
    }

    @Override
    public void a(f_2 result, List<SkuDetails> details) {
        BillingManager manager = fetcher.billingManager;
        // A nonzero a, or a null or empty list, ends the connection, and then neither the restore
        // path nor the purchase path runs.
        if (result.a != 0 || details == null || details.isEmpty()) {
            manager.endConnection();
        } else if (forced) {
            manager.queryPurchases();
        } else {
            // Only the first SkuDetails is used, and manager.context is cast to Activity, so the
            // query must come from an Activity context.
            manager.billingClient.launchBillingFlow((Activity) manager.context, details.get(0));
        }
    }
}
