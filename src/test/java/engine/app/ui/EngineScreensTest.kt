/*
 * Robolectric tests cover the engine's shared screens and helpers: MapperActivity routing of
 * notification clicks, ClickIntentHandler running each click action, and the PromptHandler rate
 * and update dialogs. The more-feature, ads-loading and about screens are covered too. clicked()
 * builds the click_type and click_value extras that all click routing here reads, and
 * activityWith() hosts a plain Activity for handlers that need one. latestAlert() casts the latest
 * recorded dialog to a framework AlertDialog and returns null when none has been shown since the
 * last reset.
 */
package engine.app.ui

import ads.engine.AdFrequencySettings
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads2.AdManager
import app.ads2.ClickIntentHandler
import app.ads2.PromptHandler
import backend.BackendServer
import engine.app.inapp.BillingListActivity
import java.io.File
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import testing.awaitMain
import testing.settleMain
import testing.startAppProcess

@RunWith(RobolectricTestRunner::class)
class EngineScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * These class names are given as strings because the mapper test writes them to preferences
     * under SplashName and DashboardName.
     */
    private val splash = "com.lanbetor.vpn.ui.activity.SplashActivity"
    private val dashboard = "com.lanbetor.vpn.ui.activity.MainActivity"

    private fun clicked(type: String?, value: String?) = Intent().putExtra("click_type", type).putExtra("click_value", value)

    private fun activityWith(intent: Intent): Activity = Robolectric.buildActivity(Activity::class.java, intent).setup().get()

    private fun latestAlert() = ShadowAlertDialog.getLatestDialog() as AlertDialog?

    @Test
    fun mapperRoutesEachClickType() {
        // commit() writes synchronously, so the names are stored before any mapper is built.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SplashName", splash).putString("DashboardName", dashboard).commit()
        fun route(intent: Intent): Pair<Activity, Intent?> {
            // Running only create() is enough for the mapper to forward and finish.
            val mapper = Robolectric.buildActivity(MapperActivity::class.java, intent).create().get()
            return mapper to shadowOf(mapper).nextStartedActivity
        }

        // A url click and the gcm_rateapp deeplink both go to the splash screen with click_value
        // carried over.
        for (click in listOf(clicked("url", "https://example.com"), clicked("deeplink", "gcm_rateapp"))) {
            val (mapper, forwarded) = route(click)
            assertEquals(splash, forwarded!!.component!!.className)
            assertEquals(click.getStringExtra("click_value"), forwarded.getStringExtra("click_value"))
            assertTrue(mapper.isFinishing)
        }
        assertEquals(splash, route(clicked("deeplink", "_splash_launch")).second!!.component!!.className)
        // An unknown deeplink and an intent with no extras start nothing, but the mapper still
        // finishes.
        for (nothing in listOf(clicked("deeplink", "unknown"), Intent())) {
            val (mapper, forwarded) = route(nothing)
            assertNull(forwarded)
            assertTrue(mapper.isFinishing)
        }

        // gcm_applaunch must open the dashboard with FLAG_ACTIVITY_CLEAR_TASK set, log APP_LAUNCH
        // under the Analytics tag and trigger an adsresponse request. The backend must therefore
        // be up, and the finally block stops it even when an assert fails.
        val backend = BackendServer.start()
        try {
            val opened = route(clicked("deeplink", "gcm_applaunch")).second!!
            assertEquals(dashboard, opened.component!!.className)
            assertTrue(opened.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
            assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "APP_LAUNCH" })
            awaitMain { backend.requests("adsresponse").isNotEmpty() }
        } finally {
            backend.stop()
        }
    }

    @Test
    fun clickHandlerDoesEachNotificationAction() {
        AdFrequencySettings.moreAppsUrl = "https://play.google.com/store/apps/developer?id=Lanbetor"
        AdFrequencySettings.feedbackLink = "mailto:support@lanbetor.example"
        AdFrequencySettings.updateMessage = "A new version is available."
        // Hosts a plain activity that carries the click extras and runs the handler on it
        // directly.
        fun handle(type: String, value: String): Activity {
            val activity = activityWith(clicked(type, value))
            ClickIntentHandler(AdManager.getInstance(), activity).run()
            return activity
        }

        // A url click opens a view intent with the custom tabs share-menu extra set to true.
        val tab = shadowOf(handle("url", "https://example.com/news")).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, tab.action)
        assertEquals("https://example.com/news", tab.dataString)
        assertTrue(tab.getBooleanExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false))
        assertEquals(AdFrequencySettings.moreAppsUrl, shadowOf(handle("deeplink", "gcm_moreapp")).nextStartedActivity.dataString)
        val share = shadowOf(handle("deeplink", "gcm_shareapp")).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals("mailto:support@lanbetor.example", shadowOf(handle("deeplink", "gcm_feedback")).nextStartedActivity.dataString)
        assertEquals(BillingListActivity::class.java.name, shadowOf(handle("deeplink", "gcm_removeads")).nextStartedActivity.component!!.className)

        // The rate and forced-update deeplinks show dialogs, and the update dialog here still has
        // a LATER button.
        handle("deeplink", "gcm_rateapp")
        assertTrue(latestAlert()!!.isShowing)
        handle("deeplink", "gcm_force_appUpdate")
        assertEquals("New Update is Available", shadowOf(latestAlert()).title)
        assertEquals("LATER", latestAlert()!!.getButton(DialogInterface.BUTTON_NEGATIVE).text)

        // After the reset, an unknown deeplink must neither start anything nor show a dialog.
        ShadowDialog.reset()
        val idle = handle("deeplink", "gcm_unknown")
        assertNull(shadowOf(idle).nextStartedActivity)
        assertNull(latestAlert())
    }

    @Test
    fun promptsShowTheRateAndUpdateDialogs() {
        val activity = activityWith(Intent())
        val prompts = PromptHandler()
        AdFrequencySettings.rateTitle = "Enjoying Lanbetor VPN?"
        AdFrequencySettings.rateLink = "https://play.google.com/store/apps/details?id=com.lanbetor.vpn"

        // The first rate prompt shows the configured title, and its positive button opens
        // rateLink.
        prompts.showRateUs(false, activity)
        assertEquals("Enjoying Lanbetor VPN?", shadowOf(latestAlert()).title)
        latestAlert()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AdFrequencySettings.rateLink, shadowOf(activity).nextStartedActivity.dataString)
        // After the positive click, showRateUs(false) shows nothing while showRateUs(true) still
        // shows the dialog.
        ShadowDialog.reset()
        prompts.showRateUs(false, activity)
        assertNull(latestAlert())
        prompts.showRateUs(true, activity)
        assertTrue(latestAlert()!!.isShowing)

        // With force true, the update dialog hides its negative button and cannot be cancelled.
        // With false it can be cancelled, and its negative button dismisses it.
        prompts.showUpdateDialog(activity, "Update now", true)
        assertEquals(View.GONE, latestAlert()!!.getButton(DialogInterface.BUTTON_NEGATIVE).visibility)
        assertFalse(shadowOf(latestAlert()).isCancelable)
        prompts.showUpdateDialog(activity, "Update when you like", false)
        assertTrue(shadowOf(latestAlert()).isCancelable)
        latestAlert()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(latestAlert()!!.isShowing)
        // getAppVersion reads "1" for the test package.
        assertEquals("1", prompts.getAppVersion(activity))
    }

    @Test
    fun moreFeatureShowsItsBannerAndOpensItsLink() {
        startAppProcess(app)
        val banner = File(app.cacheDir, "banner.png")
        // Writes a 40x20 PNG to the cache and passes its file URI as bannerurl, so the banner
        // loads without the network. A drawable width of 40 confirms that the image arrived.
        banner.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val screen = Robolectric.buildActivity(MoreFeatureActivity::class.java, Intent()
            .putExtra("bannerurl", banner.toURI().toString()).putExtra("clickurl", "https://example.com/feature")).setup().get()
        val image = screen.findViewById<ImageView>(com.lanbetor.vpn.R.id.image1)
        awaitMain { (image.drawable as? BitmapDrawable)?.bitmap?.width == 40 }

        screen.findViewById<View>(com.lanbetor.vpn.R.id.cardView_dp).performClick()
        assertEquals("https://example.com/feature", shadowOf(screen).nextStartedActivity.dataString)
    }

    @Test
    fun adsLoadingScreenClosesAfterItsTimer() {
        // With timer 300 the screen is still open right after setup and has finished after
        // settleMain(400).
        val screen = Robolectric.buildActivity(AdsLoadingActivity::class.java, Intent().putExtra("timer", 300)).setup().get()
        assertFalse(screen.isFinishing)
        settleMain(400)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aboutScreenShowsTheConfiguredTextsAndTheValueChosenInTheDialog() {
        AdFrequencySettings.aboutName = "Lanbetor VPN"
        AdFrequencySettings.aboutEmail = "support@lanbetor.example"
        AdFrequencySettings.aboutVersion = "2.0"
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("Lanbetor VPN", about.findViewById<TextView>(com.lanbetor.vpn.R.id.about_name).text.toString())
        assertEquals("support@lanbetor.example", about.findViewById<TextView>(com.lanbetor.vpn.R.id.about_email).text.toString())

        // Each choice opens the version dialog from about.version, taps one option and expects the
        // dialog to close.
        fun choose(id: Int) {
            about.version.performClick()
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<View>(id).performClick()
            assertFalse(dialog.isShowing)
        }
        // The asset option shows "1" and the server option shows aboutVersion "2.0". The cross
        // only closes the dialog and keeps the last value.
        choose(com.lanbetor.vpn.R.id.show_asset_value)
        assertEquals("1", about.version.text.toString())
        choose(com.lanbetor.vpn.R.id.show_server_value)
        assertEquals("2.0", about.version.text.toString())
        choose(com.lanbetor.vpn.R.id.cross_prompt)
        assertEquals("2.0", about.version.text.toString())
    }
}
