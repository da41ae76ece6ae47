/*
 * Shows the names from VpnMainFragment's shared servers list in a RecyclerView. A tap saves that
 * server through ServerStorage and then finishes the hosting activity.
 */
package app.servers

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.storage.ServerStorage
import com.lanbetor.vpn.R

/** The server list page: a tapped server becomes the selected one and the screen closes with RESULT_OK. */
class ServerListFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View {
        // The layout's root must itself be the RecyclerView, or this cast throws.
        val list = inflater.inflate(R.layout.fragment_server_list, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_server, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The shared list is read on every bind, so it must only change in ways this
                // adapter is told about.
                val server = VpnMainFragment.servers[position]
                holder.itemView.findViewById<TextView>(R.id.txtServerName)!!.text = server.name
                holder.itemView.setOnClickListener {
                    ServerStorage(activity).save(server)
                    // The result is set before finish, so the caller sees RESULT_OK when it
                    // regains control.
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                }
            }

            override fun getItemCount() = VpnMainFragment.servers.size
        }
        return list
    }
}
