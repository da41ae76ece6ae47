package com.facebook.ads;

/** Stands in for Audience Network's ad settings: the data processing options. */
public final class AdSettings {
    public static String[] dataProcessingOptions = new String[0];

    /**
     * Only stored here; no load in these classes reads it.
     */
    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }
}
