/*
 * Stores both values as Object; the typed constructor ensures that the casts in unregister hold.
 */
package receivers;

import android.content.Context;

import com.android.billingclient.api.v_2;

/**
 * The billing client's purchases-updated receiver with the context it is registered on.
 */
public final class ReceiverRegistration {
    public final Object receiver;
    public final Object context;

    public ReceiverRegistration(v_2 receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    public void unregister() {
        v_2 registered = (v_2) receiver;
        // Unregisters only while c is true and then clears it, so a second unregister call does
        // nothing.
        if (registered.c) {
            ((Context) context).unregisterReceiver(registered);
            registered.c = false;
        }
    }
}
