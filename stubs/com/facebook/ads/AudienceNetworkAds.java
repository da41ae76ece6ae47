package com.facebook.ads;

/**
 * Stands in for Meta Audience Network's setup. No Meta ad server is here: an ad loads only for a
 * placement id of Meta's form ("<app id>_<placement>"), as a labelled placeholder; any other
 * placement fails with "no fill".
 */
public final class AudienceNetworkAds {
    static boolean serves(String placementId) {
        return placementId != null && placementId.trim().matches("\\d+_\\d+");
    }
}
