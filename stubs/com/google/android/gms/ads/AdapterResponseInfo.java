package com.google.android.gms.ads;

/** Stands in for the SDK's per-adapter response. */
public final class AdapterResponseInfo {
    public String getAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }

    public AdError getAdError() {
        return null;
    }
}
