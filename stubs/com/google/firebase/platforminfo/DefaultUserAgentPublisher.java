package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;

/** Stands in for Firebase's DefaultUserAgentPublisher: a(container), its component factory, gives the user-agent component. */
public final class DefaultUserAgentPublisher {
    public final ComponentContainer container;

    private DefaultUserAgentPublisher(ComponentContainer container) {
        this.container = container;
    }

    public static DefaultUserAgentPublisher a(ComponentContainer container) {
        return new DefaultUserAgentPublisher(container);
    }
}
