/*
 * Connects to the Play Store billing service, fetches product details, and verifies and
 * acknowledges purchases, reporting the results to a PurchaseUpdateCallback. startConnection
 * stores the product type and SKU list, builds a new client and binds the service; setup results
 * go to a SkuDetailsFetcher, which then queries the stored SKUs. Purchase updates and queries
 * arrive at PurchasesUpdateListener, which calls handlePurchases or queryPurchases, and most
 * finished flows end in endConnection. productType, skus and billingClient are read by those
 * helper classes, so startConnection must run before any other method here.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q_2;
import com.android.billingclient.api.v_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import callbacks.PurchaseUpdateCallback;
import ads.engine.AdFrequencySettings;
import receivers.ReceiverRegistration;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

public final class BillingManager {
    /**
     * Replaced with a new client on every startConnection call and null until then, so
     * endConnection and queryPurchases must not run first.
     */
    public c_2 billingClient;
    public final Context context;
    /**
     * Product identifiers whose details are fetched after setup, and which are passed to
     * onNoPurchases when a purchase query finds nothing.
     */
    public List<String> skus = new ArrayList();
    /**
     * Given to each new client as its listener for purchase updates.
     */
    public final PurchasesUpdateListener purchaseListener = new PurchasesUpdateListener(this);
    /**
     * Used by both the details query and queryPurchases; an empty value makes each report an error
     * result instead of querying.
     */
    public String productType = "";
    public final PurchaseUpdateCallback updateCallback;

    public BillingManager(Context context2, PurchaseUpdateCallback purchaseUpdateCallback) {
        this.context = context2;
        this.updateCallback = purchaseUpdateCallback;
    }

    /**
     * Tears the client down: unregisters its receiver, marks the service connection, unbinds and
     * stops the executor. Any exception is logged rather than thrown, and the finally block sets
     * the client's state to 3 in every case, the value startConnection logs as a closed client
     * that can't be reused.
     */
    public final void endConnection() {
        c_2 client = this.billingClient;
        Objects.requireNonNull(client);
        try {
            client.d.unregister();
            if (client.g != null) {
                p_2 serviceConnection = client.g;
                // Both fields change while holding serviceConnection.a, so any other thread
                // locking the same object sees both changes together.
                synchronized (serviceConnection.a) {
                    serviceConnection.c = null;
                    serviceConnection.b = true;
                }
            }
            // Unbinds only when both client.g and client.f are set; client.g is then nulled so a
            // second call does not unbind again.
            if (!(client.g == null || client.f == null)) {
                zzb.zzn("BillingClient", "Unbinding from service.");
                client.e.unbindService(client.g);
                client.g = null;
            }
            client.f = null;
            ExecutorService executorService = client.s;
            if (executorService != null) {
                executorService.shutdownNow();
                client.s = null;
            }
        } catch (Exception e) {
            zzb.zzp("BillingClient", "There was an exception while ending connection!", e);
        } finally {
            client.a = 3;
        }
    }

    /**
     * Walks the purchases in order, skipping any whose purchaseState is 4, verifies each remaining
     * one against the stored public key, acknowledges it if needed and collects it. Only after the
     * whole list passes are the collected purchases sent to onPurchasesVerified and the connection
     * ended. An empty list still yields an empty verified list and an endConnection call.
     */
    public final void handlePurchases(List<Purchase> list) {
        boolean z;
        // Collects purchases that passed verification; the same list is also handed to each
        // acknowledge listener.
        ArrayList arrayList = new ArrayList();
        for (Purchase purchase : list) {
            Objects.toString(purchase);
            // A missing purchaseState defaults to 1, so such purchases are processed; only state 4
            // is skipped.
            if (purchase.c.optInt("purchaseState", 1) != 4) {
                String str = purchase.a;
                String str2 = purchase.b;
                String str3 = AdFrequencySettings.billingPublicKey;
                // Purchase data, public key and signature must all be non-empty, otherwise
                // verification fails without trying RSA.
                if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str3) || TextUtils.isEmpty(str2)) {
                    Log.e("IABUtil/Security", "Purchase verification failed: missing data.");
                    z = false;
                } else {
                    z = false;
                    try {
                        // The key is Base64 text of an X.509-encoded RSA key. A malformed key
                        // throws IllegalArgumentException out of the whole method instead of
                        // failing one purchase, and a missing RSA provider throws
                        // RuntimeException.
                        PublicKey generatePublic = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(str3, 0)));
                        byte[] signatureBytes = null;
                        try {
                            // A signature that is not valid Base64 leaves signatureBytes null, so
                            // z stays false and the purchase fails.
                            signatureBytes = Base64.decode(str2, 0);
                        } catch (IllegalArgumentException e) {
                            Log.e("IABUtil/Security", "Base64 decoding failed.");
                        }
                        if (signatureBytes != null) {
                            try {
                                Signature instance = Signature.getInstance("SHA1withRSA");
                                instance.initVerify(generatePublic);
                                // The signature is checked with SHA1withRSA over the bytes of the
                                // purchase data string in the platform default charset.
                                instance.update(str.getBytes());
                                z = instance.verify(signatureBytes);
                                if (!z) {
                                    Log.e("IABUtil/Security", "Signature verification failed.");
                                }
                            } catch (NoSuchAlgorithmException e) {
                                Log.e("IABUtil/Security", "NoSuchAlgorithmException.");
                            } catch (InvalidKeyException e) {
                                Log.e("IABUtil/Security", "Invalid key specification.");
                            } catch (SignatureException e) {
                                Log.e("IABUtil/Security", "Signature exception.");
                            }
                        }
                    } catch (NoSuchAlgorithmException e) {
                        throw new RuntimeException(e);
                    } catch (InvalidKeySpecException e) {
                        Log.e("IABUtil/Security", "Invalid key specification.");
                        throw new IllegalArgumentException(e);
                    }
                }
                // A purchase that fails verification aborts the whole batch.
                if (!z) {
                    return;
                }
                // A purchase with no acknowledged field defaults to true and is not acknowledged
                // here.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    // The token is read from the "token" key, falling back to "purchaseToken".
                    String optString = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                    if (optString != null) {
                        a_2 acknowledgeParams = new a_2();
                        acknowledgeParams.a = optString;
                        c_2 client = this.billingClient;
                        com.calldorado.ad.a_2 acknowledgeListener = new com.calldorado.ad.a_2(arrayList, purchase, 14);
                        // Checks run in order: client readiness, a non-empty token, then client.k;
                        // each failure passes a fixed result to acknowledgeListener, and a null
                        // return from client.f passes client.d() instead of throwing.
                        if (!client.a()) {
                            acknowledgeListener.b(q_2.k);
                        } else if (TextUtils.isEmpty(acknowledgeParams.a)) {
                            zzb.zzo("BillingClient", "Please provide a valid purchase token.");
                            acknowledgeListener.b(q_2.h);
                        } else if (!client.k) {
                            acknowledgeListener.b(q_2.b);
                        } else if (client.f(new m_2(client, acknowledgeParams, acknowledgeListener, 1), 30000, new j_2(acknowledgeListener, 0), client.b()) == null) {
                            acknowledgeListener.b(client.d());
                        }
                    } else {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                }
                // Added right after the acknowledge request is submitted, without waiting for its
                // result.
                arrayList.add(purchase);
            }
        }
        this.updateCallback.onPurchasesVerified(arrayList);
        endConnection();
    }

    /**
     * Stores type and SKUs, builds a fresh client with purchaseListener and starts binding. Failed
     * setups report a fixed result to the SkuDetailsFetcher carrying z, which only queries details
     * when the result code is 0. On a successful bind the method returns without calling the
     * fetcher, which was handed to the new p_2 connection.
     */
    public final void startConnection(String str, List<String> list, boolean z) {
        this.productType = str;
        this.skus = list;
        Context context2 = this.context;
        PurchasesUpdateListener purchasesUpdateListener = this.purchaseListener;
        if (context2 == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (purchasesUpdateListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        c_2 client = new c_2(true, context2, purchasesUpdateListener);
        this.billingClient = client;
        SkuDetailsFetcher skuDetailsFetcher = new SkuDetailsFetcher(this, z);
        if (client.a()) {
            zzb.zzn("BillingClient", "Service connection is valid. No need to re-initialize.");
            skuDetailsFetcher.a(q_2.j);
            return;
        }
        // The log messages mark state 1 as connecting and 3 as closed; any other value starts a
        // new bind.
        int i = client.a;
        if (i == 1) {
            zzb.zzo("BillingClient", "Client is already in the process of connecting to billing service.");
            skuDetailsFetcher.a(q_2.d);
        } else if (i == 3) {
            zzb.zzo("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            skuDetailsFetcher.a(q_2.k);
        } else {
            // Marked as connecting before the receiver is registered and the bind is tried, and
            // reset to 0 below if no bind succeeds.
            client.a = 1;
            ReceiverRegistration receiverRegistration = client.d;
            IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            Object obj = receiverRegistration.receiver;
            Context context3 = (Context) receiverRegistration.context;
            // The receiver is registered at most once; the flag set after registering prevents a
            // second registration.
            if (!((v_2) obj).c) {
                context3.registerReceiver((v_2) ((v_2) obj).d.c, intentFilter);
                ((v_2) obj).c = true;
            }
            zzb.zzn("BillingClient", "Starting in-app billing setup.");
            p_2 serviceConnection = new p_2(client, skuDetailsFetcher);
            client.g = serviceConnection;
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> queryIntentServices = client.e.getPackageManager().queryIntentServices(intent, 0);
            // Only the first matching service is tried, and it must come from the
            // com.android.vending package with a non-null class name.
            if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String str2 = serviceInfo.packageName;
                    String str3 = serviceInfo.name;
                    if (!"com.android.vending".equals(str2) || str3 == null) {
                        zzb.zzo("BillingClient", "The device doesn't have valid Play Store.");
                    } else {
                        ComponentName componentName = new ComponentName(str2, str3);
                        Intent intent2 = new Intent(intent);
                        intent2.setComponent(componentName);
                        intent2.putExtra("playBillingLibraryVersion", client.b);
                        if (client.e.bindService(intent2, client.g, 1)) {
                            zzb.zzn("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zzb.zzo("BillingClient", "Connection to Billing service is blocked.");
                    }
                }
            }
            // Each path that reaches here, whether no service was found, the package did not match
            // or the bind was refused, resets the state to 0 and reports a fixed failure result to
            // the fetcher.
            client.a = 0;
            zzb.zzn("BillingClient", "Billing service unavailable on device.");
            skuDetailsFetcher.a(q_2.c);
        }
    }

    /**
     * Asks the current client for purchases of productType and sends the outcome to a new
     * PurchasesUpdateListener's onPurchasesQueried. A client that isn't ready, an empty type and a
     * null return from client.f each produce an error result paired with the list from zzu.zzl().
     */
    public final void queryPurchases() {
        c_2 client = this.billingClient;
        String str = this.productType;
        PurchasesUpdateListener purchasesUpdateListener = new PurchasesUpdateListener(this);
        if (!client.a()) {
            purchasesUpdateListener.onPurchasesQueried(q_2.k, zzu.zzl());
        } else if (TextUtils.isEmpty(str)) {
            zzb.zzo("BillingClient", "Please provide a valid product type.");
            purchasesUpdateListener.onPurchasesQueried(q_2.f, zzu.zzl());
        } else if (client.f(new m_2(client, str, purchasesUpdateListener, 0), 30000, new j_2(purchasesUpdateListener, 1), client.b()) == null) {
            purchasesUpdateListener.onPurchasesQueried(client.d(), zzu.zzl());
        }
    }
}
