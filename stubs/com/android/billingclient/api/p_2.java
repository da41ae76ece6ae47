package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Stands in for Play Billing's service connection (obfuscated as p_2): lock a, b set once the
 * client gave it up, and the setup listener c, told when the billing service is bound.
 */
public final class p_2 implements ServiceConnection {
    public final Object a = new Object();
    public boolean b;
    public d c;
    private final c_2 client;

    public p_2(c_2 client, d listener) {
        this.client = client;
        this.c = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        synchronized (a) {
            if (b || c == null) {
                return;
            }
        }
        client.f = service;
        client.a = 2;
        client.k = true;
        d listener = c;
        client.post(() -> listener.a(q_2.j));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        synchronized (a) {
            if (b) {
                return;
            }
        }
        client.f = null;
        client.a = 0;
    }
}
