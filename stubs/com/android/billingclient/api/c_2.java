package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.billing.PurchasesUpdateListener;
import receivers.ReceiverRegistration;

/**
 * Stands in for Play Billing's client (obfuscated as c_2) with the fields and calls BillingManager
 * uses: state a (0 disconnected, 1 connecting, 2 connected, 3 closed), the library version b,
 * the purchases-updated receiver c and its registration d, the context e, the bound billing
 * service f and its connection g, k (acknowledging is supported) and the executor s. It answers
 * unpaid: SKU details come back for the asked SKUs, a billing flow ends without a purchase and the
 * owned purchases are none; a purchase reaches the app only as a PURCHASES_UPDATED broadcast,
 * which no code of the app sends.
 */
public final class c_2 {
    public int a;
    public final String b = "5.2.1";
    public final v_2 c;
    public final ReceiverRegistration d;
    public final Context e;
    public IBinder f;
    public p_2 g;
    public boolean k;
    public ExecutorService s;
    public final PurchasesUpdateListener listener;

    public c_2(boolean enablePendingPurchases, Context context, PurchasesUpdateListener listener) {
        this.e = context.getApplicationContext();
        this.listener = listener;
        this.c = new v_2(this);
        this.d = new ReceiverRegistration(c, e);
    }

    /** Whether the client is connected. */
    public boolean a() {
        return a == 2 && f != null;
    }

    /** The handler results are delivered on. */
    public Handler b() {
        return new Handler(Looper.getMainLooper());
    }

    /** The result of a call the service could not take. */
    public f_2 d() {
        return a == 0 || a == 3 ? q_2.k : q_2.i;
    }

    /**
     * Runs the call on the client's executor and, if it has not finished after the timeout, runs
     * onTimeout on the handler; null if the call could not be started.
     */
    public Future<?> f(Callable<?> call, long timeout, Runnable onTimeout, Handler handler) {
        try {
            if (s == null) {
                s = Executors.newSingleThreadExecutor();
            }
            Future<?> future = s.submit(call);
            handler.postDelayed(() -> {
                if (!future.isDone() && future.cancel(true)) {
                    onTimeout.run();
                }
            }, timeout);
            return future;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Delivers a result on the main thread, as the library does. */
    void post(Runnable delivery) {
        b().post(delivery);
    }

    /**
     * Opens the Play Store's purchase screen for the product; here there is none, so the flow
     * ends as the user leaving it, without a purchase.
     */
    public f_2 launchBillingFlow(Activity activity, SkuDetails details) {
        if (!a()) {
            return q_2.k;
        }
        // A connected client always answers OK (code 0) for the launch and then posts
        // USER_CANCELED (code 1) with null purchases, never a purchase; Play Billing shows its
        // purchase screen and reports what the user did there.
        post(() -> listener.onPurchasesUpdated(q_2.m, null));
        return q_2.j;
    }

    static List<Purchase> none() {
        return com.google.android.gms.internal.play_billing.zzu.zzl();
    }
}
