/*
 * Keeps the three flags only in static fields and ignores each context, unlike AppLovin, which
 * persists them.
 */
package com.applovin.sdk;

import android.content.Context;

/** Stands in for AppLovin's privacy settings. */
public final class AppLovinPrivacySettings {
    public static boolean doNotSell;
    public static boolean hasUserConsent;
    public static boolean isAgeRestrictedUser;

    public static void setDoNotSell(boolean value, Context context) {
        doNotSell = value;
    }

    public static void setHasUserConsent(boolean value, Context context) {
        hasUserConsent = value;
    }

    public static void setIsAgeRestrictedUser(boolean value, Context context) {
        isAgeRestrictedUser = value;
    }
}
