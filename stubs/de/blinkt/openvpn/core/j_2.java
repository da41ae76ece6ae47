package de.blinkt.openvpn.core;

import java.io.File;

/**
 * Stands in for the OpenVPN engine's status log (obfuscated as j_2): e sets the directory its log
 * cache is kept in.
 */
public final class j_2 {
    public static File logCacheDir;

    public static void e(File cacheDir) {
        logCacheDir = cacheDir;
    }
}
