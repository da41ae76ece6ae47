package de.blinkt.openvpn.core;

import java.io.File;

/**
 * Stands in for the OpenVPN engine's status log: initLogCache sets the directory its log cache is
 * kept in.
 */
public final class VpnStatus {
    public static File logCacheDir;

    public static void initLogCache(File cacheDir) {
        logCacheDir = cacheDir;
    }
}
