/*
 * Adds only a constant; provider lists such as rectBannerProviders stay static on
 * AdFrequencySettings.
 */
package adconfig;

import ads.engine.AdFrequencySettings;

/**
 * The name the app-open ad reads the settings under; the fields are AdFrequencySettings'.
 */
public final class AdState extends AdFrequencySettings {
    public static final String APP_LAUNCH = "APP_LAUNCH";
}
