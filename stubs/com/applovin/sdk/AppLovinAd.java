package com.applovin.sdk;

/** Stands in for AppLovin's ad. */
public interface AppLovinAd {
}
