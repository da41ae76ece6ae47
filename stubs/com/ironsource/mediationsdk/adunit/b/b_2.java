package com.ironsource.mediationsdk.adunit.b;

/** Stands in for ironSource's ad-unit event kinds (obfuscated as b_2). */
public enum b_2 {
    LOAD_AD,
    LOAD_AD_SUCCESS,
    LOAD_AD_FAILED,
    SHOW_AD,
    AD_CLOSED
}
