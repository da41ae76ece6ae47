package com.applovin.sdk;

import android.content.Context;

/**
 * Stands in for the AppLovin SDK: one instance, initialised once by initializeSdk, whose listener
 * hears the configuration on the main thread.
 */
public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private final Context context;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private boolean initialized;
    private String mediationProvider;

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new AppLovinSdk(application);
        }
        return instance;
    }

    /**
     * Here initialisation always succeeds on a later main-thread turn with an empty configuration,
     * without the server fetch the real SDK makes first.
     */
    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        AppLovinSdk sdk = getInstance(context);
        AppLovinSdkUtils.runOnUiThread(() -> {
            sdk.initialized = true;
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public String getMediationProvider() {
        return mediationProvider;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
