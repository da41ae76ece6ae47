/*
 * Results arrive as lists, so implementers handle several purchases or SKUs in one call.
 */
package callbacks;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Told the purchases that passed BillingManager's signature check, or the SKUs that have none.
 */
public interface PurchaseUpdateCallback {
    void onPurchasesVerified(ArrayList<Purchase> purchases);

    void onNoPurchases(List<String> skus);
}
