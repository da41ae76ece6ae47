package com.android.billingclient.api;

/**
 * Stands in for Play Billing's product query entry (obfuscated as s_2): one SKU (a).
 */
public final class s_2 {
    public final String a;

    public s_2(String sku) {
        this.a = sku;
    }
}
