package com.calldorado.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/** Stands in for the caller-ID SDK's telephony helper: b is the country the network is in, by name. */
public final class TelephonyUtil {
    public final String b;

    private TelephonyUtil(String b) {
        this.b = b;
    }

    public static TelephonyUtil i(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephony == null ? null : telephony.getNetworkCountryIso();
        return new TelephonyUtil(iso == null || iso.isEmpty() ? null : new Locale("", iso).getDisplayCountry(Locale.ENGLISH));
    }
}
