package com.google.android.gms.ads;

/** Stands in for the SDK's ResponseInfo: which adapter served the ad. */
public final class ResponseInfo {
    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
