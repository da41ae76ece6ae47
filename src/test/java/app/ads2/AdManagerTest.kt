/*
 * Drives AdManager end to end against a local BackendServer stub and the stub ads configuration.
 * Each test reads the provider lists and thresholds from AdFrequencySettings, and several tests
 * overwrite those lists to force a failure or a different path. Banner, native, in-house,
 * full-screen, app-open, cross-promo, exit, double-back and billing flows are checked through the
 * views, dialogs and intents they leave behind. Work is posted to the main looper, so results are
 * read after settleMain or awaitMain.
 */
package app.ads2

import adcore.AdRequestParams
import ads.engine.AdFrequencySettings
import ads.engine.AdItem
import ads.engine.AdRepeatCounter
import ads.engine.AdsEngine
import admodel.AdEntry
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.InhouseAdRenderer
import app.ads.InhouseRequestListener
import app.ads.InhouseResponseListener
import app.billing.SubscriptionStatus
import callbacks.AdLoadCallback
import application.EngineApplication
import backend.BackendServer
import com.calldorado.Calldorado
import com.google.android.gms.ads.AdView
import com.google.gson.Gson
import com.lanbetor.vpn.AppApplication
import com.lanbetor.vpn.R
import engine.app.adshandler.FullPagePromo
import engine.app.exitapp.ExitAdsActivity
import engine.app.exitapp.ExitAdsType2Activity
import engine.app.inapp.BillingListActivity
import java.io.File
import network.AdNetwork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.awaitMain
import testing.startAppProcess
import testing.texts
import testing.settleMain

/**
 * A distinct activity class whose coming to the front must not bring up the app-open ad.
 */
class TestSplashActivity : Activity()

@RunWith(RobolectricTestRunner::class)
class AdManagerTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The singleton manager carries over between tests, while AdFrequencySettings is refilled from
     * the stub config in configure.
     */
    private val manager = AdManager.getInstance()
    private val controller = Robolectric.buildActivity(Activity::class.java)
    private lateinit var activity: Activity
    private lateinit var backend: BackendServer

    private fun entry(provider: String, adId: String? = null) = AdEntry().apply { this.provider = provider; this.adId = adId }

    /**
     * Applies a single ad item parsed from JSON, so a test can add one exit configuration on top
     * of the stub data.
     */
    private fun apply(json: String) = AdsEngine().applyAdItems(listOf(Gson().fromJson(json, AdItem::class.java)), null)

    @Before
    fun configure() {
        // The backend must be running before the config load and any in-house request.
        backend = BackendServer.start()
        startAppProcess(context)
        AdsEngine().loadAdsData(context, BackendServer.envelope(File("stubs/backend/data/config.json").readText()), null)
        // Both launch counters are preset, and they stay below the topBannerStart of 9 used later.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("_applaunch_count_3", "3").commit()
        AdRepeatCounter.launchCount = 2
        // The activity is set up last, so its lifecycle events already see the loaded config and
        // counters.
        activity = controller.setup().get()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theApplicationStartsTheEngineBaseAndTheCallerIdSdk() {
        assertTrue(context is AppApplication)
        assertTrue((context as EngineApplication).activityCallback.inForeground)
        assertEquals(context, Calldorado.application)
    }

    @Test
    fun aFailingProviderPassesToTheNextAndTheFirstThatLoadsFillsTheSlot() {
        val container = LinearLayout(activity)
        val params = AdRequestParams()
        var allFailed = 0
        manager.loadBannerAd(activity, params, container) { allFailed++ }
        settleMain()
        // The index ends at 1: the first configured banner provider fails and the next one
        // supplies the AdView.
        assertEquals(1, params.index)
        assertTrue(container.getChildAt(0) is AdView)
        assertEquals(0, allFailed)

        // Both replacement providers fail, so the failure callback fires once and the container is
        // hidden.
        AdFrequencySettings.bottomBannerProviders = arrayListOf(entry("Facebook_Banner", "fb-banner"), entry("Admob_Banner", "not-an-ad-unit"))
        val exhausted = LinearLayout(activity)
        manager.loadBannerAd(activity, AdRequestParams(), exhausted) { allFailed++ }
        settleMain()
        assertEquals(1, allFailed)
        assertEquals(View.GONE, exhausted.visibility)
    }

    @Test
    fun premiumAndTheStartThresholdSkipTheAds() {
        val top = manager.getTopBanner(activity) as LinearLayout
        settleMain()
        assertTrue(top.getChildAt(0) is AdView)

        // A weekly plan marked active counts as premium and leaves the banner empty; the plan is
        // reset so later steps show ads again.
        SubscriptionStatus(context).setPlan("weekly", true)
        val premium = manager.getTopBanner(activity) as LinearLayout
        settleMain()
        assertEquals(0, premium.childCount)
        SubscriptionStatus(context).setPlan("weekly", false)

        // A start threshold of 9 is above both launch counters, so the banner is skipped.
        AdFrequencySettings.topBannerStart = "9"
        val early = manager.getTopBanner(activity) as LinearLayout
        settleMain()
        assertEquals(0, early.childCount)
    }

    @Test
    fun nativeSlotsAndTheRectangleBannerFillTheirFrames() {
        for (frame in listOf(manager.getNativeLargeView(activity), manager.getNativeMediumView(activity))) {
            settleMain()
            val ad = (frame as FrameLayout).requireViewById<LinearLayout>(R.id.ll_banner_native_layout)
            assertEquals(listOf("Ad · AdMob native"), ad.texts())
            // The progress layout is hidden once the native ad is bound.
            assertEquals(View.GONE, frame.requireViewById<View>(R.id.ll_progress_layout).visibility)
        }
        val rectangle = manager.getBannerView(activity) as FrameLayout
        settleMain()
        assertTrue(rectangle.getChildAt(0) is BannerContainerView)
        assertEquals(listOf("Ad · AdMob banner"), rectangle.texts())

        // With only a failing unit configured, the rectangle frame stays visible and still shows
        // the banner loaded before.
        AdFrequencySettings.rectBannerProviders = arrayListOf(entry("Admob_Banner", "not-an-ad-unit"))
        val reused = manager.getBannerView(activity) as FrameLayout
        settleMain()
        assertEquals(View.VISIBLE, reused.visibility)
        assertEquals(listOf("Ad · AdMob banner"), reused.texts())
    }

    @Test
    fun inHouseAdsComeFromTheBackendAndOpenTheirLink() {
        AdFrequencySettings.bottomBannerProviders = arrayListOf(entry("Inhouse_Banner"))
        AdFrequencySettings.nativeLargeProviders = arrayListOf(entry("Inhouse_Large"))
        val banner = LinearLayout(activity)
        manager.loadBannerAd(activity, AdRequestParams(), banner) {}
        val native = manager.getNativeLargeView(activity) as FrameLayout
        // Both in-house loads go to the backend asynchronously, so the test waits until each slot
        // has its single child.
        awaitMain { banner.childCount == 1 && native.requireViewById<LinearLayout>(R.id.ll_banner_native_layout).childCount == 1 }
        val image = banner.getChildAt(0) as LinearLayout
        val picture = image.getChildAt(0) as android.widget.ImageView
        val placeholder = picture.drawable
        // The banner first shows a placeholder drawable that is replaced once the image request
        // completes.
        awaitMain { picture.drawable !== placeholder }
        assertEquals(1, backend.requests("/ads/banner.png").size)
        image.performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.lanbetor.cleaner", shadowOf(activity).nextStartedActivity.dataString)
        val page = native.requireViewById<LinearLayout>(R.id.ll_banner_native_layout).getChildAt(0) as LinearLayout
        assertTrue(page.findViewById<WebView>(R.id.inhouse_web) != null)
        // Each in-house request names its placement, so the backend sees bottom_banner and
        // native_large.
        assertEquals(setOf("bottom_banner", "native_large"), backend.requests("inhousbanner").map { it.body["placement"].asString }.toSet())

        val failed = mutableListOf<AdNetwork>()
        val told = object : AdLoadCallback {
            override fun onAdLoaded(view: View) {}
            override fun onAdFailed(network: AdNetwork) { failed += network }
        }
        // A successful envelope whose data type is empty is reported as a failure for ADS_INHOUSE
        // by both listeners.
        val untyped = BackendServer.envelope("""{"status":"success","data":{"type":""}}""")
        InhouseRequestListener(InhouseAdRenderer(), activity, banner.layoutParams, LinearLayout(activity), told).reportSuccess(untyped, 6)
        InhouseResponseListener(InhouseAdRenderer(), activity, banner.layoutParams, LinearLayout(activity), told).reportSuccess(untyped, 6)
        assertEquals(listOf(AdNetwork.ADS_INHOUSE, AdNetwork.ADS_INHOUSE), failed)
    }

    @Test
    fun fullScreenAdsShowAndTheLaunchGoesOnOnceTheAdCloses() {
        var done = 0
        manager.showLaunchFullAds(activity, object : LaunchAdsFinishedListener(null) {
            override fun onFinished() { done++ }
        })
        settleMain()
        // The launch ad is a dialog, and the finished listener waits until it is dismissed.
        val launchAd = ShadowDialog.getLatestDialog()
        assertTrue(launchAd.isShowing)
        assertEquals(0, done)
        launchAd.dismiss()
        settleMain()
        assertEquals(1, done)

        // With the stub configuration the first two navigation calls show nothing and the third
        // shows a dialog.
        manager.showNavigationAd(activity, false)
        manager.showNavigationAd(activity, false)
        settleMain()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        manager.showNavigationAd(activity, false)
        settleMain()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        // Passing true shows a dialog at once, even right after one was dismissed.
        manager.showNavigationAd(activity, true)
        settleMain()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        var cache = ""
        manager.showLaunchCacheFullAd(activity, object : adlisteners.LaunchCacheCallback {
            override fun onCacheLoaded() { cache += "loaded" }
            override fun onCacheFailed() { cache += "failed" }
        })
        settleMain()
        assertEquals("loaded", cache)

        AdFrequencySettings.launchFullAdsProviders = arrayListOf(entry("Inhouse_FullAds"))
        // Without an active network the in-house full ad cannot load, yet the launch listener
        // still finishes, taking done to 2.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        manager.showLaunchFullAds(activity, object : LaunchAdsFinishedListener(null) {
            override fun onFinished() { done++ }
        })
        settleMain()
        assertEquals(2, done)
    }

    @Test
    fun theAppOpenAdShowsWhenTheAppComesBackButNotOverExcludedScreens() {
        manager.showOpenFullAd(activity, AdRequestParams())
        settleMain()
        val callback = (context as EngineApplication).activityCallback
        var queued = 0
        // Stopping the only activity sends the app to the background, and settling lets the
        // callback record that.
        controller.pause().stop()
        settleMain(1000)
        assertFalse(callback.inForeground)
        // While in the background the queued listener is held back rather than run.
        AdManager.runWhenConfigReady(manager, activity, object : LaunchAdsFinishedListener(null) {
            override fun onFinished() { queued++ }
        })
        assertEquals(0, queued)
        // Setting key_full_ads_count to 1 arms the app-open ad shown when the app returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("key_full_ads_count", 1).commit()
        controller.start().resume()
        settleMain()
        // Returning to the foreground runs the queued listener and shows the app-open dialog.
        assertEquals(1, queued)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        val excluded = Robolectric.buildActivity(TestSplashActivity::class.java)
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("key_full_ads_count", 1).commit()
        controller.pause().stop()
        settleMain(1000)
        excluded.setup()
        settleMain()
        // Bringing TestSplashActivity to the front shows no app-open dialog even with the counter
        // armed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theCrossPromoPageAtStartOpensItsLinkAndReportsItsClose() {
        // Enabled with a count of 1, the cross-promo start opens at once; it is switched off again
        // right after because the settings are static.
        AdFrequencySettings.cpStartEnabled = "yes"
        AdFrequencySettings.cpStartCount = "1"
        AdFrequencySettings.cpStartPackage = "com.lanbetor.cleaner"
        manager.cpStartFullAds(activity)
        AdFrequencySettings.cpStartEnabled = "no"
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("cp_start", intent.getStringExtra("type"))
        assertEquals("https://lanbetor.example/ads/cleaner.png", intent.getStringExtra("src"))
        var closed = 0
        // The static listener is reset at the end so it cannot fire in other tests.
        FullPagePromo.listener = object : callbacks.AppOpenAdCallback {
            override fun onFullAdLoaded() {}
            override fun onFullAdFailed(network: network.AdNetwork?, message: String?) {}
            override fun onFullAdClosed() { closed++ }
        }
        val page = Robolectric.buildActivity(FullPagePromo::class.java, intent).setup()
        page.get().requireViewById<View>(R.id.promo_open).performClick()
        assertEquals(intent.getStringExtra("link"), shadowOf(page.get()).nextStartedActivity.dataString)
        page.get().requireViewById<View>(R.id.promo_close).performClick()
        // Tapping close and then destroying the page reports exactly one close.
        page.destroy()
        assertEquals(1, closed)
        FullPagePromo.listener = null
    }

    @Test
    fun eachExitTypeHasItsScreen() {
        fun exit(type: String) = Intent().putExtra("ExitPageType", type)
        // Types 2 and 3 use the dialog screen; only type 3 puts an ad in exit_ads, and the No
        // button finishes the activity.
        for (type in listOf("exit_type_2", "exit_type_3")) {
            val screen = Robolectric.buildActivity(ExitAdsType2Activity::class.java, exit(type)).setup().get()
            assertTrue(screen.dialog.isShowing)
            assertEquals("Leaving so soon?", screen.dialog.findViewById<TextView>(R.id.exit_title)!!.text)
            assertEquals(if (type == "exit_type_3") 1 else 0, screen.dialog.findViewById<LinearLayout>(R.id.exit_ads)!!.childCount)
            screen.dialog.findViewById<Button>(R.id.exit_no)!!.performClick()
            settleMain(100)
            assertTrue(screen.isFinishing)
        }
        // Type 4 needs its rate link and message from the applied config before the screen is
        // built.
        apply("""{"type":"exit_full_ads","exit_type":"exit_type_4","exit_data":{"exit_title":"Bye","yes_text":"Exit","no_text":"Stay",
            "header_color":"#1565C0","bg_color":"#FFFFFF","text_color":"#212121","button_color":"#1565C0","exit_message":"Rate us first?",
            "exit_config":{"rate_link":"https://play.google.com/store/apps/details?id=com.lanbetor.vpn","rate_message":"Five stars?","rate_bg":"#FFF59D"}}}""")
        val rate = Robolectric.buildActivity(ExitAdsActivity::class.java, exit("exit_type_4")).setup().get()
        assertEquals("Five stars?", rate.requireViewById<TextView>(R.id.exit_rate).text)
        rate.requireViewById<View>(R.id.exit_rate).performClick()
        assertEquals("https://play.google.com/store/apps/details?id=com.lanbetor.vpn", shadowOf(rate).nextStartedActivity.dataString)
        rate.requireViewById<View>(R.id.exit_yes).performClick()
        assertTrue(rate.isFinishing)
        for (type in listOf("exit_type_5", "exit_type_6")) {
            apply("""{"type":"exit_full_ads","exit_type":"$type","exit_data":{"exit_title":"Bye","yes_text":"Exit","no_text":"Stay",
                "header_color":"#1565C0","bg_color":"#FFFFFF","text_color":"#212121","button_color":"#1565C0","exit_message":"More apps",
                "exit_config":{"app_list":[{"app_list_title":"Cleaner","app_list_redirect":"https://lanbetor.example/cleaner","app_list_button_text":"Get"},
                {"app_list_title":"Notes","app_list_redirect":"https://lanbetor.example/notes","app_list_button_text":"Get"}]}}}""")
            val apps = Robolectric.buildActivity(ExitAdsActivity::class.java, exit(type)).setup().get()
            val list = apps.requireViewById<LinearLayout>(R.id.exit_list)
            // Type 6 shows one more row than the two configured apps; tapping the button on row 1
            // opens its redirect.
            assertEquals(if (type == "exit_type_6") 3 else 2, list.childCount)
            list.getChildAt(1).requireViewById<Button>(R.id.app_button).performClick()
            assertEquals("https://lanbetor.example/notes", shadowOf(apps).nextStartedActivity.dataString)
        }
    }

    @Test
    fun aSecondBackWithinTwoSecondsExits() {
        val content = activity.requireViewById<View>(android.R.id.content)
        // The first back press only shows the press-again text, and a second press within two
        // seconds finishes the activity.
        manager.showExtraAds(activity, content)
        settleMain(100)
        assertFalse(activity.isFinishing)
        assertTrue(content.texts().contains(activity.getString(R.string.press_again_to_exit)))
        manager.showExtraAds(activity, content)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theBillingListOpensNotFromTheSplash() {
        manager.openBillingList(activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BillingListActivity::class.java.name, intent.component!!.className)
        // fromSplash is sent as the string false, and no back-arrow extra is set.
        assertEquals("false", intent.getStringExtra("fromSplash"))
        assertNull(intent.getStringExtra("isShowBackArrow"))
    }
}
