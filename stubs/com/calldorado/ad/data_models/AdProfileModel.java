package com.calldorado.ad.data_models;

import android.content.Context;

/**
 * Stands in for the caller-ID SDK's ad profile: the ad unit, the placement, whether the profile
 * may fill (u), and whether it asks for test ads (k).
 */
public final class AdProfileModel {
    public String adUnitId = "";
    public String placement = "";
    public boolean u = true;
    public boolean testAds;

    public boolean k(Context context) {
        return testAds;
    }

    public String getDebugInfo() {
        return " unit=" + adUnitId + " placement=" + placement;
    }
}
