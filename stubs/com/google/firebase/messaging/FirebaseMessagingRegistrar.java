package com.google.firebase.messaging;

import com.google.firebase.components.ComponentContainer;

/** Stands in for Firebase's FirebaseMessagingRegistrar: a(container), its component factory, gives the messaging component. */
public final class FirebaseMessagingRegistrar {
    public final ComponentContainer container;

    private FirebaseMessagingRegistrar(ComponentContainer container) {
        this.container = container;
    }

    public static FirebaseMessagingRegistrar a(ComponentContainer container) {
        return new FirebaseMessagingRegistrar(container);
    }
}
