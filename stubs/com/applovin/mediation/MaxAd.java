package com.applovin.mediation;

/** Stands in for AppLovin MAX's ad: the network that served it. */
public final class MaxAd {
    private final String networkName;

    public MaxAd(String networkName) {
        this.networkName = networkName;
    }

    public String getNetworkName() {
        return networkName;
    }
}
