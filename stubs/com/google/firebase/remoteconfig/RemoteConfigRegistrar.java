package com.google.firebase.remoteconfig;

import com.google.firebase.components.ComponentContainer;

/** Stands in for Firebase's RemoteConfigRegistrar: a(container), its component factory, gives the Remote Config component. */
public final class RemoteConfigRegistrar {
    public final ComponentContainer container;

    private RemoteConfigRegistrar(ComponentContainer container) {
        this.container = container;
    }

    public static RemoteConfigRegistrar a(ComponentContainer container) {
        return new RemoteConfigRegistrar(container);
    }
}
