package core;

import android.content.Context;

import app.vpn.control.VpnSession;
import app.vpn.importer.VpnProfile;
import de.blinkt.openvpn.core.OpenVPNService;

/**
 * Stands in for the OpenVPN engine's launch helper: starts the session of a profile.
 */
public final class ProfileStore {
    public static void launch(VpnProfile profile, Context context) {
        OpenVPNService.X = false;
        VpnSession.manager.connect(context, profile);
    }
}
