/*
 * Drives VpnMainFragment inside a plain AppCompatActivity, together with the server picker,
 * connecting and disconnect screens, while the backend server provides the server list and the
 * profile files. Connection state reaches the fragment as local broadcasts with the action
 * "connectionState" and string extras; state() sends one and runs the main looper for 50 ms so the
 * view has updated. A null VPN prepare result means no permission is needed, so a tap connects at
 * once; one test sets an intent instead to go through the permission step. Setup waits for the
 * default server name to appear, which shows that the server list has loaded.
 */
package app.servers

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.storage.ServerStorage
import app.storage.StatsStorage
import backend.BackendServer
import com.android.vpnapp.activity.ConnectingActivity
import com.android.vpnapp.activity.DisconnectActivity
import com.android.vpnapp.activity.SelectServersActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanbetor.vpn.R
import com.lanbetor.vpn.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import testing.AppDriver
import testing.awaitMain
import testing.settleMain
import testing.startAppProcess

@RunWith(RobolectricTestRunner::class)
class VpnTabTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    /**
     * The controller is kept so a test can pause, stop and destroy the host screen.
     */
    private lateinit var hostScreen: ActivityController<AppCompatActivity>
    private lateinit var host: AppCompatActivity
    private lateinit var tab: VpnMainFragment

    @Before
    fun openTab() {
        backend = BackendServer.start()
        startAppProcess(context)
        // A null prepare result makes a connect attempt skip the system VPN permission dialog.
        ShadowVpnService.setPrepareResult(null)
        hostScreen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        host = hostScreen.get()
        tab = VpnMainFragment()
        // commitNow attaches the fragment at once, so its views exist before the wait below reads
        // them.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        awaitMain { tab.countryNameText!!.text == "United States" }
    }

    @After
    fun stop() = backend.stop()

    private fun state(vararg extras: Pair<String, String>) {
        val intent = Intent("connectionState")
        extras.forEach { intent.putExtra(it.first, it.second) }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        settleMain(50)
    }

    /**
     * Tapping the status text starts a connection and opens ConnectingActivity; the test waits for
     * connected before it checks that screen.
     */
    private fun connect() {
        tab.statusText!!.performClick()
        awaitMain { tab.connected }
        assertEquals(ConnectingActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun theServerListLoadsAndAPickedServerIsSavedAndConnectedTo() {
        // The backend lists three servers, and the first one is saved as the selected server.
        assertEquals(3, VpnMainFragment.servers.size)
        assertEquals("United States", ServerStorage(context).load()!!.name)
        connect()
        tab.serversLayout!!.performClick()
        val pick = shadowOf(host).nextStartedActivityForResult
        assertEquals(SelectServersActivity::class.java.name, pick.intent.component!!.className)
        // Building the picker from the same intent gives it the extras the fragment sent.
        val list = Robolectric.buildActivity(SelectServersActivity::class.java, pick.intent).setup()
        settleMain(200)
        // The list sits inside a view pager, so findRecycler searches the tree for the recycler
        // that holds all three servers.
        val rows = list.get().requireViewById<View>(R.id.viewPager).let { findRecycler(it) }
        // Row 1 is the German server; tapping it saves the choice and finishes the picker with
        // RESULT_OK.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertTrue(list.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(list.get()).resultCode)
        // The result is not passed back on its own, so it is handed to the host, which reconnects
        // and fetches "de.ovpn".
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, null)
        awaitMain { backend.requests("de.ovpn").isNotEmpty() && tab.connected }
        assertEquals("Germany", tab.countryNameText!!.text)
        assertEquals(context.getString(R.string.lblDisconnect), tab.statusText!!.text)
    }

    /**
     * A depth-first search for a RecyclerView with three items. A leaf view that is not such a
     * list fails the ViewGroup cast, runCatching turns that into null and the search moves on; if
     * nothing matches, firstNotNullOf throws.
     */
    private fun findRecycler(view: View): RecyclerView =
        if (view is RecyclerView && view.adapter?.itemCount == 3) view
        else (0 until (view as android.view.ViewGroup).childCount).firstNotNullOf { runCatching { findRecycler(view.getChildAt(it)) }.getOrNull() }

    @Test
    fun connectingFromTheMainScreenClosesTheConnectingScreenAndCountsTheConnection() {
        // This test uses the real MainActivity, so the setup's host screen is torn down first.
        hostScreen.pause().stop().destroy()
        val driver = AppDriver()
        val main = driver.launch(Intent(context, MainActivity::class.java)) as MainActivity
        val tab = main.supportFragmentManager.fragments.filterIsInstance<VpnMainFragment>().single()
        awaitMain { tab.countryNameText!!.text == "United States" }
        // A non-null prepare result makes the tap send the VPN permission intent, which the driver
        // records as external.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        tab.statusText!!.performClick()
        driver.run(100)
        val permission = driver.external.single { it.action == "android.net.vpn.PREPARE" }
        // Cleared before the grant is delivered, so the retry that follows does not ask again.
        ShadowVpnService.setPrepareResult(null)
        shadowOf(main).receiveResult(permission, Activity.RESULT_OK, null)
        // The flow passes through ConnectingActivity and then returns to MainActivity.
        driver.runUntil("ConnectingActivity")
        driver.runUntil("MainActivity")
        assertEquals(1, backend.requests("us.ovpn").size)
        assertEquals(context.getString(R.string.lblDisconnect), tab.statusText!!.text)
        val stats = StatsStorage(context)
        assertEquals(1L, stats.getLong("totalConnections"))
        // Connections are counted twice: once in total and once under the day's key, todayDate
        // plus "_connections".
        assertEquals(1L, stats.getLong(tab.todayDate + "_connections"))
        assertTrue(tab.connectButton!!.isSelected)
        assertTrue(tab.connectStartTime > 0)
    }

    @Test
    fun aBadProfileIsReportedAndNoNetworkIsSaid() {
        // The profile address points at a backend endpoint whose answer holds no remote, so the
        // tap shows the no_remote_defined toast and no connection is made.
        ServerStorage(context).save(app.model.ServerItem("x", "Broken", backend.base() + "/engine/inappreporting/successInapp", "u", "p", "x"))
        // Reloads the saved server, so the fragment uses the one just stored.
        tab.handleServerIntent(null)
        tab.statusText!!.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == context.getString(R.string.no_remote_defined) }
        settleMain()
        assertFalse(tab.connected)
        assertEquals(context.getString(R.string.strConnect), tab.statusText!!.text)

        // An address that cannot be fetched ends in a plain "Error" toast.
        ServerStorage(context).save(app.model.ServerItem("x", "Nowhere", "not an address", "u", "p", "x"))
        tab.handleServerIntent(null)
        tab.statusText!!.performClick()
        awaitMain { ShadowToast.getTextOfLatestToast() == "Error" }

        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tab.statusText!!.performClick()
        // Offline, the tap shows its toast at once, so no wait is needed.
        assertEquals(context.getString(R.string.strNoInternetConnectionMsg), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachStateHasItsStatusTextAndTheByteCountsShow() {
        val status = tab.statusText!!
        // Each state name is paired with the status text resource the fragment must show for it.
        for ((name, text) in listOf("RECONNECTING" to R.string.strReconnectionMsg, "USERPAUSE" to R.string.pauseVPN,
            "AUTH_FAILED" to R.string.strAuthFailedMsg, "AUTH" to R.string.strAuthMsg, "CONNECTED" to R.string.lblDisconnect,
            "DISCONNECTED" to R.string.strConnect)) {
            state("state" to name)
            assertEquals(name, context.getString(text), status.text)
        }
        state("state" to "WAIT")
        // The waiting text is formatted with the current server's name.
        assertEquals(context.getString(R.string.strWaitingMsg, "United States"), status.text)
        state("state" to "NONETWORK")
        assertFalse(tab.connectButton!!.isSelected)
        // After NONETWORK, a delayed reset that fires within 11 seconds puts the status back to
        // Connect.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11))
        assertEquals(context.getString(R.string.strConnect), status.text)
        // Only the part between the arrow and " - " is shown, with a trailing space: "↓2 kB - 1
        // kB/s" becomes "2 kB ".
        state("byteIn" to "↓2 kB - 1 kB/s", "byteOut" to "↑1 kB - 512 B/s")
        assertEquals("2 kB ", tab.downloadSpeedText!!.text)
        assertEquals("1 kB ", tab.uploadSpeedText!!.text)
        tab.onPause()
        tab.onResume()
        state("state" to "CONNECTED")
        // A pause and resume do not stop updates, and each CONNECTED broadcast is counted: one
        // came from the loop and one from here, giving 2.
        assertEquals(2L, StatsStorage(context).getLong("totalConnections"))

        state("state" to "NONETWORK")
        // Once the host is destroyed, neither the pending reset nor a DISCONNECTED broadcast
        // clears connected.
        hostScreen.pause().stop().destroy()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(11))
        state("state" to "DISCONNECTED")
        assertTrue(tab.connected)
    }

    @Test
    fun theDisconnectSheetAndScreenStopOrKeepTheConnection() {
        connect()
        // Tapping while connected opens a bottom sheet: the "no" button keeps the connection and
        // the "yes" button stops it.
        tab.statusText!!.performClick()
        val keep = ShadowDialog.getLatestDialog() as BottomSheetDialog
        keep.findViewById<TextView>(R.id.delete_no)!!.performClick()
        assertTrue(tab.connected)
        tab.statusText!!.performClick()
        (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<TextView>(R.id.delete_yes)!!.performClick()
        settleMain()
        assertFalse(tab.connected)
        assertEquals(context.getString(R.string.strConnect), tab.statusText!!.text)

        // DisconnectActivity finishes on either button, with RESULT_OK for yes and RESULT_CANCELED
        // for no.
        val yes = Robolectric.buildActivity(DisconnectActivity::class.java).setup().get()
        yes.requireViewById<View>(R.id.delete_yes).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(yes).resultCode)
        assertTrue(yes.isFinishing)
        val no = Robolectric.buildActivity(DisconnectActivity::class.java).setup().get()
        no.requireViewById<View>(R.id.delete_no).performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).resultCode)
        assertTrue(no.isFinishing)
    }

    @Test
    fun theConnectingScreenWaitsThenShowsConnectedAndCloses() {
        val screen = Robolectric.buildActivity(ConnectingActivity::class.java).setup()
        val activity = screen.get()
        assertEquals(View.VISIBLE, activity.waitText.visibility)
        // After a pause and resume, the screen still receives the animation broadcast, which hides
        // the wait text, shows the connected text and then finishes the screen.
        screen.pause().resume()
        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("connectionStateAnim"))
        settleMain(50)
        assertEquals(View.GONE, activity.waitText.visibility)
        assertEquals(View.VISIBLE, activity.connectedText.visibility)
        awaitMain { activity.isFinishing }
    }
}
