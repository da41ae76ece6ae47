package com.applovin.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stands in for AppLovin's SDK settings. */
public final class AppLovinSdkSettings {
    private List<String> testDeviceAdvertisingIds = new ArrayList<>();
    private boolean verboseLogging;
    public final Map<String, String> extraParameters = new HashMap<>();

    public List<String> getTestDeviceAdvertisingIds() {
        return testDeviceAdvertisingIds;
    }

    public void setTestDeviceAdvertisingIds(List<String> ids) {
        testDeviceAdvertisingIds = ids;
    }

    public boolean isVerboseLogging() {
        return verboseLogging;
    }

    public void setVerboseLogging(boolean verbose) {
        verboseLogging = verbose;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }
}
