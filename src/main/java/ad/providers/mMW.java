package ad.providers;

import android.content.Context;

/**
 * The caller-ID pieces' investigation log under its obfuscated name: s4K records when a step
 * (such as the end of a network exchange) was last reached.
 */
public final class mMW {
    public static void s4K(Context context, String key) {
        context.getSharedPreferences("calldorado_investigation", Context.MODE_PRIVATE).edit()
                .putLong(key, System.currentTimeMillis()).apply();
    }
}
