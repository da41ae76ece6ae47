package com.android.billingclient.api;

/**
 * Stands in for Play Billing's BillingClient: the product types.
 */
public final class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}
