package com.calldorado.ad.data_models;

import android.content.Context;

/**
 * Stands in for the caller-ID SDK's ad profile: the ad unit (m), the placement (B), whether the
 * profile may fill (u), and whether it asks for test ads (k).
 */
public final class AdProfileModel {
    public String m = "";
    public String B = "";
    public boolean u = true;
    public boolean testAds;

    public boolean k(Context context) {
        return testAds;
    }

    public String getAdUnitId() {
        return m;
    }

    public String getPlacement() {
        return B;
    }

    public String getDebugInfo() {
        return " unit=" + m + " placement=" + B;
    }
}
