package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stands in for Play Billing's Purchase: the purchase JSON the Play Store signed (a), its
 * signature (b) and the parsed JSON (c).
 */
public final class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        this.a = json;
        this.b = signature;
        this.c = new JSONObject(json);
    }

    public int getPurchaseState() {
        return c.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                skus.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            skus.add(c.optString("productId"));
        }
        return skus;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }
}
