package com.android.billingclient.api;

import java.util.concurrent.Callable;

import app.billing.PurchasesUpdateListener;

/**
 * Stands in for two of Play Billing's service calls (obfuscated as m_2): kind 0 asks the owned
 * purchases of a product type, which are none here; kind 1 acknowledges a purchase.
 */
public final class m_2 implements Callable<Void> {
    private final c_2 client;
    private final Object request;
    private final Object listener;
    private final int kind;

    public m_2(c_2 client, Object request, Object listener, int kind) {
        this.client = client;
        this.request = request;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public Void call() {
        if (kind == 0) {
            client.post(() -> ((PurchasesUpdateListener) listener).onPurchasesQueried(q_2.j, c_2.none()));
        } else {
            client.post(() -> ((AcknowledgePurchaseResponseListener) listener).b(q_2.j));
        }
        return null;
    }
}
