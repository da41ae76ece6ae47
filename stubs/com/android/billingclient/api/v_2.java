package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Play Billing's purchases-updated receiver (obfuscated as v_2): c says whether it
 * is registered, d is its client. The Play Store's PURCHASES_UPDATED broadcast carries the
 * response code and the signed purchases, which go to the client's purchases listener.
 */
public final class v_2 extends BroadcastReceiver {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String PURCHASE_DATA = "INAPP_PURCHASE_DATA_LIST";
    public static final String SIGNATURES = "INAPP_DATA_SIGNATURE_LIST";

    public boolean c;
    public final c_2 d;

    public v_2(c_2 client) {
        this.d = client;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int code = intent.getIntExtra(RESPONSE_CODE, 6);
        ArrayList<String> data = intent.getStringArrayListExtra(PURCHASE_DATA);
        ArrayList<String> signatures = intent.getStringArrayListExtra(SIGNATURES);
        List<Purchase> purchases = null;
        if (data != null) {
            purchases = new ArrayList<>();
            try {
                for (int i = 0; i < data.size(); i++) {
                    purchases.add(new Purchase(data.get(i), signatures == null ? "" : signatures.get(i)));
                }
            } catch (JSONException e) {
                code = 6;
                purchases = null;
            }
        }
        d.listener.onPurchasesUpdated(new f_2(code, ""), purchases);
    }
}
