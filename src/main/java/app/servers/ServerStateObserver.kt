/*
 * Starts one LoadServersTask per fragment, for the first list it observes.
 */
package app.servers

import androidx.lifecycle.Observer
import app.api.ServerEntry
import java.lang.ref.WeakReference

/** Loads a server list that arrives into the VPN tab, once per tab. */
class ServerStateObserver(private val fragment: VpnMainFragment) : Observer<List<ServerEntry>> {
    override fun onChanged(value: List<ServerEntry>) {
        // Any later list is ignored for as long as loadServersTask stays set.
        if (fragment.loadServersTask == null) {
            fragment.loadServersTask = VpnMainFragment.LoadServersTask(WeakReference(fragment), value)
            fragment.loadServersTask!!.execute()
        }
    }
}
