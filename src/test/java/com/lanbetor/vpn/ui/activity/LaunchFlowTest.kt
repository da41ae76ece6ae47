/*
 * Follows app start-up from the splash screen through the policy, permission, launch-ad and
 * billing screens to the main screen, then checks that a second launch goes straight to the
 * launch-ad step. AppDriver launches the app, runs it for given times and records the screens
 * started, in driver.screens, and the intents sent outside the app, in driver.external. The second
 * launch in the same test reads the preferences the first one wrote, which is why it skips the
 * consent screens. The other tests build single screens and check where each button leads.
 */
package com.lanbetor.vpn.ui.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import java.time.Duration
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import com.calldorado.Calldorado
import com.lanbetor.vpn.R
import com.lanbetor.vpn.engine.TransLaunchFullAdsActivity
import device.DeviceInfo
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import prefs.AdStatus
import testing.AppDriver
import testing.awaitMain
import testing.installPlayStore
import testing.startAppProcess

@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    /**
     * PermissionActivity requests both permissions together with request code 1002.
     */
    private val phone = arrayOf(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE)

    @Before
    fun startApp() {
        backend = BackendServer.start()
        startAppProcess(app)
        installPlayStore(app)
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun firstLaunchGoesThroughConsentPolicyAndPermissionsToTheMainScreenAndALaterLaunchStraightThere() {
        val driver = AppDriver()
        val splash = driver.launchApp() as SplashActivity
        // Running for 1500 ms lets the splash show its start layout and fill the banner slot.
        driver.run(1500)
        assertEquals(View.VISIBLE, splash.layoutStart!!.visibility)
        assertEquals(1, splash.findViewById<android.widget.LinearLayout>(R.id.adsbanner).childCount)
        // The privacy link is tapped before the start layout; its browser intent is checked once
        // the policy screen is up.
        splash.findViewById<View>(R.id.tvPrivacy).performClick()
        splash.layoutStart!!.performClick()

        val policy = driver.runUntil("PolicyActivity")
        val privacy = driver.external.single().dataString!!
        // The link points at the backend's policy page with a "#privacy" fragment, and the page is
        // fetched to show that it has that section.
        assertEquals(backend.base() + "/vpn/app-policies-android.html#privacy", privacy)
        assertTrue(java.net.URL(privacy).readText().contains("<section id=\"privacy\">"))
        assertTrue(Calldorado.b(app).values.all { it })
        // Tapping start clears shouldShowStart, so later launches skip this screen.
        assertFalse(AdStatus(app).shouldShowStart())
        policy.findViewById<Button>(R.id.btnAccept).performClick()

        val permission = driver.runUntil("PermissionActivity") as PermissionActivity
        permission.findViewById<CheckBox>(R.id.cb_phone_state).isChecked = true
        assertEquals(1002, shadowOf(permission).lastRequestedPermission.requestCode)
        // When both permissions are denied, a dialog with the dont_ask header appears; its
        // positive button opens the app's details in system settings.
        permission.onRequestPermissionsResult(1002, phone, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.dont_ask_permission_header), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        driver.run(100)
        assertTrue(driver.external.any { it.action == android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS })

        shadowOf(app).grantPermissions(*phone)
        ShadowSettings.setCanDrawOverlays(true)
        // With the permissions granted and overlay drawing allowed, the screen ticks cb2, saves
        // PREF_OVERLAY_PERMISSION and moves on.
        permission.onRequestPermissionsResult(1002, phone, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        val billing = driver.runUntil("BillingListActivity")
        assertTrue(permission.findViewById<CheckBox>(R.id.cb2).isChecked)
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PREF_OVERLAY_PERMISSION", false))
        billing.findViewById<View>(R.id.conti_with_ads).performClick()
        driver.runUntil("MainActivity")
        assertEquals(listOf("SplashActivity", "PolicyActivity", "PermissionActivity", "TransLaunchFullAdsActivity", "BillingListActivity", "MainActivity"), driver.screens)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals(DeviceInfo.getVersion(app), prefs.getString("_application_version", null))
        // An older stored version and a count of 4 mimic an upgrade; the later launch resets the
        // count to 0 and rewrites the version.
        prefs.edit().putString("_application_version", "0.9").putInt("_cdo_count_3", 4).commit()

        val later = AppDriver()
        later.launchApp()
        later.run(2000)
        // Advances the main looper 10 seconds so the splash's pending work runs before the driver
        // waits for the billing screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        later.runUntil("BillingListActivity").findViewById<View>(R.id.iv_cross).performClick()
        // Closing the billing screen with the cross shows a dialog; it must be dismissed before
        // the main screen opens.
        awaitMain { later.run(40); ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        later.runUntil("MainActivity")
        assertEquals(listOf("SplashActivity", "TransLaunchFullAdsActivity", "BillingListActivity", "MainActivity"), later.screens)
        assertEquals(0, prefs.getInt("_cdo_count_3", -1))
        assertEquals(DeviceInfo.getVersion(app), prefs.getString("_application_version", null))
    }

    @Test
    fun permissionSkipAndPolicyExit() {
        val policy = Robolectric.buildActivity(PolicyActivity::class.java).setup().get()
        policy.findViewById<Button>(R.id.btnExit).performClick()
        assertTrue(policy.isFinishing)

        // Skipping permissions forwards the deep-link value to TransLaunchFullAdsActivity with
        // full_ads_type "Launch" and saves PREF_GRANT_PERMISSION_DEFAULT.
        val permission = Robolectric.buildActivity(PermissionActivity::class.java, Intent().putExtra("click_type", "deeplink").putExtra("click_value", "DL_SPEED")).setup().get()
        permission.findViewById<View>(R.id.skip).performClick()
        val next = shadowOf(permission).nextStartedActivity
        assertEquals(TransLaunchFullAdsActivity::class.java.name, next.component!!.className)
        assertEquals(listOf("DL_SPEED", "Launch"), listOf(next.getStringExtra("click_value"), next.getStringExtra("full_ads_type")))
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("PREF_GRANT_PERMISSION_DEFAULT", false))
    }

    @Test
    fun onboardingGoesOnToTheLaunchAdStep() {
        // Go Pro passes "DL_PRO" as the click value and Continue passes none; both open the
        // launch-ad step and finish the onboarding screen.
        for ((button, clickValue) in listOf(R.id.btnGoPro to "DL_PRO", R.id.btnContinue to null)) {
            val onboard = Robolectric.buildActivity(OnboardActivity::class.java).setup().get()
            onboard.findViewById<Button>(button).performClick()
            val next = shadowOf(onboard).nextStartedActivity
            assertEquals(TransLaunchFullAdsActivity::class.java.name, next.component!!.className)
            assertEquals(listOf(clickValue, "Launch"), listOf(next.getStringExtra("click_value"), next.getStringExtra("full_ads_type")))
            assertTrue(onboard.isFinishing)
        }
    }
}
