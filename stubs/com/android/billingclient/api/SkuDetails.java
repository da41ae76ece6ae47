package com.android.billingclient.api;

/**
 * Stands in for Play Billing's SkuDetails: the product the billing flow is launched for.
 */
public final class SkuDetails {
    public final String sku;
    public final String type;

    /**
     * Only the SKU and its type are kept; Play Billing's SkuDetails is built from the store's JSON
     * and also gives the price, title and description.
     */
    public SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }
}
