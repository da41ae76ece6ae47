package com.google.android.gms.ads;

/** Stands in for the SDK's request configuration. */
public final class RequestConfiguration {
    public static final class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
