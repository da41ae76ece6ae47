/*
 * Wraps android.util.Log. Each method swaps a null tag for a default and turns the message into
 * text with String.valueOf, so a null message logs as the text null.
 */
package ad.providers;

import android.util.Log;

/**
 * The caller-ID pieces' log; a missing tag logs under "Calldorado".
 */
public final class Logger {
    private static String tag(String tag) {
        return tag == null ? "Calldorado" : tag;
    }

    public static void log(String tag, String message) {
        Log.d(tag(tag), String.valueOf(message));
    }

    /**
     * debug and log both write at debug level and differ only by name.
     */
    public static void debug(String tag, String message) {
        Log.d(tag(tag), String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag(tag), String.valueOf(message));
    }

    public static void warning(String tag, String message) {
        Log.w(tag(tag), String.valueOf(message));
    }
}
