/*
 * Saves and loads the selected server as Gson JSON under a single preference key.
 */
package app.storage

import android.content.Context
import android.preference.PreferenceManager
import app.model.ServerItem
import com.google.gson.Gson

/** The selected VPN server, kept in the app's preferences. */
class ServerStorage(context: Context?) {
    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Returns null when nothing has been saved yet.
     */
    fun load(): ServerItem? = preferences.getString(KEY, null)?.let { Gson().fromJson(it, ServerItem::class.java) }

    fun save(server: ServerItem) {
        // Each save overwrites the server saved before it.
        preferences.edit().putString(KEY, Gson().toJson(server)).apply()
    }

    companion object {
        const val KEY = "key_selected_server"
    }
}
