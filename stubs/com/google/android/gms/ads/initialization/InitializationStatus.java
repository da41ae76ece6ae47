package com.google.android.gms.ads.initialization;

/** Stands in for the SDK's InitializationStatus. */
public interface InitializationStatus {
}
