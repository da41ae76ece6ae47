/*
 * Reads and writes long counters in the default shared preferences, by key.
 */
package app.storage

import android.content.Context
import android.preference.PreferenceManager

/** The VPN tab's counters, kept in the app's preferences. */
class StatsStorage(context: Context?) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * A key that was never written reads as 0.
     */
    fun getLong(key: String): Long = preferences.getLong(key, 0)

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }
}
