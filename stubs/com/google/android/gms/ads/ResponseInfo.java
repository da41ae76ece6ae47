package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

/** Stands in for the SDK's ResponseInfo: which adapter served the ad; this SDK mediates no other network. */
public final class ResponseInfo {
    public List<AdapterResponseInfo> getAdapterResponses() {
        return Collections.emptyList();
    }

    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
