/*
 * Shows the purchasable plans held in AdItemCache.instance.items, starts a billing connection for
 * the chosen plan's SKU and turns verified purchases into subscription flags. onCreate builds the
 * views and a PlanAdapter, then calls selectPlan(0, false) to set up the button for the first
 * plan. Taps on a plan arrive in onPlanButtonClick, and the subscribe button runs selectPlan with
 * isCallFromButton true, which leads to startPurchase and then launchPurchaseFlow. Purchase
 * results come back through onPurchasesVerified and onNoPurchases, which write each plan type's
 * flag to SubscriptionStatus and also to the static fields of AdFrequencySettings. Those static
 * flags decide whether a plan can still be bought: plans rank pro, yearly, halfYear, quarterly,
 * monthly, weekly, and a plan is blocked when it or any higher plan is owned. Every exit goes
 * through finishWithResult.
 */
package engine.app.inapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ActivityAdCounter;
import app.ads.AdActivityListener;
import app.billing.BillingListClickListener;
import app.billing.BillingManager;
import app.billing.SubscriptionStatus;
import app.net.request.DataResponse;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.installreferrer.api.InstallReferrerClient;
import com.lanbetor.vpn.R;

import callbacks.PurchaseListener;
import callbacks.PurchaseUpdateCallback;

import ads.AdRequestManager;
import ads.engine.AdFrequencySettings;
import ads.engine.AdItemCache;
import ads.engine.AdRepeatCounter;
import ads.engine.AdsCache;
import ads.engine.AdsEngine;
import ads.engine.PlanItem;

import adapters.PlanAdapter;
import analytics.Analytics;
import prefs.AdStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the in-app purchase plans, starts the billing flow for the chosen
 * plan and records the results of purchases.
 */
public class BillingListActivity extends Activity implements PurchaseListener, View.OnClickListener, PurchaseUpdateCallback {

    /**
     * Static, so it keeps the last value set by onCreate; it is read only by the close-button
     * check in onCreate.
     */
    public static String packageName;
    public BillingManager billingHelper;
    public Button subscribeButton;
    /**
     * Index into products of the plan last tapped; it starts at 0 to match the selectPlan(0,
     * false) call at the end of onCreate, and the subscribe button passes it to selectPlan.
     */
    public int selectedPosition = 0;
    public TextView continueWithAdsView;
    public ImageView closeButton;
    public AdStatus appHelper;
    public SubscriptionStatus subscriptionStatus;
    public PlanAdapter adapter;
    /**
     * Set by selectPlan and startPurchase, and shown by showSuccessDialog, so the dialog names the
     * plan selected last rather than the SKU that was bought.
     */
    public String selectedPlanName;
    /**
     * Assigned the same list object as AdItemCache.instance.items in onCreate; it may be null or
     * empty, which selectPlan checks before indexing.
     */
    public ArrayList<PlanItem> products;
    public AppCompatTextView manageSubsView;
    public AppCompatTextView manageSubsDetailsView;
    /**
     * Taken from the "fromSplash" extra; only the text "true", in any letter case, switches the
     * screen to its splash layout.
     */
    public String splashSource;

    /**
     * Marks every plan whose SKU was bought as subscribed, shows the success
     * dialog for it and reports each purchased SKU. Purchases that are not in
     * the purchased state (for example pending ones) are left out.
     *
     * @param purchases
     */
    @Override public final void onPurchasesVerified(ArrayList<Purchase> purchases) {
        // Each purchase is handled on its own, so one callback can raise several flags and open
        // several success dialogs.
        Iterator<Purchase> itr = purchases.iterator();

        while (itr.hasNext()) {
            Purchase purchase = itr.next();
            // Only purchases in the PURCHASED state count; any other state leaves the flags
            // unchanged and sends no report.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            ArrayList<String> list = purchase.getSkus();

            // Every cached plan whose SKU appears in this purchase's SKU list gets its flag
            // raised. For example, SKUs ["a"] and a monthly plan with sku "a" give
            // setMonthly(true), AdFrequencySettings.monthly = true and one dialog.
            for (PlanItem product : AdItemCache.instance.items) {
                switch (product.type) {
                    case "monthly":
                        if (list.contains(product.sku)) {
                            subscriptionStatus.setMonthly(true);
                            // The value is read back from SubscriptionStatus into the static
                            // mirror, so later checks in selectPlan and startPurchase see the new
                            // state without building a new status object.
                            AdFrequencySettings.monthly = subscriptionStatus.isMonthly();
                            showSuccessDialog(product.sku);
                        }
                        break;
                    case "yearly":
                        if (list.contains(product.sku)) {
                            subscriptionStatus.setYearly(true);
                            AdFrequencySettings.yearly = subscriptionStatus.isYearly();
                            showSuccessDialog(product.sku);
                        }
                        break;
                    case "weekly":
                        if (list.contains(product.sku)) {
                            subscriptionStatus.setWeekly(true);
                            AdFrequencySettings.weekly = subscriptionStatus.isWeekly();
                            showSuccessDialog(product.sku);
                        }
                        break;
                    case "pro":
                        if (list.contains(product.sku)) {
                            subscriptionStatus.setPro(true);
                            AdFrequencySettings.pro = subscriptionStatus.isPro();
                            showSuccessDialog(product.sku);
                        }
                        break;

                    case "halfYear":
                        if (list.contains(product.sku)) {
                            subscriptionStatus.setHalfYear(true);
                            AdFrequencySettings.halfYear = subscriptionStatus.isHalfYear();
                            showSuccessDialog(product.sku);
                        }
                        break;

                    case "quarterly":
                        if (list.contains(product.sku)) {
                            subscriptionStatus.setQuarterly(true);
                            AdFrequencySettings.quarterly = subscriptionStatus.isQuarterly();
                            showSuccessDialog(product.sku);
                        }
                        break;

                    // A "free" plan has no flag of its own, so a matching SKU neither changes
                    // state nor opens a dialog here.
                    case "free":
                        break;
                }
            }

            // Each SKU of the purchase is reported separately through
            // AdRequestManager.successInapp, together with a fresh DataResponse.
            for (String sku : purchase.getSkus()) {

                AdsCache adsCache = new AdsCache(this);
                AdsEngine adsEngine = new AdsEngine();
                AdRepeatCounter adRepeatCounter = new AdRepeatCounter(this);
                new AdStatus(this);
                final InstallReferrerClient mReferrerClient;
                mReferrerClient = InstallReferrerClient.newBuilder(this).build();
                DataResponse dataResponse = new DataResponse();

                AdRequestManager adRequestManager =
                        new AdRequestManager(this, new AdActivityListener(),8);
                adRequestManager.successInapp(sku, dataResponse);
            }
        }
    }

    /**
     * Resets the subscription state of every known plan to false; the given
     * ids are not used.
     *
     * @param productIds
     */
    @Override public final void onNoPurchases(List<String> productIds) {
        // reset subscription status as false
        for (PlanItem product : AdItemCache.instance.items) {
            // Only plan types present in the cached list get reset. If no weekly plan is cached,
            // for example, the weekly flag keeps its old value in both places.
            switch (product.type) {
                case "monthly":
                    subscriptionStatus.setMonthly(false);
                    AdFrequencySettings.monthly = subscriptionStatus.isMonthly();
                    break;
                case "yearly":
                    subscriptionStatus.setYearly(false);
                    AdFrequencySettings.yearly = subscriptionStatus.isYearly();
                    break;
                case "weekly":
                    subscriptionStatus.setWeekly(false);
                    AdFrequencySettings.weekly = subscriptionStatus.isWeekly();
                    break;

                case "quarterly":
                    subscriptionStatus.setQuarterly(false);
                    AdFrequencySettings.quarterly = subscriptionStatus.isQuarterly();
                    break;
                case "halfYear":
                    subscriptionStatus.setHalfYear(false);
                    AdFrequencySettings.halfYear = subscriptionStatus.isHalfYear();
                    break;

                case "pro":
                    subscriptionStatus.setPro(false);
                    AdFrequencySettings.pro = subscriptionStatus.isPro();
                    break;

                case "free":
                    break;
            }
        }

    }

    @Override
    public final void onViewAction(View view, String url) {

    }

    /**
     * Sets the subscribe button's text and background for the plan at position; a plan that can't
     * be bought shows "Subscribed" with the unsubscribed drawable. position must be a valid index
     * when the list is not empty.
     */
    public final void selectPlan(int position, boolean isCallFromButton) {

        if (products == null) {
            return;
        }

        if (products.size() == 0) {
            return;
        }

        selectedPlanName = products.get(position).planName;
        String planType = products.get(position).type;
        switch (planType) {
            case "monthly":
                // Monthly is blocked by any plan of monthly rank or higher; only weekly ranks
                // below it.
                if (!AdFrequencySettings.pro && !AdFrequencySettings.yearly
                        && !AdFrequencySettings.halfYear && !AdFrequencySettings.quarterly && !
                        AdFrequencySettings.monthly) {

                    Analytics.logEvent(this,
                            "INAPP_PAGE_PURCHASE_ITEM_SELECTED_Billing_Monthly");
                    subscribeButton.setBackground(getResources().getDrawable(R.drawable.inapp_sub_btn));

                    // Example: a user who owns weekly sees "Upgrade" on monthly; with nothing
                    // owned the button shows the plan's own buttonText.
                    if (AdFrequencySettings.weekly) {
                        subscribeButton.setText("Upgrade");
                    } else {
                        subscribeButton.setText(products.get(position).buttonText);
                    }

                    if (isCallFromButton) {
                        // The purchase uses the adapter's selected position and not the position
                        // argument, so the plan bought is the one the adapter has marked.
                        int productPos = adapter.selectedPosition;
                        startPurchase(productPos);
                    }
                } else {
                    subscribeButton.setText("Subscribed");

                    subscribeButton.setBackground(getResources().getDrawable(R.drawable.inapp_unsub_btn));
                }

                break;
            case "yearly":
                // Yearly is blocked only by pro or yearly itself; owning any lower plan shows
                // "Upgrade" instead.
                if (!AdFrequencySettings.pro && !AdFrequencySettings.yearly) {
                    Analytics.logEvent(this,
                            "INAPP_PAGE_PURCHASE_ITEM_SELECTED_Billing_Yearly");

                    if (AdFrequencySettings.halfYear || AdFrequencySettings.quarterly ||
                            AdFrequencySettings.monthly || AdFrequencySettings.weekly) {
                        subscribeButton.setText("Upgrade");
                    } else {
                        subscribeButton.setText(products.get(position).buttonText);
                    }

                    subscribeButton.setBackground(getResources().getDrawable(R.drawable.inapp_sub_btn));
                    if (isCallFromButton) {
                        int productPos = adapter.selectedPosition;
                        startPurchase(productPos);
                    }
                } else {
                    subscribeButton.setText("Subscribed");

                    subscribeButton.setBackground(getResources().getDrawable(R.drawable.inapp_unsub_btn));
                }

                break;
            // The pro case never changes the button text or background and logs no event, so the
            // button keeps the text that onPlanButtonClick set before.
            case "pro":
                if (!AdFrequencySettings.pro) {
                    if (isCallFromButton) {
                        int productPos = adapter.selectedPosition;
                        startPurchase(productPos);
                    }
                }
                break;

            case "weekly":
                // Weekly is the lowest rank, so owning any plan at all shows "Subscribed".
                if (!AdFrequencySettings.pro && !AdFrequencySettings.yearly &&
                        !AdFrequencySettings.halfYear && !AdFrequencySettings.quarterly &&
                        !AdFrequencySettings.monthly && !AdFrequencySettings.weekly) {

                    Analytics.logEvent(this,
                            "INAPP_PAGE_PURCHASE_ITEM_SELECTED_Billing_Weekly");
                    subscribeButton.setBackground(getResources().getDrawable(R.drawable.inapp_sub_btn));
                    subscribeButton.setText(products.get(position).buttonText);
                    if (isCallFromButton) {
                        int productPos = adapter.selectedPosition;
                        startPurchase(productPos);
                    }
                } else {
                    subscribeButton.setText("Subscribed");

                    subscribeButton.setBackground(getResources().getDrawable(R.drawable.inapp_unsub_btn));
                }

                break;

            case "quarterly":
                // Quarterly is blocked by pro, yearly, halfYear or quarterly; owning monthly or
                // weekly gives "Upgrade".
                if (!AdFrequencySettings.pro && !AdFrequencySettings.yearly
                        && !AdFrequencySettings.halfYear && !AdFrequencySettings.quarterly) {

                    Analytics.logEvent(this,
                            "INAPP_PAGE_PURCHASE_ITEM_SELECTED_Billing_Quarterly");
                    subscribeButton.setBackground(getResources().getDrawable(R.drawable.inapp_sub_btn));


                    if (AdFrequencySettings.monthly || AdFrequencySettings.weekly) {
                        subscribeButton.setText("Upgrade");
                    } else {
                        subscribeButton.setText(products.get(position).buttonText);
                    }
                    if (isCallFromButton) {
                        int productPos = adapter.selectedPosition;
                        startPurchase(productPos);
                    }
                } else {
                    subscribeButton.setText("Subscribed");

                    subscribeButton.setBackground(getResources().getDrawable(R.drawable.inapp_unsub_btn));
                }

                break;

            case "halfYear":
                // Half-year is blocked by pro, yearly or halfYear; owning quarterly, monthly or
                // weekly gives "Upgrade".
                if (!AdFrequencySettings.pro && !AdFrequencySettings.yearly &&
                        !AdFrequencySettings.halfYear) {

                    Analytics.logEvent(this,
                            "INAPP_PAGE_PURCHASE_ITEM_SELECTED_Billing_HalfYear");
                    subscribeButton.setBackground(getResources().getDrawable(R.drawable.inapp_sub_btn));

                    if (AdFrequencySettings.quarterly || AdFrequencySettings.monthly ||
                            AdFrequencySettings.weekly) {
                        subscribeButton.setText("Upgrade");
                    } else {
                        subscribeButton.setText(products.get(position).buttonText);
                    }
                    if (isCallFromButton) {
                        int productPos = adapter.selectedPosition;
                        startPurchase(productPos);
                    }
                } else {
                    subscribeButton.setText("Subscribed");

                    subscribeButton.setBackground(getResources().getDrawable(R.drawable.inapp_unsub_btn));
                }

                break;


            case "free":
                // The free plan checks AdFrequencySettings.isAdFree instead of a single static
                // flag.
                if (!AdFrequencySettings.isAdFree(this)) {
                    Analytics.logEvent(this,
                            "INAPP_PAGE_PURCHASE_ITEM_SELECTED_Billing_Free");
                    subscribeButton.setBackground(getResources().getDrawable(R.drawable.inapp_sub_btn));
                    subscribeButton.setText(products.get(position).buttonText);
                    if (isCallFromButton) {
                        int productPos = adapter.selectedPosition;
                        startPurchase(productPos);
                    }
                } else {
                    subscribeButton.setText("Subscribed");

                    subscribeButton.setBackground(getResources().getDrawable(R.drawable.inapp_unsub_btn));
                }

                break;

        }
    }

    /**
     * Records the tapped index, rewrites the details text from the plan's price and description,
     * then calls selectPlan without purchasing so the ownership rules set the final button state.
     */
    @Override public final void onPlanButtonClick(int position) {
        Analytics.logEvent(this,
                "INAPP_PAGE_PURCHASE_BUTTON_CLICK");
        selectedPosition = position;
        PlanItem selectedPlan = products.get(selectedPosition);
        String formattedPrice = selectedPlan.priceText;
        String replace = "";
        if (!formattedPrice.trim().isEmpty()) {
            // The price text is split around the first '#' and the first '/'. Example: "4.99
            // #x/month" gives "4.99 ", then the description as plain text, then "/month". Without
            // both characters the details view keeps its earlier text.
            if (formattedPrice.contains("#") && formattedPrice.contains("/")) {
                String initialPrice = formattedPrice.substring(0, formattedPrice.indexOf("#"));
                String lastPrice = formattedPrice.substring(formattedPrice.indexOf("/"));
                replace = Html.fromHtml(selectedPlan.description).toString();
                manageSubsDetailsView.setText(initialPrice + "" + replace + "" +
                        lastPrice);
            }
        }

        // Every known type first puts the plan's buttonText on the button unless the user is
        // ad-free, and selectPlan may then replace it with "Upgrade" or "Subscribed". An unknown
        // type changes neither the button nor the selection state.
        switch (selectedPlan.type) {
            case "free":
                if (!AdFrequencySettings.isAdFree(this)) {
                    subscribeButton.setText(products.get(position).buttonText);
                }
                selectPlan(selectedPosition, false);
                break;
            case "pro":
                if (!AdFrequencySettings.isAdFree(this)) {
                    subscribeButton.setText(products.get(position).buttonText);
                }
                selectPlan(selectedPosition, false);
                break;
            case "monthly":
                if (!AdFrequencySettings.isAdFree(this)) {
                    subscribeButton.setText(products.get(position).buttonText);
                }
                selectPlan(selectedPosition, false);
                break;
            case "yearly":
                if (!AdFrequencySettings.isAdFree(this)) {
                    subscribeButton.setText(products.get(position).buttonText);
                }
                selectPlan(selectedPosition, false);
                break;
            case "halfYear":
                if (!AdFrequencySettings.isAdFree(this)) {
                    subscribeButton.setText(products.get(position).buttonText);
                }
                selectPlan(selectedPosition, false);
                break;
            case "weekly":
                if (!AdFrequencySettings.isAdFree(this)) {
                    subscribeButton.setText(products.get(position).buttonText);
                }
                selectPlan(selectedPosition, false);
                break;
            case "quarterly":
                if (!AdFrequencySettings.isAdFree(this)) {
                    subscribeButton.setText(products.get(position).buttonText);
                }
                selectPlan(selectedPosition, false);
                break;

        }

    }

    /**
     * Returns the launching intent as result data with RESULT_OK; back, close, continue-with-ads
     * and the dialog's later choice all end here.
     */
    public final void finishWithResult() {
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Starts the billing flow for the plan's SKU: as a one-time product for
     * "pro" plans and as a subscription otherwise.
     */
    public final void launchPurchaseFlow(PlanItem selectedPos) {
        if (selectedPos.type.equalsIgnoreCase("pro")) {

            ArrayList<String> purchaseSkuList = new ArrayList<>();
            purchaseSkuList.add(selectedPos.sku);
            billingHelper.startConnection(BillingClient.SkuType.INAPP, purchaseSkuList, false);
        } else {

            ArrayList<String> purchaseSkuList = new ArrayList<>();
            purchaseSkuList.add(selectedPos.sku);
            billingHelper.startConnection(BillingClient.SkuType.SUBS, purchaseSkuList, false);
        }

    }

    /**
     * Repeats the ownership checks of selectPlan, so even a direct call never starts a flow for a
     * plan that is blocked; a blocked plan or an unknown type does nothing.
     */
    public final void startPurchase(int position) {
        selectedPlanName = products.get(position).planName;
        PlanItem planItem = products.get(position);
        String planType = products.get(position).type;
        switch (planType) {
            case "monthly":
                if (!AdFrequencySettings.pro && !AdFrequencySettings.yearly
                        && !AdFrequencySettings.halfYear && !AdFrequencySettings.quarterly
                        && !AdFrequencySettings.monthly) {
                    // Only the first SKU path is taken per call; launchPurchaseFlow decides
                    // between a one-time product and a subscription.
                    launchPurchaseFlow(planItem);
                }

                break;
            case "yearly":
                if (!AdFrequencySettings.pro && !AdFrequencySettings.yearly) {
                    launchPurchaseFlow(planItem);
                }
                break;
            case "pro":
                if (!AdFrequencySettings.pro) {
                    launchPurchaseFlow(planItem);
                }
                break;

            case "weekly":
                if (!AdFrequencySettings.pro && !AdFrequencySettings.yearly
                        && !AdFrequencySettings.halfYear && !AdFrequencySettings.quarterly
                        && !AdFrequencySettings.monthly && !AdFrequencySettings.weekly) {
                    launchPurchaseFlow(planItem);
                }
                break;
            case "quarterly":
                if (!AdFrequencySettings.pro && !AdFrequencySettings.yearly
                        && !AdFrequencySettings.halfYear && !AdFrequencySettings.quarterly) {
                    launchPurchaseFlow(planItem);
                }

                break;

            case "halfYear":
                if (!AdFrequencySettings.pro && !AdFrequencySettings.yearly
                        && !AdFrequencySettings.halfYear) {
                    launchPurchaseFlow(planItem);
                }

                break;


            case "free":
                if (!AdFrequencySettings.isAdFree(this)) {
                    launchPurchaseFlow(planItem);
                }

                break;

        }
    }

    /**
     * Builds a full-screen dialog without a title; it can't be cancelled, so only its two buttons
     * close it.
     */
    public final void showSuccessDialog(String sku) {

        final Dialog noPurchasesPopup = new Dialog(this,R.style.BaseTheme);
        // The window is checked for null before its background is made transparent; the rest of
        // the setup does not depend on it.
        if (noPurchasesPopup.getWindow() != null) {
            noPurchasesPopup.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        noPurchasesPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noPurchasesPopup.setCancelable(false);
        noPurchasesPopup.setContentView(R.layout.purchase_ok);

        // The event name ends with the bought SKU, so each SKU gets its own success event.
        Analytics.logEvent(this,
                "BILLING_AFTER_PURCHASE_SUCCESS_" + sku);

        TextView tv_action = noPurchasesPopup.findViewById(R.id.tv_header);
        TextView tv_description = noPurchasesPopup.findViewById(R.id.tv_description);


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = prefs.edit();
        AdRepeatCounter adRepeatCounter = new AdRepeatCounter(this);

        // The heading comes from the default preferences with every '#' removed. Example: a stored
        // "My#App" gives "<b>MyApp</b> User,", shown in bold through Html.fromHtml.
        String appHeading = prefs.getString("_appName_3", "");
        if (appHeading.contains("#")) {
            appHeading = appHeading.replace("#", "");
        }
        String shellAdsHeader = "<b>" + appHeading + "</b>" + " User,";

        tv_action.setText(Html.fromHtml(shellAdsHeader));

        String header = "You have been upgraded to <b>" + selectedPlanName + "</b> successfully.";
        tv_description.setText(Html.fromHtml(header));

        LinearLayout tvLater = noPurchasesPopup.findViewById(R.id.restartLater);
        LinearLayout tvNow = noPurchasesPopup.findViewById(R.id.restartNow);
        // The later choice closes the dialog and ends the screen with RESULT_OK.
        tvLater.setOnClickListener(view -> {
            noPurchasesPopup.dismiss();
            finishWithResult();
        });
        // The now choice is passed to BillingListClickListener with 1; the don't-show link in
        // onCreate uses the same class with 0.
        tvNow.setOnClickListener(new BillingListClickListener(this,1));
        noPurchasesPopup.show();

    }

    /**
     * The result is set through finishWithResult before the default back handling runs, so the
     * caller gets RESULT_OK on back as well.
     */
    @Override public final void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Clicks from the subscribe button, the continue link, the manage link and the close icon
        // all come here and are told apart by view id.
        int i = v.getId();
        if (i == R.id.subs_now) {
            // With no products the adapter is never created, so the subscribe button does nothing.
            if (adapter != null) {
                Analytics.logEvent(this,
                        "INAPP_PAGE_PURCHASE_BUTTON_CLICK");
                // Passing true lets selectPlan go on to startPurchase when the selected plan can
                // still be bought.
                selectPlan(selectedPosition, true);
            }
        } else if (i == R.id.conti_with_ads) {
            finishWithResult();
        } else if (i == R.id.manange_subs) {

            // Opens the store's subscription management page; an exception from startActivity,
            // such as no app to handle the link, is caught and dropped.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        "https://play.google.com/store/account/subscriptions"));
                startActivity(intent);
            } catch (Exception e) {
                e.getMessage();
            }
        } else if (i == R.id.iv_cross) {
            finishWithResult();
        }
    }

    /**
     * Loads the layout, reads the intent extras, builds the helpers and views, then chooses which
     * exit controls to show before setting up the first plan.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.billing_list_layout);
        Analytics.logEvent(BillingListActivity.this,
                "INAPP_PAGE_OPEN");
        packageName = getPackageName();
        // Both extras are read only when an intent is present; otherwise splashSource stays null
        // and the screen uses its normal layout.
        if (getIntent() != null) {
            boolean showBackArrow = getIntent().getBooleanExtra("isShowBackArrow", false);
            splashSource = getIntent().getStringExtra("fromSplash");
        }

        appHelper = new AdStatus(this);
        subscriptionStatus = new SubscriptionStatus(this);

        // The activity holds the same list as the cache, so changes made to the cache's list are
        // visible here too.
        products = AdItemCache.instance.items;

        closeButton = findViewById(R.id.iv_cross);
        manageSubsView = findViewById(R.id.manange_subs);
        manageSubsDetailsView = findViewById(R.id.manage_subs_details);
        billingHelper = new BillingManager(this, this);
        subscribeButton = findViewById(R.id.subs_now);
        continueWithAdsView = findViewById(R.id.conti_with_ads);

        // Underlines the continue-with-ads text; the don't-show link below copies these flags.
        continueWithAdsView.setPaintFlags(continueWithAdsView.getPaintFlags() |
                Paint.UNDERLINE_TEXT_FLAG);
        // ad-free users always get the close button
        if (packageName != null && (packageName.contains("sampleapps") || packageName.contains("sample")) ||packageName!=null&&packageName.contains("demo")||
                packageName.equalsIgnoreCase("com.acme.shareall")||packageName.equalsIgnoreCase("app.phone2location")||packageName.equalsIgnoreCase("com.acme.fourgspeed")||packageName.equalsIgnoreCase("com.demo.qrscanner")) {
            // Users who are not ad-free keep the layout's default close-button visibility at this
            // point.
            if (AdFrequencySettings.isAdFree(this)) {
                closeButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (AdFrequencySettings.isAdFree(this)) {
                if (packageName != null && (!packageName.contains("sampleapps") && !packageName.contains("sample")) && (!packageName.contains("demo"))&&
                        (packageName==null||(!packageName.equalsIgnoreCase("com.acme.shareall") &&!packageName.equalsIgnoreCase("app.phone2location")
                                &&!packageName.equalsIgnoreCase("com.acme.fourgspeed")&&!packageName.equalsIgnoreCase("com.demo.qrscanner")))) {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }
        }

        // The activity is the click handler for all four controls, and onClick tells them apart by
        // id.
        subscribeButton.setOnClickListener(this);
        continueWithAdsView.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        manageSubsView.setOnClickListener(this);


        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        // The adapter is created only for a non-empty list; with no plans the recycler view stays
        // empty and the adapter stays null.
        if (products != null && products.size() > 0) {
            adapter = new PlanAdapter(this, products, this);
            recyclerView.setAdapter(adapter);

        }

        TextView dontShow = findViewById(R.id.dont_show);

        // The flags come from continueWithAdsView, which already has the underline, so the same
        // style is used.
        dontShow.setPaintFlags(continueWithAdsView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Sets the final close-button visibility after the ad-free check above. On a splash launch
        // the button is INVISIBLE, so it keeps its space, and continue-with-ads is shown;
        // otherwise the close button is shown and both links are hidden.
        if ("true".equalsIgnoreCase(splashSource)) {
            closeButton.setVisibility(View.INVISIBLE);
            dontShow.setVisibility(View.VISIBLE);
            continueWithAdsView.setVisibility(View.VISIBLE);
            // Don't-show stays visible only when ActivityAdCounter.dontShowFlag equals "1"; null
            // or any other value hides it.
            String dontShowFlag = ActivityAdCounter.dontShowFlag;
            if (dontShowFlag != null && dontShowFlag.equals("1")) {
                dontShow.setVisibility(View.VISIBLE);
            } else {
                dontShow.setVisibility(View.GONE);
            }
        } else {
            closeButton.setVisibility(View.VISIBLE);
            continueWithAdsView.setVisibility(View.GONE);
            dontShow.setVisibility(View.GONE);

        }

        // The don't-show link is handled by BillingListClickListener with 0.
        dontShow.setOnClickListener(new BillingListClickListener(this,0));
        // Sets the button for the first plan without starting a purchase; selectedPosition is
        // already 0, so a later tap on the subscribe button acts on this same plan.
        selectPlan(0, false);
    }

}
