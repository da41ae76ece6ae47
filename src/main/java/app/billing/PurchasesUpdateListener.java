/*
 * Routes billing results back into BillingManager. Purchase updates with code 0 go to
 * handlePurchases, code 7 triggers a fresh purchase query, and other codes end the connection.
 * Query results with purchases go to handlePurchases; otherwise the SKUs are reported through
 * onNoPurchases and the connection ends.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.f_2;

import java.util.List;
import java.util.Objects;

public final class PurchasesUpdateListener {
    public final BillingManager billingManager;

    public PurchasesUpdateListener(BillingManager billingManager2) {
        this.billingManager = billingManager2;
    }

    public final void onPurchasesUpdated(f_2 billingResult, List<Purchase> list) {
        BillingManager billingManager2 = this.billingManager;
        Objects.requireNonNull(billingManager2);
        if (billingResult.a == 0 && list != null) {
            billingManager2.handlePurchases(list);
        } else if (billingResult.a == 7) {
            // Code 7 is answered by re-querying existing purchases instead of being treated as an
            // error.
            billingManager2.queryPurchases();
        } else if (billingResult.a == 1) {
            billingManager2.endConnection();
        } else {
            billingManager2.endConnection();
        }
    }

    public final void onPurchasesQueried(f_2 billingResult, List list) {
        BillingManager billingManager2 = this.billingManager;
        List<String> list2 = billingManager2.skus;
        Objects.toString(list2);
        // list must not be null, since size() is called before any check.
        list.size();
        list.toString();
        // A nonzero code and an empty list are both treated as no purchases, and the SKU list
        // reported is the one stored by startConnection.
        if (billingResult.a != 0 || list.size() <= 0) {
            billingManager2.updateCallback.onNoPurchases(list2);
            billingManager2.endConnection();
            return;
        }
        billingManager2.handlePurchases(list);
    }
}
