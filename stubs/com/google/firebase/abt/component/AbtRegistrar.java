package com.google.firebase.abt.component;

import com.google.firebase.components.ComponentContainer;

/** Stands in for Firebase's AbtRegistrar: a(container), its component factory, gives the A/B Testing component. */
public final class AbtRegistrar {
    public final ComponentContainer container;

    private AbtRegistrar(ComponentContainer container) {
        this.container = container;
    }

    public static AbtRegistrar a(ComponentContainer container) {
        return new AbtRegistrar(container);
    }
}
