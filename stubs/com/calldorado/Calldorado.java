package com.calldorado;

import android.content.Context;

/** Stands in for the caller-ID SDK's entry point; f starts it for the application. */
public final class Calldorado {
    public static Context application;

    public static void f(Context context) {
        application = context.getApplicationContext();
    }
}
