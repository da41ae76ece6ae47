/*
 * Maps verified purchases and empty results onto SubscriptionStatus. It uses the PlanItem list in
 * AdItemCache.instance to turn each SKU into a plan type.
 */
package billing;

import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import ads.engine.AdItemCache;
import ads.engine.PlanItem;
import app.billing.SubscriptionStatus;
import callbacks.PurchaseUpdateCallback;

/**
 * The purchases found at start: each verified purchase records its plan, and a product type
 * with no purchases clears the plans of the asked SKUs.
 */
public final class BillingSetup implements PurchaseUpdateCallback {
    public final Context context;
    public final SubscriptionStatus status;

    public BillingSetup(Context context) {
        this.context = context;
        this.status = new SubscriptionStatus(context);
    }

    @Override
    public void onPurchasesVerified(ArrayList<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Pending purchases and other states are skipped, so they neither set nor clear a
            // plan.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                for (PlanItem plan : AdItemCache.instance.items) {
                    // Every plan whose SKU the purchase holds is set, so one purchase can mark
                    // several plans.
                    if (purchase.getSkus().contains(plan.sku)) {
                        status.setPlan(plan.type, true);
                    }
                }
            }
        }
    }

    @Override
    public void onNoPurchases(List<String> skus) {
        for (PlanItem plan : AdItemCache.instance.items) {
            // Only plans whose SKU was asked about are cleared; all other plans keep their stored
            // state.
            if (skus.contains(plan.sku)) {
                status.setPlan(plan.type, false);
            }
        }
    }
}
