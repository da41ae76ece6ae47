package com.calldorado.configs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for the caller-ID SDK's settings: the ad settings, the debug, privacy and position
 * settings, the place the weather card shows (g().e) and the server's last reply (a().r).
 * Settings saved with p() go to the SDK's preferences.
 */
public final class Configs {
    public final AdConfig adConfig;
    public final DebugConfig debugConfig = new DebugConfig();
    public final PrivacyConfig privacyConfig = new PrivacyConfig();
    private final PositionConfig positionConfig = new PositionConfig();
    private final LocationConfig locationConfig = new LocationConfig();
    private final ServerConfig serverConfig = new ServerConfig();

    public Configs(Context context) {
        adConfig = new AdConfig(context.getSharedPreferences("calldorado", Context.MODE_PRIVATE));
    }

    public LocationConfig g() {
        return locationConfig;
    }

    public ServerConfig a() {
        return serverConfig;
    }

    public PositionConfig getPositionConfig() {
        return positionConfig;
    }

    /** The ad settings: response logging and D (the last ad's network). */
    public static final class AdConfig {
        private final SharedPreferences preferences;
        public boolean adResponseLoggingEnabled;
        public String D;
        public String testAdvertisingId = "";

        AdConfig(SharedPreferences preferences) {
            this.preferences = preferences;
        }

        /** Saves a setting. */
        public void p(String key, Object value, boolean save, boolean notify) {
            if (save) {
                preferences.edit().putString(key, String.valueOf(value)).apply();
            }
        }
    }

    public static final class DebugConfig {
        public boolean isDebugMode() {
            return false;
        }
    }

    public static final class PrivacyConfig {
        public boolean dataSaleAllowed;
    }

    public static final class PositionConfig {
        public int positionX;
        public int positionY;
    }

    public static final class LocationConfig {
        public String e;

        public void e(String place) {
            e = place;
        }
    }

    public static final class ServerConfig {
        public String r = "";
    }
}
