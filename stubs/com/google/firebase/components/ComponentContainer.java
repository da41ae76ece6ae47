package com.google.firebase.components;

/** Stands in for Firebase's component container: gives the instance registered for a type. */
public interface ComponentContainer {
    <T> T get(Class<T> type);
}
