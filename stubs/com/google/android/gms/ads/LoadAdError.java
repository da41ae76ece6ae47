package com.google.android.gms.ads;

/** Stands in for the SDK's LoadAdError. */
public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }
}
