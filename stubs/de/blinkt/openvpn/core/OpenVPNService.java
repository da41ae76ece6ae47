package de.blinkt.openvpn.core;

import android.net.VpnService;

/**
 * Stands in for the OpenVPN engine's VPN service. No tunnel can be opened here; X (obfuscated)
 * records that the user asked the running session to stop.
 */
public class OpenVPNService extends VpnService {
    public static boolean X;
}
