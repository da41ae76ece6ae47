/*
 * Parses OpenVPN configuration text into a profile, validates it, adds the caller's name and
 * credentials, then stores and launches it, reporting empty, invalid or unparseable input as
 * RemoteException.
 */
package app.vpn.importer;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.lanbetor.vpn.R;

import de.blinkt.openvpn.core.ConfigParser;

import java.io.IOException;
import java.io.StringReader;

import core.VpnLauncher;
import core.ProfileStore;

public final class ConfigImporter {

    /**
     * A null or empty configuration is rejected before parsing.
     */
    public static void importConfig(Context context, String vpnConfiguration, String name, String username, String password) throws RemoteException {
        if (TextUtils.isEmpty(vpnConfiguration)) {
            throw new RemoteException("config is empty");
        }

        ConfigParser configParser = new ConfigParser();
        try {
            configParser.parseConfig(new StringReader(vpnConfiguration));
            VpnProfile vp = configParser.convertProfile();
            vp.name = name;
            int error = vp.checkProfile(context);
            // checkProfile returns a string resource id, and any id other than no_error_found
            // becomes its localized message.
            if (error != R.string.no_error_found) {
                throw new RemoteException(context.getString(vp.checkProfile(context)));
            }

            vp.profileCreator = context.getPackageName();
            vp.username = username;
            vp.password = password;

            // The profile is made current before being stored and launched.
            VpnLauncher.currentProfile = vp;
            VpnLauncher.storeProfile(context, vp, true, true);
            ProfileStore.launch(vp, context);
        } catch (IOException | ConfigParser.ConfigParseError e) {
            throw new RemoteException(e.getMessage());
        }
    }
}
