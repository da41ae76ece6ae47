package com.google.android.gms.internal.play_billing;

import android.util.Log;

/**
 * Stands in for Play Billing's internal log (obfuscated as zzb).
 */
public final class zzb {
    public static void zzn(String tag, String message) {
        Log.v(tag, message);
    }

    public static void zzo(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzp(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
