package com.google.firebase.datatransport;

import com.google.firebase.components.ComponentContainer;

/** Stands in for Firebase's TransportRegistrar: a(container), its component factory, gives the transport component. */
public final class TransportRegistrar {
    public final ComponentContainer container;

    private TransportRegistrar(ComponentContainer container) {
        this.container = container;
    }

    public static TransportRegistrar a(ComponentContainer container) {
        return new TransportRegistrar(container);
    }
}
