package com.calldorado;

import android.content.Context;
import android.graphics.Color;

import com.calldorado.configs.Configs;

/**
 * Stands in for the caller-ID SDK's application object: one per app, with its settings and its
 * colours (z()).
 */
public final class CalldoradoApplication {
    private static CalldoradoApplication instance;

    private final Context context;
    public final Configs configs;

    private CalldoradoApplication(Context context) {
        this.context = context;
        configs = new Configs(context);
    }

    public static synchronized CalldoradoApplication getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new CalldoradoApplication(application);
        }
        return instance;
    }

    public Colors z() {
        return new Colors();
    }

    /** The SDK's colour scheme: r is the accent the native ads use. */
    public static final class Colors {
        public int r(Context context) {
            return Color.rgb(0x15, 0x65, 0xC0);
        }
    }
}
