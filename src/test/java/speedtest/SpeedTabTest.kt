/*
 * Drives the speed-test tab in a Robolectric activity, once against a local backend server and
 * once with no network or with an unreachable server. speedTab hosts a fresh SpeedFragment in an
 * activity that is already set up. The tests then click the check button and run the main looper
 * with awaitMain until the tab settles.
 */
package speedtest

import android.content.Context
import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.lanbetor.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import testing.awaitMain

@RunWith(RobolectricTestRunner::class)
class SpeedTabTest {
    private fun speedTab(): SpeedFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SpeedFragment()
        // commitNow makes sure the fragment's views exist before this returns, which the
        // checkButton!! calls below depend on.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun checkSpeedMeasuresTwiceAndFreesTheButton() {
        val backend = BackendServer.start()
        try {
            val tab = speedTab()
            tab.checkButton!!.performClick()
            // The click marks the tab busy at once and resets the download reading before any data
            // moves.
            assertTrue(tab.busy)
            assertEquals("0 MBPS", tab.downloadView!!.text.toString())
            // Waiting for the percentage first proves that progress was shown while the test ran,
            // not just a final result.
            awaitMain(30) { tab.checkButton!!.text.endsWith("%") }
            awaitMain(30) { !tab.busy }
            // When the run ends, the button gets back its check_speed label.
            assertEquals(tab.getString(R.string.check_speed), tab.checkButton!!.text.toString())
            for (result in listOf(tab.downloadView!!, tab.uploadView!!)) {
                // Both readings must be plain digits and dots followed by MBPS.
                assertTrue(result.text.matches(Regex("[0-9.]+ MBPS")))
            }
            assertTrue(tab.speedometer!!.speed > 0f)
            assertTrue(backend.requests("TNFVUFmUEAgu7VOMAaR1QgNZEmmRcvAw.txt").size >= 3)

            // A download message is passed to the handler directly, with no network involved:
            // 12.3456 is shown rounded to two decimals, 12.35.
            tab.handler.handleMessage(tab.handler.obtainMessage(tab.downloadWhat, SpeedFragment.SpeedInfo().apply { mbps = 12.3456 }))
            assertEquals("12.35 MBPS", tab.downloadView!!.text.toString())
        } finally {
            backend.stop()
        }
    }

    @Test
    fun offlineOrUnreachableTheTestSaysSo() {
        val tab = speedTab()
        val connectivity = tab.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The active network is saved so that it can be restored for the second half of the test.
        val network = connectivity.activeNetworkInfo
        // With no active network, the click shows the no_network dialog and the tab never becomes
        // busy.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        tab.checkButton!!.performClick()
        assertEquals(tab.getString(R.string.no_network), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertFalse(tab.busy)

        shadowOf(connectivity).setActiveNetworkInfo(network)
        // A fresh tab is created after the property is set so that it targets this loopback
        // address, and finally clears the property so later tests are unaffected.
        System.setProperty("speedtest.example", "http://127.0.0.1:9")
        try {
            val unreachable = speedTab()
            unreachable.checkButton!!.performClick()
            // The failure arrives later as a toast, not a dialog, so the looper runs until a toast
            // appears.
            awaitMain { ShadowToast.getTextOfLatestToast() != null }
            assertEquals(tab.getString(R.string.pindi_nonetworkcon), ShadowToast.getTextOfLatestToast())
        } finally {
            System.clearProperty("speedtest.example")
        }
    }
}
