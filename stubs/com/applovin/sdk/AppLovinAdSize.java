package com.applovin.sdk;

/** Stands in for AppLovin's banner sizes (height in dp). */
public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize(50);
    public static final AppLovinAdSize LEADER = new AppLovinAdSize(90);

    public final int height;

    private AppLovinAdSize(int height) {
        this.height = height;
    }
}
