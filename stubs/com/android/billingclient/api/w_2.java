package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stands in for Play Billing's SKU details query (obfuscated as w_2): details for each asked SKU
 * of the type.
 */
public final class w_2 implements Callable<Void> {
    private final c_2 client;
    private final String type;
    private final List<s_2> skus;
    private final SkuDetailsResponseListener listener;

    public w_2(c_2 client, String type, List<s_2> skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.type = type;
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Void call() {
        List<SkuDetails> details = new ArrayList<>();
        // Every asked SKU gets details, even one the Play Store does not sell; Play Billing leaves
        // unknown SKUs out of the list.
        for (s_2 sku : skus) {
            details.add(new SkuDetails(sku.a, type));
        }
        client.post(() -> listener.a(q_2.j, details));
        return null;
    }
}
