/*
 * Stamps a key with the current wall-clock time in milliseconds in a private preferences file,
 * overwriting any earlier stamp for that key.
 */
package ad.providers;

import android.content.Context;

/**
 * The caller-ID pieces' investigation log: record notes when a step (such as the end of a network
 * exchange) was last reached.
 */
public final class InvestigationLog {
    public static void record(Context context, String key) {
        // apply writes in the background, so the method returns before the value reaches disk.
        context.getSharedPreferences("calldorado_investigation", Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis()).apply();
    }
}
