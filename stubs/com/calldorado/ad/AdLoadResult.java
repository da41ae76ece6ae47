package com.calldorado.ad;

/** Stands in for the caller-ID SDK's load result kinds. */
public final class AdLoadResult {
    public enum Status {
        SUCCESS,
        ERROR_NO_FILL,
        ERROR_GENERIC
    }
}
