/*
 * Reads the bundled server list on demand and publishes it through stateLiveData.
 */
package app.connection

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.ServerEntry
import com.google.gson.Gson
import settings.Backend

/**
 * The VPN servers, read from the list the app ships (assets/servers.json); each .ovpn url goes
 * through the backend host settings.
 */
class ConnectionStateHolder(private val context: Context?) {
    private val servers = MutableLiveData<List<ServerEntry>>()
    val stateLiveData: LiveData<List<ServerEntry>> = servers

    fun fetchServers() {
        // Needs a non-null context and reads the whole file on the calling thread.
        val json = context!!.assets.open(SERVERS).bufferedReader().use { it.readText() }
        val entries = Gson().fromJson(json, Array<ServerEntry>::class.java).onEach { it.url = Backend.url(it.url!!) }
        // Setting value this way must happen on the main thread, and observers receive the new
        // list.
        servers.value = entries.toList()
    }

    companion object {
        const val SERVERS = "servers.json"
    }
}
