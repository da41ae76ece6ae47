package core;

import android.content.Context;
import android.preference.PreferenceManager;

import app.vpn.importer.VpnProfile;

/**
 * Stands in for the OpenVPN engine's profile manager: the current profile, kept by name in the
 * preferences as the connected one until it is stopped.
 */
public final class VpnLauncher {
    public static VpnProfile currentProfile;

    public static void storeProfile(Context context, VpnProfile profile, boolean connected, boolean temporary) {
        currentProfile = profile;
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("lastConnectedProfile", profile.name).apply();
    }

    public static void stop(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove("lastConnectedProfile").apply();
    }
}
