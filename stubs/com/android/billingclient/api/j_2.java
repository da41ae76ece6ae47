package com.android.billingclient.api;

import app.billing.PurchasesUpdateListener;

/**
 * Stands in for Play Billing's timeout answers (obfuscated as j_2): a call that took too long
 * reports SERVICE_TIMEOUT to its listener (kind 0 acknowledge, 1 purchases, 3 SKU details).
 */
public final class j_2 implements Runnable {
    private final Object listener;
    private final int kind;

    public j_2(Object listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            ((AcknowledgePurchaseResponseListener) listener).b(q_2.l);
        } else if (kind == 1) {
            ((PurchasesUpdateListener) listener).onPurchasesQueried(q_2.l, c_2.none());
        } else {
            ((SkuDetailsResponseListener) listener).a(q_2.l, null);
        }
    }
}
