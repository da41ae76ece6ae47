/*
 * Robolectric tests drive MainActivity end to end against a local BackendServer that is started
 * before each test and stopped after it. Each test opens the screen through open(), then acts on
 * it with launch intents, menu selections, broadcasts, permission results and activity results. It
 * reads the outcome through started() or through the latest dialog recorded by the Robolectric
 * shadows. AdFrequencySettings and AdRepeatCounter are global objects shared by all tests, and
 * reset() puts back only the prompt rules, rate repeat and update type.
 */
package com.lanbetor.vpn.ui.activity

import ads.engine.AdFrequencySettings
import ads.engine.AdRepeatCounter
import ads.engine.LaunchPromptRule
import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import backend.BackendServer
import com.calldorado.ui.aftercall.CallerIdActivity
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.lanbetor.vpn.R
import com.lanbetor.vpn.ui.callrado.AftercallCustomView
import engine.app.adshandler.FullPagePromo
import engine.app.exitapp.ExitAdsActivity
import engine.app.exitapp.ExitAdsType2Activity
import engine.app.inapp.BillingListActivity
import engine.app.ui.AboutUsActivity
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import testing.awaitMain
import testing.settleMain

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = BackendServer.start()
        // Both phone permissions start granted, and the permission test revokes CALL_PHONE itself
        // when it needs the denied path.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)
    }

    @After
    fun reset() {
        // The settings objects outlive each test instance, so without this cleanup one test's
        // prompt rules would still fire in the next test.
        backend.stop()
        AdFrequencySettings.launchPromptRules.clear()
        AdFrequencySettings.rateRepeat = null
        // The update test sets updateType to "1" and then "2", and this line returns it to "0".
        AdFrequencySettings.updateType = "0"
    }

    /**
     * setup() runs the full create, start, resume and visible sequence, so the returned activity
     * is already on screen. The default empty Intent opens it with no extras.
     */
    private fun open(intent: Intent = Intent()) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /**
     * The title and subtitle texts are joined with no separator, so each expected header below is
     * the two texts run together.
     */
    private fun MainActivity.header() = findViewById<TextView>(R.id.tv).text.toString() + findViewById<TextView>(R.id.tvSub).text

    /**
     * Takes and removes one recorded started intent per call, and returns null when none is left.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun tabsDeepLinksAndBackKeepPagerNavigationAndHeaderInStep() {
        // The deeplink extras ask for tab 1 at launch, and the asserts check that the pager, the
        // checked bottom item and the header moved together.
        val main = open(Intent().putExtra("click_type", "deeplink").putExtra("click_value", "DL_SPEED"))
        assertEquals(1, main.viewPager!!.currentItem)
        assertTrue(main.bottomNav!!.menu.getItem(1).isChecked)
        assertEquals("SpeedTest", main.header())

        // Setting selectedItemId goes through the bottom nav's selection listener, as a tap would,
        // so the pager and header must follow back to tab 0.
        main.bottomNav!!.selectedItemId = main.bottomNav!!.menu.getItem(0).itemId
        assertEquals(0, main.viewPager!!.currentItem)
        assertEquals("VPN", main.header())

        // sendBroadcastSync delivers on this thread before it returns, so the pager check right
        // after it needs no looper idling.
        LocalBroadcastManager.getInstance(main).sendBroadcastSync(Intent("Exit_Mapper_For_App").putExtra("click_type", "deeplink").putExtra("click_value", "DL_SPEED"))
        assertEquals(1, main.viewPager!!.currentItem)
        // From tab 1, the first back press returns to tab 0 instead of leaving the screen.
        main.onBackPressed()
        assertEquals(0, main.viewPager!!.currentItem)

        // On tab 0, each further back press starts the exit screen chosen by
        // AdFrequencySettings.exitType and passes the type string on as ExitPageType. The loop
        // checks both mappings.
        for ((exitType, screen) in listOf("exit_type_2" to ExitAdsType2Activity::class.java, "exit_type_5" to ExitAdsActivity::class.java)) {
            AdFrequencySettings.exitType = exitType
            main.onBackPressed()
            val exit = started(main)
            assertEquals(screen.name, exit.component!!.className)
            assertEquals(exitType, exit.getStringExtra("ExitPageType"))
        }
    }

    @Test
    fun drawerItemsDoTheirActions() {
        // The More and Feedback entries open these configured values as intent data, which the
        // asserts below compare against.
        AdFrequencySettings.moreAppsUrl = "https://play.google.com/store/apps/developer?id=Lanbetor"
        AdFrequencySettings.feedbackLink = "mailto:support@lanbetor.example"
        val main = open()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // Calls the activity's drawer listener directly with the real menu item, which skips the
        // drawer UI.
        fun select(id: Int) = main.onNavigationItemSelected(menu.findItem(id))

        select(R.id.menu_caller_id)
        assertEquals(CallerIdActivity::class.java.name, started(main).component!!.className)
        select(R.id.menu_removeads)
        assertEquals(BillingListActivity::class.java.name, started(main).component!!.className)
        select(R.id.menu_more)
        assertEquals(AdFrequencySettings.moreAppsUrl, started(main).dataString)
        select(R.id.menu_share_app)
        assertEquals(Intent.ACTION_CHOOSER, started(main).action)
        select(R.id.menu_feedback)
        assertEquals(AdFrequencySettings.feedbackLink, started(main).dataString)
        select(R.id.menu_about)
        assertEquals(AboutUsActivity::class.java.name, started(main).component!!.className)
        // Rate-us shows a dialog instead of starting an activity, and the exit entry finishes the
        // screen.
        select(R.id.menu_rateus)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        select(R.id.menu_exitapp)
        assertTrue(main.isFinishing)
    }

    @Test
    fun launchPromptsRegistrationTopicsAndUpdateResults() {
        val main = open()
        // Builds one launch rule with only the given limit set, and the other limits stay null.
        fun rule(rate: String? = null, cp: String? = null, removeAds: String? = null) =
            LaunchPromptRule().apply { rateLimit = rate; cpLimit = cp; removeAdsLaunch = removeAds }
        // Resetting the recorded dialogs first means that a null getLatestAlertDialog afterward
        // shows that this launch opened no dialog.
        fun promptsAt(launch: Int) {
            ShadowAlertDialog.reset()
            AdRepeatCounter.launchCount = launch
            main.handleLaunchPrompts()
        }
        // Each rule is keyed to one launch count: the rate dialog at 2, the full-page promo at 3
        // and the remove-ads screen at 4.
        AdFrequencySettings.launchPromptRules.addAll(listOf(rule(rate = "2"), rule(cp = "3"), rule(removeAds = "4")))
        AdFrequencySettings.cpStartEnabled = "yes"
        AdFrequencySettings.cpStartCount = "0"
        // With rateRepeat at "5", launch 10 shows the rate dialog again. After rateRepeat is set
        // to "0", launch 11 shows nothing.
        AdFrequencySettings.rateRepeat = "5"

        promptsAt(2)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        // By this point the activity's class name is stored under DashboardName in the default
        // preferences.
        assertEquals(MainActivity::class.java.name, PreferenceManager.getDefaultSharedPreferences(app).getString("DashboardName", null))
        promptsAt(3)
        assertEquals(FullPagePromo::class.java.name, started(main).component!!.className)
        promptsAt(4)
        assertEquals(BillingListActivity::class.java.name, started(main).component!!.className)
        promptsAt(10)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        AdFrequencySettings.rateRepeat = "0"
        promptsAt(11)
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())

        // Clearing the rules and the rate repeat isolates the update path. With latestVersion "2"
        // and updateType "1" a launch shows a non-cancelable dialog, and with updateType "2" a
        // launch shows none.
        AdFrequencySettings.launchPromptRules.clear()
        AdFrequencySettings.rateRepeat = null
        AdFrequencySettings.latestVersion = "2"
        AdFrequencySettings.updateType = "1"
        promptsAt(7)
        assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable)
        AdFrequencySettings.updateType = "2"
        promptsAt(7)
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())
        // A RESULT_CANCELED result for request code 530 still brings up a dialog, titled "New
        // Update is Available" and cancelable this time.
        ShadowAlertDialog.reset()
        AdRepeatCounter.launchCount = 9
        shadowOf(main).callOnActivityResult(530, Activity.RESULT_CANCELED, null)
        assertEquals("New Update is Available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable)

        // Registration and topic subscription finish asynchronously, so awaitMain waits for a
        // requestgcm call on the backend and for the AV_1 topic. The AV_ suffix follows the
        // version code, which is 1 here.
        awaitMain { backend.requests("requestgcm").isNotEmpty() && FirebaseMessaging.getInstance().topics.contains("AV_1") }
        assertTrue(FirebaseMessaging.getInstance().topics.containsAll(listOf("all", "OS_" + android.os.Build.VERSION.RELEASE)))
        // Waits for the stored topic version to read "1" before the version code is changed.
        awaitMain { PreferenceManager.getDefaultSharedPreferences(app).getString("key_topic_app_ver", null) == "1" }
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionCode = 2
        // A second launch with versionCode 2 must subscribe to AV_2 and drop AV_1.
        open()
        awaitMain { FirebaseMessaging.getInstance().topics.contains("AV_2") }
        assertFalse(FirebaseMessaging.getInstance().topics.contains("AV_1"))
    }

    @Test
    fun callPermissionResultShowsTheDialogOrAsksForTheOverlay() {
        val main = open()
        // With CALL_PHONE revoked, a denied result for request 1002 shows a dialog whose positive
        // button reads the grant string.
        shadowOf(app).denyPermissions(Manifest.permission.CALL_PHONE)
        main.onRequestPermissionsResult(1002, arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(app.getString(R.string.grant), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The dialog button delivers its click through a posted message, so the looper is idled
        // before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(main).action)

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // With the permission granted and overlays allowed, the same result instead stores
        // PREF_OVERLAY_PERMISSION as true once pending work has run.
        ShadowSettings.setCanDrawOverlays(true)
        main.onRequestPermissionsResult(1002, arrayOf(Manifest.permission.CALL_PHONE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        settleMain(100)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PREF_OVERLAY_PERMISSION", false))
    }

    @Test
    fun afterCallCardsOpenTheMainScreenOnTheirTab() {
        // Each after-call card maps to a tab index: the VPN card to 0 and the speed card to 1.
        for ((card, tab) in listOf(R.id.cv_use_vpn to 0, R.id.cv_internet_speed to 1)) {
            val callerScreen = Robolectric.buildActivity(CallerIdActivity::class.java).setup().get()
            // The custom view is built on a real caller-id activity so that the click can start
            // MainActivity from it and finish it.
            AftercallCustomView(callerScreen).rootView.findViewById<android.view.View>(card).performClick()
            val opened = shadowOf(callerScreen).nextStartedActivity
            assertEquals(MainActivity::class.java.name, opened.component!!.className)
            assertEquals(tab, opened.getIntExtra("AFTERCALL_PARAM_FROM", -1))
            assertTrue(callerScreen.isFinishing)
            // Reopening MainActivity with the forwarded intent shows that AFTERCALL_PARAM_FROM
            // selects the pager page.
            assertEquals(tab, open(opened).viewPager!!.currentItem)
        }
    }
}
