package com.applovin.sdk;

/** Stands in for AppLovin's AppLovinAdLoadListener. */
public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
