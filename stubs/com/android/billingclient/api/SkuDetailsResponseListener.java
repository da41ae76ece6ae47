package com.android.billingclient.api;

import java.util.List;

/**
 * Stands in for Play Billing's SkuDetailsResponseListener under its obfuscated method name.
 */
public interface SkuDetailsResponseListener {
    void a(f_2 result, List<SkuDetails> details);
}
