package com.google.android.gms.ads.nativead;

/** Stands in for the SDK's media content of a native ad. */
public final class MediaContent {
}
