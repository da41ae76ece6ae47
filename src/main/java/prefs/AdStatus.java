/*
 * Wraps the default SharedPreferences with one editor, made in the constructor and reused for
 * every write; writes commit synchronously.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The engine's registration state and the splash's start flag in the app's preferences.
 */
public final class AdStatus {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public AdStatus(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
    }

    public boolean isGcmRegistered() {
        return preferences.getBoolean("_gcm_registration_3", false);
    }

    public boolean isReferralRegistered() {
        return preferences.getBoolean("_referal_register_3", false);
    }

    /**
     * A failure stores false rather than removing the key, so the registered check reads false
     * either way.
     */
    public void onGcmFailed() {
        editor.putBoolean("_gcm_registration_3", false).commit();
    }

    public void onReferralFailed() {
        editor.putBoolean("_referal_register_3", false).commit();
    }

    /**
     * Whether the splash still shows its start button (until the user accepted it).
     */
    public boolean shouldShowStart() {
        // Defaults to true, so a fresh install shows the start button.
        return preferences.getBoolean("splash_pref", true);
    }

    /**
     * The app version whose topics were last registered.
     */
    public String getVersionTopic() {
        // Reads NA until a version is stored, which is what a fresh install sees.
        return preferences.getString("key_topic_app_ver", "NA");
    }
}
