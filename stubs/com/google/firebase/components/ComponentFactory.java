package com.google.firebase.components;

/** Stands in for Firebase's component factory: builds one component from the container. */
public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
