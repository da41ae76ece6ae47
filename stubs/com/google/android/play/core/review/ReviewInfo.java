package com.google.android.play.core.review;

/** Stands in for Play Core's ReviewInfo, the token of one review flow. */
public final class ReviewInfo {
    public int describeContents() {
        return 0;
    }
}
