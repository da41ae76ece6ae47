package com.android.billingclient.api;

/**
 * Stands in for Play Billing's AcknowledgePurchaseResponseListener under its obfuscated method name.
 */
public interface AcknowledgePurchaseResponseListener {
    void b(f_2 result);
}
