/*
 * FullPagePromo reports FULL_ADS_INHOUSE when it has nothing to show; ordinals follow the
 * declaration order, so inserting an entry shifts every later ordinal.
 */
package network;

/**
 * The ad networks and full-screen ad kinds a waterfall reports failures for.
 */
public enum AdNetwork {
    ADS_ADMOB,
    ADS_INHOUSE,
    ADS_STARTUP,
    ADS_UNITY,
    ADS_APPNEXT,
    ADS_APPLOVIN,
    ADS_FACEBOOK,
    ADS_INMOBI,
    FULL_OPEN_ADS_ADMOB,
    FULL_ADS_ADMOB,
    FULL_ADS_STARTUP,
    FULL_ADS_UNITY,
    FULL_ADS_VUNGLE,
    FULL_ADS_INHOUSE,
    FULL_ADS_FACEBOOK,
    FULL_ADS_APPLOVIN,
    FULL_ADS_APPNEXT,
    FULL_ADS_INMOBI
}
