package com.android.billingclient.api;

/**
 * Stands in for Play Billing's BillingResult (obfuscated as f_2): a response code (a), 0 for OK.
 */
public final class f_2 {
    public final int a;
    public final String b;

    public f_2(int code, String message) {
        this.a = code;
        this.b = message;
    }
}
