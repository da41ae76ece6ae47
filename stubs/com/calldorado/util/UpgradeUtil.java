package com.calldorado.util;

import android.content.Context;

import org.json.JSONObject;

/** Stands in for the caller-ID SDK's upgrade step: g records the command the server confirmed. */
public final class UpgradeUtil {
    public static void g(Context context, JSONObject command) {
        context.getSharedPreferences("calldorado", Context.MODE_PRIVATE).edit().putString("lastCommand", String.valueOf(command)).apply();
    }
}
