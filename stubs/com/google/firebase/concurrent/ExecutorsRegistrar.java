package com.google.firebase.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.components.ComponentContainer;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Stands in for Firebase's ExecutorsRegistrar: its four factories give the background, lite, blocking and UI executors. */
public final class ExecutorsRegistrar {
    /**
     * These are plain JDK pools, without the named and prioritized threads that Firebase's own
     * registrar gives.
     */
    public static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(2);
    public static final ExecutorService LITE = Executors.newSingleThreadExecutor();
    public static final ExecutorService BLOCKING = Executors.newCachedThreadPool();
    public static final Executor UI = command -> new Handler(Looper.getMainLooper()).post(command);

    public static Executor h(ComponentContainer container) {
        return BACKGROUND;
    }

    public static Executor a(ComponentContainer container) {
        return LITE;
    }

    public static Executor f(ComponentContainer container) {
        return BLOCKING;
    }

    public static Executor e(ComponentContainer container) {
        return UI;
    }
}
