package com.android.billingclient.api;

/**
 * Stands in for Play Billing's BillingClientStateListener (obfuscated as d): told the setup result.
 */
public interface d {
    void a(f_2 result);
}
