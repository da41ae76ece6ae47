package com.applovin.mediation;

/** Stands in for AppLovin MAX's ad formats. */
public final class MaxAdFormat {
    /**
     * Only MREC and NATIVE exist here; AppLovin MAX also defines BANNER, LEADER, INTERSTITIAL and
     * REWARDED, among others.
     */
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");
    public static final MaxAdFormat NATIVE = new MaxAdFormat("NATIVE");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
