package com.google.android.play.core.tasks;

/** Stands in for Play Core's OnCompleteListener. */
public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
