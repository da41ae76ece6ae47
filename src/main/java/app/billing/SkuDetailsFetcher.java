/*
 * Runs when billing setup reports its result and, if the code is 0, queries details for
 * BillingManager's stored SKUs of its product type. The forced flag goes to the response listener
 * built here. Each failure path before the query reports a fixed result with a null list to that
 * listener instead of querying.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.w_2;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;

public final class SkuDetailsFetcher implements d {
    public final BillingManager billingManager;
    public final boolean forced;

    public SkuDetailsFetcher(BillingManager billingManager2, boolean z) {
        this.billingManager = billingManager2;
        this.forced = z;
    }

    /**
     * A nonzero setup result is ignored: no query is made and nothing is reported.
     */
    public final void a(f_2 billingResult) {
        if (billingResult.a == 0) {
            // The query works on a copy, so later changes to the shared skus list don't affect it.
            ArrayList arrayList = new ArrayList(this.billingManager.skus);
            ArrayList arrayList2 = new ArrayList(arrayList);
            String type = this.billingManager.productType;
            c_2 client = this.billingManager.billingClient;
            boolean z = this.forced;
            com.google.android.exoplayer2.analytics.d responseListener = new com.google.android.exoplayer2.analytics.d(this, z, 4);
            // A null type throws, whereas an empty type is reported to the listener as an error
            // result.
            if (type == null) {
                throw new IllegalArgumentException("SKU type must be set");
            } else if (!client.a()) {
                responseListener.a(q_2.k, null);
            } else if (TextUtils.isEmpty(type)) {
                zzb.zzo("BillingClient", "Please fix the input params. SKU type can't be empty.");
                responseListener.a(q_2.e, null);
            } else {
                ArrayList arrayList3 = new ArrayList();
                int size = arrayList2.size();
                int i = 0;
                // Each SKU is wrapped in order, and a null or empty entry throws and aborts the
                // whole query; for example ["a", "", "c"] fails at index 1 after wrapping only
                // "a".
                while (i < size) {
                    String str = arrayList2.size() > i ? (String) arrayList2.get(i) : null;
                    if (!TextUtils.isEmpty(str)) {
                        arrayList3.add(new s_2(str));
                        i++;
                    } else {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                }
                // When client.f returns null, client.d() is passed to the listener in place of a
                // response.
                if (client.f(new w_2(client, type, arrayList3, responseListener), 30000, new j_2(responseListener, 3), client.b()) == null) {
                    responseListener.a(client.d(), null);
                }
            }
        }
    }
}
