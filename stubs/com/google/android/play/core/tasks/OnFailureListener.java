package com.google.android.play.core.tasks;

/** Stands in for Play Core's OnFailureListener. */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
