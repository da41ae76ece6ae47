package com.calldorado;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the caller-ID SDK's entry point: f starts it for the application, b and a read
 * and record the conditions the user accepted (kept in the SDK's preferences), c asks for the
 * overlay permission the caller-ID screen needs and reports whether the app holds it; a is its
 * log tag.
 */
public final class Calldorado {
    public static final String a = "Calldorado";
    public static Context application;

    public enum Condition {
        EULA,
        PRIVACY_POLICY
    }

    public interface OverlayCallback {
        void a(boolean granted);
    }

    public static void f(Context context) {
        application = context.getApplicationContext();
    }

    private static SharedPreferences conditions(Context context) {
        return context.getSharedPreferences("calldorado_conditions", Context.MODE_PRIVATE);
    }

    public static Map<Condition, Boolean> b(Context context) {
        Map<Condition, Boolean> accepted = new HashMap<>();
        for (Condition condition : Condition.values()) {
            accepted.put(condition, conditions(context).getBoolean(condition.name(), false));
        }
        return accepted;
    }

    public static void a(Context context, HashMap<Condition, Boolean> accepted) {
        SharedPreferences.Editor editor = conditions(context).edit();
        for (Map.Entry<Condition, Boolean> entry : accepted.entrySet()) {
            editor.putBoolean(entry.getKey().name(), entry.getValue());
        }
        editor.commit();
    }

    public static void c(Activity activity, OverlayCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.a(Settings.canDrawOverlays(activity)));
    }
}
