package com.facebook.ads;

/** Stands in for Audience Network's Ad. */
public interface Ad {
    String getPlacementId();

    void destroy();
}
