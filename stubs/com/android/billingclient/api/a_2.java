package com.android.billingclient.api;

/**
 * Stands in for Play Billing's AcknowledgePurchaseParams (obfuscated as a_2): the purchase token (a).
 */
public final class a_2 {
    public String a;
}
