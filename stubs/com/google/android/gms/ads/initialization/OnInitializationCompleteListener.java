package com.google.android.gms.ads.initialization;

/** Stands in for the SDK's OnInitializationCompleteListener. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
