package com.google.firebase.installations;

import com.google.firebase.components.ComponentContainer;

/** Stands in for Firebase's FirebaseInstallationsRegistrar: a(container), its component factory, gives the installations component. */
public final class FirebaseInstallationsRegistrar {
    public final ComponentContainer container;

    private FirebaseInstallationsRegistrar(ComponentContainer container) {
        this.container = container;
    }

    public static FirebaseInstallationsRegistrar a(ComponentContainer container) {
        return new FirebaseInstallationsRegistrar(container);
    }
}
