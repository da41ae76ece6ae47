package com.calldorado.util;

import android.content.Context;
import android.content.Intent;

/** Stands in for the caller-ID SDK's broadcast helper: sends an event to the app's own receivers. */
public final class IntentUtil {
    public enum EXTERNAL_BROADCAST_TYPE {
        crashlytics,
        stats
    }

    public static void sendExternalBroadcast(Context context, String event, EXTERNAL_BROADCAST_TYPE type, String detail) {
        context.sendBroadcast(new Intent("com.calldorado.EXTERNAL_BROADCAST").setPackage(context.getPackageName())
                .putExtra("event", event).putExtra("type", type.name()).putExtra("detail", detail));
    }
}
