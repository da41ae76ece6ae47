/*
 * Robolectric tests cover four small parts: the connection-complete screen, the language picker,
 * the plan list adapter and the foreground connect service. Each test builds its subject directly
 * and reads back views, preferences, toasts or notification state. AdFrequencySettings.monthly and
 * pro are global purchase flags that the plan test sets, so clearPlans resets both after every
 * test.
 */
package com.lanbetor.vpn.ui.activity

import adapters.PlanAdapter
import ads.engine.AdFrequencySettings
import ads.engine.PlanItem
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.preference.PreferenceManager
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callbacks.PurchaseListener
import com.lanbetor.vpn.R
import com.lanbetor.vpn.ui.services.ConnectServices
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.settleMain

@RunWith(RobolectricTestRunner::class)
class SmallScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun clearPlans() {
        AdFrequencySettings.monthly = false
        AdFrequencySettings.pro = false
    }

    @Test
    fun completeScreenShowsTheCountryAndAdsAndGoesBack() {
        // The Country extra holds a two-letter code that the screen shows as a country name, so
        // "DE" becomes "Germany". An empty code gives "Unknown location".
        val screen = Robolectric.buildActivity(CompleteActivity::class.java, Intent().putExtra("Country", "DE")).setup().get()
        assertEquals("Germany", screen.findViewById<TextView>(R.id.tvLocation)!!.text.toString())
        // Opening the screen also sets PREF_GRANT_COMPLETE in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PREF_GRANT_COMPLETE", false))
        // Each ad container must hold exactly one child view after setup.
        assertEquals(1, screen.findViewById<LinearLayout>(R.id.adsNative)!!.childCount)
        assertEquals(1, screen.findViewById<LinearLayout>(R.id.adsBanner)!!.childCount)
        screen.findViewById<Button>(R.id.btnGoBack)!!.performClick()
        assertTrue(screen.isFinishing)

        val unknown = Robolectric.buildActivity(CompleteActivity::class.java, Intent().putExtra("Country", "")).setup().get()
        assertEquals("Unknown location", unknown.findViewById<TextView>(R.id.tvLocation)!!.text.toString())
    }

    @Test
    fun languageScreenListsLanguagesAndStoresTheChoice() {
        val screen = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        // settleMain(200) lets pending main-thread work run before the rows are counted.
        settleMain(200)
        val list = screen.mRecyclerView
        assertEquals(10, list.adapter!!.itemCount)
        // findViewHolderForAdapterPosition finds only rows that are laid out, and the !! throws
        // for any other row.
        fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals("Deutsch", row(3).findViewById<TextView>(R.id.button)!!.text.toString())

        // Tapping row 3 stores its position under KEY_POSITION, checks that row's box and leaves
        // row 0 unchecked.
        row(3).findViewById<View>(R.id.button)!!.performClick()
        settleMain(200)
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(app).getInt("KEY_POSITION", -1))
        assertTrue(row(3).findViewById<CheckBox>(R.id.checkBox)!!.isChecked)
        assertFalse(row(0).findViewById<CheckBox>(R.id.checkBox)!!.isChecked)
    }

    @Test
    fun planRowsSelectAPlanNotYetBought() {
        var chosen = -1
        // The adapter reports these type strings back as selectedBillingType.
        val plans = arrayListOf(PlanItem().apply { planName = "Monthly"; type = "monthly" }, PlanItem().apply { planName = "Pro"; type = "pro" })
        val adapter = PlanAdapter(app, plans, object : PurchaseListener {
            override fun onViewAction(view: View?, url: String?) {}
            override fun onPlanButtonClick(position: Int) { chosen = position }
        })
        // Each call creates and binds a fresh holder, so every click below goes to a newly bound
        // row for the given position.
        fun row(position: Int) = adapter.onCreateViewHolder(FrameLayout(app), 0).also { adapter.onBindViewHolder(it, position) }

        val pro = row(1)
        pro.itemView.performClick()
        // Choosing a plan that is not owned reports its position to the listener, records the
        // position and type, and paints the name black.
        assertEquals(listOf(1, 1, "pro", Color.BLACK), listOf(chosen, adapter.selectedPosition, adapter.selectedBillingType, pro.name.currentTextColor))

        // With monthly owned, clicking the monthly row shows the premium toast and leaves chosen
        // at 1, so the listener was not called.
        AdFrequencySettings.monthly = true
        row(0).itemView.performClick()
        assertEquals(1, chosen)
        assertEquals("You are already a premium member", ShadowToast.getTextOfLatestToast())
        AdFrequencySettings.monthly = false
        // Owning only pro also blocks row 0, so either flag counts as already premium for that
        // row.
        AdFrequencySettings.pro = true
        ShadowToast.reset()
        row(0).itemView.performClick()
        assertEquals(1, chosen)
        assertEquals("You are already a premium member", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun connectServiceRunsInTheForegroundWithTheStatusNotification() {
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Running create() alone must already put the service in the foreground with id 1 and the
        // fetching-data text. A second notification, id 3333 on channel "vpn", must be posted as
        // well.
        val controller = Robolectric.buildService(ConnectServices::class.java).create()
        val service = controller.get()
        assertEquals(1, shadowOf(service).lastForegroundNotificationId)
        assertEquals("Service activated, fetching data", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("vpn", notifications.getNotification(3333)!!.channelId)

        // Destroying the service stops the foreground state and removes notification 3333.
        controller.destroy()
        assertTrue(shadowOf(service).isForegroundStopped)
        assertNull(notifications.getNotification(3333))
    }
}
