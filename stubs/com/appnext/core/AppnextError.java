package com.appnext.core;

/** Stands in for AppNext's error. */
public final class AppnextError {
    public static final String NO_ADS = "No Ads";

    private final String message;

    public AppnextError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
