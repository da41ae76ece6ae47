/*
 * Drives the main VPN screen: it shows the chosen server, starts and stops the tunnel, and mirrors
 * connection state pushed through local broadcasts. On view creation it wires its views, asks the
 * shared view model to fetch servers, and may start a connection when the hosting intent carries a
 * server extra. A connect request first checks the network and obtains VPN consent, then downloads
 * the server's profile on a background task, imports it and opens the connecting screen. State
 * broadcasts then flip the connected and connecting flags, update labels and daily counters, and
 * feed the speed fields. A companion object holds the server list and one progress dialog shared
 * by both background tasks.
 */
package app.servers

import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.VpnService
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import ads.engine.AdFrequencySettings
import app.ads.ActivityAdCounter
import app.ads2.AdManager
import analytics.Analytics
import app.api.ServerEntry
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.connection.ConnectionStateHolder
import app.model.ServerItem
import androidx.activity.result.contract.ActivityResultContracts
import app.storage.ServerStorage
import app.storage.StatsStorage
import core.VpnLauncher
import app.vpn.control.VpnSession
import app.vpn.importer.ConfigImporter
import app.viewstate.StateViewModel
import com.android.vpnapp.activity.ConnectingActivity
import com.android.vpnapp.activity.SelectServersActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanbetor.vpn.R
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.VpnStatus
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.TimeZone

/**
 * Handles its own clicks for the server row and the status text, which doubles as the connect and
 * disconnect control.
 */
class VpnMainFragment : Fragment(), View.OnClickListener {
    var statusText: TextView? = null
    var countryNameText: TextView? = null
    var downloadSpeedText: TextView? = null
    var uploadSpeedText: TextView? = null
    var flagImage: ImageView? = null
    var serversLayout: ConstraintLayout? = null
    var connectButton: ImageButton? = null
    var selectedServer: ServerItem? = null
    var serverStorage: ServerStorage? = null
    var statsStorage: StatsStorage? = null
    /**
     * Set only by a CONNECTED broadcast and cleared by stopVpn or a DISCONNECTED broadcast; the
     * status text click reads it to choose between the disconnect sheet and a new connection.
     */
    var connected = false
    /**
     * Raised after a profile is imported and on CONNECTED; together with connected it makes
     * startConnection act as a toggle that stops instead of connecting.
     */
    var connecting = false
    var viewModel: StateViewModel? = null
    private var activity: FragmentActivity? = null
    var loadServersTask: LoadServersTask? = null
    /**
     * Formatted once in onCreateView as day-month-year, so daily counters use the date the view
     * was created on, even if a session spans midnight.
     */
    var todayDate: String? = null
    /**
     * Wall-clock milliseconds taken on CONNECTED; the timer subtracts it from the current time to
     * get the session length.
     */
    var connectStartTime: Long = 0
    /**
     * Keeps the last non-null state string received; a null state leaves it unchanged.
     */
    var state: String? = ""
    /**
     * Registered as a property initializer because activity result launchers must be registered
     * while the fragment is being created, before it starts.
     */
    val serverSelectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

            try {
                // The selection screen writes its choice to storage, so the server is reloaded
                // here whatever the result code is.
                selectedServer = serverStorage!!.load()
                // On RESULT_OK a running session is stopped first; stopVpn clears both flags, so
                // the following startConnection connects instead of toggling off.
                if (result.resultCode == Activity.RESULT_OK) {
                    if (connected) {

                        stopVpn()
                    }
                    startConnection()
                }
                if (selectedServer != null) {
                    try {
                        countryNameText!!.text = selectedServer!!.name
                    } catch (e: Exception) {
                    }
                }
                // Throws when storage holds no server; the catch below logs it and the flag reset
                // is skipped.
                Objects.requireNonNull(selectedServer)
                flagImage!!.setImageResource(0)
            } catch (e: Exception) {
                ActivityAdCounter.logException(e)
            }
            // Runs even after a failure above, pointing the VPN log cache at the activity's cache
            // directory.
            VpnStatus.initLogCache(activity!!.cacheDir)

        }
    /**
     * Created on the main thread during fragment construction, so posted runnables run on the UI
     * thread.
     */
    val handler = Handler()
    /**
     * Reposts itself every 500 ms from the moment CONNECTED arrives until stopVpn or DISCONNECTED
     * removes it.
     */
    val timerRunnable: Runnable = object : Runnable {
        override fun run() {
            try {
                val currentTime = System.currentTimeMillis()
                val startTime = connectStartTime
                val elapsedTime = currentTime - startTime

                // Format time as hours:minutes:seconds
                val date = Date(elapsedTime)
                val formatter: DateFormat =
                    SimpleDateFormat("HH:mm:ss", Locale.ENGLISH)
                // UTC keeps the elapsed milliseconds from being shifted by the device zone;
                // 3,725,000 ms formats as 01:02:05.
                formatter.timeZone = TimeZone.getTimeZone("UTC")
                val formattedTime = formatter.format(date)

                // Rescheduling sits inside the try, so an exception in formatting ends the loop.
                handler.postDelayed(this, 500)
            } catch (e: Exception) {
            }
        }
    }
    /**
     * Registered in onResume on the local broadcast action connectionState; the intent carries a
     * state string and two speed strings.
     */
    val stateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // Handled in its own try so a failing state update still lets the speed fields
                // refresh.
                onStateChanged(intent.getStringExtra("state"))
            } catch (e: Exception) {
                ActivityAdCounter.logException(e)
            }
            try {
                val upSpeed = intent.getStringExtra("byteIn")
                val downSpeed = intent.getStringExtra("byteOut")
                // Each speed string is split on "-" and only the first piece is kept; when an
                // extra is missing the static speed resource is used instead.
                val splitUlSpeed =
                    if (upSpeed != null) upSpeed.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray() else null
                val downloadSpeedStr =
                    if (splitUlSpeed != null) splitUlSpeed[0] else getString(R.string.strStaticSpeed)
                val splitDlSpeed =
                    if (downSpeed != null) downSpeed.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray() else null
                val uploadSpeedStr =
                    if (splitDlSpeed != null) splitDlSpeed[0] else getString(R.string.strStaticSpeed)
                // The first character of each chosen piece is dropped before display, so a piece
                // shorter than one character throws and the catch leaves the fields unchanged.
                val downloadSpeed = downloadSpeedStr.substring(1)
                val uploadSpeed = uploadSpeedStr.substring(1)
                downloadSpeedText!!.text = downloadSpeed
                uploadSpeedText!!.text = uploadSpeed
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(
         inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
         val view = inflater.inflate(R.layout.content_vpn, container, false)

        activity = getActivity()
        serverStorage = ServerStorage(activity)
        statsStorage = StatsStorage(activity)
        // Today's date, formatted in English so month abbreviations do not depend on the device
        // locale, becomes the prefix of the daily connection counter key.
        val currentDate: Date = Calendar.getInstance().getTime()
        val dateFormat: DateFormat =
            SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
        todayDate = dateFormat.format(currentDate)
        statusText = view.findViewById(R.id.txtStatus)
        serversLayout = view.findViewById(R.id.layoutServers)
        connectButton = view.findViewById(R.id.btnConnect)
        flagImage = view.findViewById(R.id.imgCountryFlag)
        countryNameText = view.findViewById(R.id.txtCountryName)
        downloadSpeedText = view.findViewById(R.id.txtDownloadSpeed)
        uploadSpeedText = view.findViewById(R.id.txtUploadSpeed)
        // Scoped to the activity, so other fragments of the same activity share this view model
        // and its state holder.
        viewModel = ViewModelProvider(requireActivity()).get(
            StateViewModel::class.java
        )
        // A fresh holder replaces any earlier one on each view creation.
        viewModel!!.state = ConnectionStateHolder(getActivity())
        // Must run after the views and storage above exist, because the observer it registers can
        // update them.
        fetchServers()

        // Only the presence of the key_server extra matters; its value is never read.
        if (activity!!.intent != null) handleServerIntent(
            activity!!.intent.getStringExtra("key_server")
        )

        serversLayout!!.setOnClickListener(this)
        statusText!!.setOnClickListener(this)
return view
    }

    /**
     * Starts a server fetch through the holder and observes its live data for the view's lifetime,
     * so the observer goes away when the view is destroyed.
     */
    fun fetchServers() {
        val stateViewModel = viewModel
        Objects.requireNonNull(stateViewModel)
        val connectionStateHolder = stateViewModel!!.state
        connectionStateHolder?.fetchServers()
        // The observer gets this fragment and can update it when new server state arrives.
        viewModel!!.state!!.stateLiveData.observe(
            viewLifecycleOwner,
            ServerStateObserver(
                this
            )
        )
    }

    /**
     * Same steps as the selection result callback, except that a non-null action takes the place
     * of RESULT_OK.
     */
    fun handleServerIntent(action: String?) {
        try {
            selectedServer = serverStorage!!.load()
            if (action != null) {
                if (connected) {
                    stopVpn()
                }
                startConnection()
            }
            if (selectedServer != null) {
                try {
                    countryNameText!!.text = selectedServer!!.name
                } catch (e: Exception) {
                }
            }
            Objects.requireNonNull(selectedServer)
            flagImage!!.setImageResource(0)
        } catch (e: Exception) {
            ActivityAdCounter.logException(e)
        }
        VpnStatus.initLogCache(activity!!.cacheDir)
    }

    /**
     * Acts as a toggle: a live or pending session is stopped, otherwise a new connection starts
     * once the network and VPN consent checks pass.
     */
    fun startConnection() {
        // connecting is cleared here too, even though stopVpn clears it again.
        if (connected || connecting) {
            connecting = false
            stopVpn()
            return
        }
        val cManager = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cManager.activeNetworkInfo
        // With no active or connecting network only a toast is shown and no flags change.
        if (netInfo != null && netInfo.isConnectedOrConnecting) {
            // A non-null intent means the user still has to grant VPN consent; vpnPrepareLauncher
            // then starts the download only on RESULT_OK, while a null intent means consent was
            // already given.
            val intent = VpnService.prepare(activity)
                if (intent != null) {
                    vpnPrepareLauncher.launch(intent)
                } else {
                    startConfigDownload()
                }
            // The waiting message is set right away, even while the consent dialog is still open.
            if (selectedServer != null) {
                try {
                    statusText!!.text = getString(
                        R.string.strWaitingMsg,
                        selectedServer!!.name
                    )
                } catch (e: Exception) {
                }
            }
        } else {
            Toast.makeText(activity, getString(R.string.strNoInternetConnectionMsg), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Maps state strings from the broadcast onto the flags, the button selection, the status text
     * and counters; strings not listed below are ignored.
     */
    fun onStateChanged(status: String?) {
        var currentState = status
        if (status != null) {
            state = status
            when (currentState) {
                "CONNECTED" -> {
                    // Both flags are raised, so a later click on the status text offers to
                    // disconnect.
                    connected = true
                    connecting = true
                    statusText!!.text = getString(R.string.lblDisconnect)
                    connectButton!!.isSelected = true
                    // A missing counter is read as its stored default; if today's count is 2 and
                    // the total is 10, they become 3 and 11.
                    val todayConnections =
                        statsStorage!!.getLong(todayDate + "_connections")
                    val totalConnections = statsStorage!!.getLong("totalConnections")
                    statsStorage!!.putLong(
                        "$todayDate" + "_connections",
                        todayConnections + 1
                    )
                    statsStorage!!.putLong("totalConnections", totalConnections + 1)
                    // A repeated CONNECTED resets the start time and posts the timer again
                    // alongside any copy already queued.
                    connectStartTime = System.currentTimeMillis()
                    val i = 0
                    // A delay of 0 makes the first tick run on the next pass of the main looper.
                    handler.postDelayed(timerRunnable, i.toLong())

                    // Tells other listeners in the app that the connection state changed.
                    val intent = Intent("connectionStateAnim")
                    LocalBroadcastManager.getInstance(activity!!).sendBroadcast(intent)
                }

                "RECONNECTING" -> {
                    connectButton!!.isSelected = false
                    statusText!!.text = getString(R.string.strReconnectionMsg)
                }
                "USERPAUSE" -> {
                    connectButton!!.isSelected = false
                    statusText!!.text = getString(R.string.pauseVPN)
                }
                "NONETWORK" -> {
                    connectButton!!.isSelected = false
                    // After 10 seconds the label returns to the connect text; the flags are left
                    // as they are.
                    Handler(
                        Looper.getMainLooper()
                    ).postDelayed({
                        activity!!.runOnUiThread {
                            // The screen may have been left in the meantime.
                            if (isAdded) statusText!!.text = getString(R.string.strConnect)
                        }
                    }, 10000)
                }

                "AUTH_FAILED" -> {
                    connectButton!!.isSelected = false
                    statusText!!.text = getString(R.string.strAuthFailedMsg)
                    val intent = Intent("connectionStateAnim")
                    LocalBroadcastManager.getInstance(activity!!).sendBroadcast(intent)
                }
                "DISCONNECTED" -> {
                    connectButton!!.isSelected = false
                    connecting = false
                    // Text and timer are reset only when a session had actually connected, so a
                    // DISCONNECTED during setup leaves the waiting message.
                    if (connected) {
                        connected = false
                        statusText!!.text = getString(R.string.strConnect)
                        try {
                            if (timerRunnable != null) {
                                handler.removeCallbacks(timerRunnable)
                            }
                        } catch (e3: Exception) {
                            ActivityAdCounter.logMessage(e3.message)
                        }
                    }
                }


                "WAIT" -> {

                    connectButton!!.isSelected = false
                    if (selectedServer != null) {
                        try {
                            statusText!!.text = getString(
                                R.string.strWaitingMsg,
                                selectedServer!!.name
                            )
                        } catch (e: Exception) {
                        }
                    }
                }

                "AUTH" -> {
                    connectButton!!.isSelected = false
                    statusText!!.text = getString(R.string.strAuthMsg)
                }
            }
        }
    }

    /**
     * Throws NullPointerException to the caller when no server is selected, since the check sits
     * outside the try.
     */
    fun startConfigDownload() {
        Objects.requireNonNull(selectedServer)
        val fileUrl = selectedServer!!.url
        try {
            if (context != null) {
                // The task is skipped when the fragment is no longer attached to a context.
                val asyncTask =
                    DownloadConfigTask(WeakReference(this@VpnMainFragment), fileUrl)
                asyncTask.execute()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Unregistering first keeps repeated resumes from registering the receiver twice.
     */
    override fun onResume() {
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(stateReceiver)
        LocalBroadcastManager.getInstance(activity!!).registerReceiver(
            stateReceiver,
            IntentFilter("connectionState")
        )
        if (selectedServer == null) {
            selectedServer = serverStorage!!.load()
        }
        super.onResume()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        // The connection states are heard while the tab lives, also under another screen.
        activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(stateReceiver) }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }




    /**
     * Turns fetched server entries into indexed ServerItems, publishes them in the shared servers
     * list and stores the first one as the default when nothing is saved yet.
     */
    class LoadServersTask(
        listFragment: WeakReference<VpnMainFragment?>,
        serverLists: List<ServerEntry?>
    ) :
        AsyncTask<Any?, Any?, Any?>() {
        val owner: VpnMainFragment
        val pendingServers: MutableList<ServerEntry> = ArrayList()
        var loadedServers = ArrayList<ServerItem>()

        init {
            owner = listFragment.get()!!
            // The cast assumes the incoming list holds no nulls; a null entry would fail when its
            // fields are read in the loop.
            pendingServers.addAll(serverLists as Collection<ServerEntry>)
        }

        override fun onPreExecute() {
            super.onPreExecute()
            showProgressDialog(owner.activity)
        }

        override fun doInBackground(vararg params: Any?): Any? {
            // The list is cleared first, so a task run again does not keep items from a previous
            // run.
            if (loadedServers == null) loadedServers = ArrayList()
            loadedServers.clear()
            for (s in pendingServers) {
                ServerItem(s.code, s.name, s.url, s.username, s.password, s.flag).also {
                    loadedServers.add(
                        it
                    )
                }
            }


            // Replaces the shared companion list that onClick checks to decide whether servers are
            // available.
            if (servers == null) servers = ArrayList()
            servers.clear()
            servers.addAll(owner.AddIndex(loadedServers))
            try {
                // An empty result makes servers[0] throw, which is caught and logged, and nothing
                // is saved.
                if (owner.serverStorage!!.load() == null) {
                    owner.serverStorage!!.save(
                        servers[0]
                    )
                }
            } catch (e: Exception) {
                ActivityAdCounter.logException(e)
            }
            return servers
        }

        override fun onPostExecute(o: Any?) {
            super.onPostExecute(o)
            // Prefers the stored choice, which doInBackground has just filled when it was empty.
            if (owner.serverStorage != null) owner.selectedServer =
                owner.serverStorage!!.load() else owner.selectedServer = servers[0]
            if (owner.selectedServer != null) {
                try {
                    owner.countryNameText!!.text = owner.selectedServer!!.name
                } catch (e: Exception) {
                }
            }
            // When no server ends up selected this throws on the main thread before the progress
            // dialog is dismissed.
            Objects.requireNonNull(owner.selectedServer)
            owner.flagImage!!.setImageResource(0)
            dismissProgressDialog()
        }
    }

    /**
     * Downloads the selected server's profile to the cache, then on the main thread imports it
     * with the server's credentials and opens the connecting screen.
     */
    class DownloadConfigTask(
        listFragment: WeakReference<VpnMainFragment?>,
        fileUrl: String?
    ) :
        AsyncTask<Any?, Any?, Any>() {
        val owner: VpnMainFragment
        val url: String?

        init {
            owner = listFragment.get()!!
            url = fileUrl
        }

        override fun onPreExecute() {
            super.onPreExecute()
            showProgressDialog(owner.activity)
        }

        override fun doInBackground(vararg params: Any?): Any? {
            // Any older profile is deleted first, so a failed download never leaves a previous
            // file to be imported.
            val destinationFile: File? = try {
                val outputFile = File(
                    owner.activity!!.cacheDir, "VpnServer.ovpn"
                )
                // Returns the file object even though nothing has been written to it yet; the copy
                // loop below creates its contents.
                if (outputFile.exists()) {
                    outputFile.delete()
                }
                outputFile
            } catch (e: IOException) {
                return null
            }


            var inputStream: InputStream? = null
            var outputStream1: OutputStream? = null
            try {

                var URLNames: URL? = null
                try {
                    URLNames = URL(url)
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                }
                try {
                    val urlConnection: HttpURLConnection = URLNames!!.openConnection() as HttpURLConnection
                    urlConnection.connect()
                    inputStream = urlConnection.inputStream
                } catch (e: Exception) {
                    // A malformed or missing address fails here too, as a null URL.
                    e.printStackTrace()
                    // Toasts must be shown from the main thread
                    Handler(Looper.getMainLooper()).post {
                        Toast.makeText(owner.activity, "Error", Toast.LENGTH_LONG).show()
                    }
                }
                // A null stream means the connection failed and the toast is already queued, so
                // the task ends with null and onPostExecute does nothing but dismiss the dialog.
                if (inputStream == null) {
                    return null
                }

                // Copies in 4096-byte chunks until read returns -1, writing only the bytes each
                // read returned.
                val buffer = ByteArray(4096)
                var bytesRead = 0
                Objects.requireNonNull(url)
                outputStream1 = FileOutputStream(destinationFile)


                while (inputStream.read(buffer).also {
                        bytesRead = it
                    } != -1) {
                    outputStream1.write(buffer, 0, bytesRead)
                }
                outputStream1.flush()
                return destinationFile
            } catch (ignored: IOException) {
            } finally {
                // Both streams are closed whether the copy finished, failed with an IOException or
                // returned early.
                inputStream?.close()
                outputStream1?.close()
            }
            return null
        }

        /**
         * Runs on the main thread; the dialog is dismissed first, whatever the outcome.
         */
        override fun onPostExecute(o: Any?) {
            val file = o as File?
            super.onPostExecute(file)
            dismissProgressDialog()
            if (file != null) {
                try {
                    // Rebuilds the profile text with a newline after every line, including the
                    // last, before it is handed to the importer.
                    val stringBuilder = StringBuilder()
                    val bufferedReader =
                        BufferedReader(InputStreamReader(FileInputStream(file)))
                    while (true) {
                        val line = bufferedReader.readLine() ?: break
                        stringBuilder.append(line)
                        stringBuilder.append("\n")
                    }
                    bufferedReader.close()

                    if (owner.selectedServer != null) {
                        try {
                            // Any import failure shows its message, resets the status label and
                            // returns before connecting is set or the next screen opens.
                            ConfigImporter.importConfig(
                                owner.activity,
                                stringBuilder.toString(),
                                owner.selectedServer!!.name,
                                owner.selectedServer!!.username,
                                owner.selectedServer!!.password
                            )
                        } catch (e: Exception) {
                            Toast.makeText(owner.activity, e.message, Toast.LENGTH_LONG).show()
                            owner.statusText!!.text = owner.getString(R.string.strConnect)
                            return
                        }
                    }
                    // Marks a pending session, so a tap on the status text now stops the VPN
                    // instead of starting another download.
                    owner.connecting = true
                    if (owner.selectedServer != null) {
                        try {
                            owner.countryNameText!!.text = owner.selectedServer!!.name
                            owner.statusText!!.text = owner.getString(
                                R.string.strWaitingMsg,
                                owner.selectedServer!!.name
                            )
                        } catch (e: Exception) {
                        }
                    }
                    // Hands control to the connecting screen; later progress reaches this fragment
                    // only through the state broadcasts.
                    owner.activity!!.startActivity(
                        Intent(
                            owner.activity,
                            ConnectingActivity::class.java
                        )
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Clears both flags and the timer before stopping the service, so a broadcast handled
     * afterwards sees no active session.
     */
    fun stopVpn() {
        try {
            OpenVPNService.X = true
            connected = false
            connecting = false
            // Removing the timer here means a later DISCONNECTED finds connected already false and
            // skips its own cleanup.
            handler.removeCallbacks(timerRunnable)
            VpnLauncher.stop(activity)
            VpnSession.manager.disconnect()
            VpnSession.monitor.destroy()
            statusText!!.text = getString(R.string.strConnect)
            connectButton!!.isSelected = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Numbers servers by position, setting index on the same objects and returning a new list in
     * the same order; three servers get 0, 1 and 2.
     */
    fun AddIndex(servers: ArrayList<ServerItem>): ArrayList<ServerItem> {
        val list = ArrayList<ServerItem>()
        var i = 0
        var k = 0
        while (k < servers.size) {
            val server = servers[k]
            server.index = i
            list.add(server)
            i++
            k++
        }
        return list
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.layoutServers -> {
                Analytics.logEvent(activity!!, "FireBase_Dashboard_SelectServer")
                // An empty shared list means the server load has not finished or found nothing, so
                // the click starts a fresh fetch instead of opening the selector.
                if (servers.size > 0) {
                    serverSelectLauncher.launch(
                        Intent(
                            activity,
                            SelectServersActivity::class.java
                        ))

                    // Passes true to showNavigationAd when the setting equals "1" ignoring case,
                    // and false for any other value.
                    if (AdFrequencySettings.selectServerAdMode.equals("1", ignoreCase = true)) {
                        AdManager.getInstance()
                            .showNavigationAd(activity,true)
                    }
                    else{
                        AdManager.getInstance()
                            .showNavigationAd(activity,false)
                    }
                } else {
                    // Rebuilds the view model and state holder only when the field is null.
                    if (viewModel == null) {
                        viewModel = ViewModelProvider(
                            requireActivity()
                        ).get(
                            StateViewModel::class.java
                        )
                        viewModel!!.state = ConnectionStateHolder(getActivity())
                    }
                    // Clears any reference to an earlier load task before the new fetch.
                    loadServersTask = null
                    fetchServers()
                }
            }


            // A click while connected asks for confirmation in a bottom sheet; otherwise it calls
            // startConnection, which also stops a session still connecting.
            R.id.txtStatus -> if (connected) {
                val dialog = BottomSheetDialog(activity!!)
                dialog.setContentView(R.layout.bottom_sheet_disconnect)

                val nativeContainer = dialog.findViewById<LinearLayoutCompat>(R.id.native_ad_view)
                // Old children are removed, so the container always holds exactly one fresh banner
                // view.
                nativeContainer!!.removeAllViews()
                nativeContainer.addView(
                    AdManager.getInstance().getBannerView(
                        activity
                    )
                )

                val textYes = dialog.findViewById<TextView>(R.id.delete_yes)

                val textNo = dialog.findViewById<TextView>(R.id.delete_no)
                // Confirming stops the VPN and closes the sheet; the other option only closes it.
                textYes!!.setOnClickListener {
                    stopVpn()
                    dialog.dismiss()
                }

                textNo!!.setOnClickListener { dialog.dismiss() }
                dialog.show()

                Analytics.logEvent(activity!!, "FireBase_Dashboard_StopConnection")
            } else {
                startConnection()
                Analytics.logEvent(activity!!, "FireBase_Dashboard_StartConnection")
            }

        }
    }


    /**
     * Like serverSelectLauncher, registered at construction; a cancelled consent dialog leaves the
     * flags unchanged and downloads nothing.
     */
    val vpnPrepareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result!!.resultCode == Activity.RESULT_OK) {
            startConfigDownload()
        }
    }

    companion object {
        /**
         * One dialog is shared by both tasks; a second show while one is open does nothing, so one
         * dismiss closes it for both.
         */
        var progressDialog: Dialog? = null

        /**
         * Filled by LoadServersTask in its background step and read by onClick to decide whether a
         * server list is available.
         */
        var servers: ArrayList<ServerItem> = ArrayList()
        fun showProgressDialog(activity: Context?) {
            // A null or invalid activity makes the dialog constructor or show throw, which is only
            // printed, and the field may keep a dialog that never appeared.
            if (progressDialog == null) {
                try {
                    progressDialog = Dialog(activity!!, R.style.TransDialog)
                    progressDialog!!.setContentView(R.layout.view_progress_dialog)
                    progressDialog!!.setCancelable(true)
                    progressDialog!!.show()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        fun dismissProgressDialog() {
            try {
                if (progressDialog != null && progressDialog!!.isShowing) progressDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Reset even when dismissing failed, so the next show always builds a new dialog.
            progressDialog = null
        }
    }
}
