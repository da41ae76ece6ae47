package com.applovin.sdk;

/** Stands in for AppLovin's SDK configuration, handed to the initialisation listener. */
public final class AppLovinSdkConfiguration {
}
