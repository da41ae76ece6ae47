/*
 * Exercises the native ad loaders and the listener that sorts Google Mobile Ads callbacks. For
 * each provider, t53(context) starts a load and s4K() returns the container the ad view is placed
 * in. eIS() reports whether an ad is held, and the loadListener hears onLoaded or onFailed with a
 * reason. DfpAdListener routes SDK failures into the provider's status and listener, and it writes
 * click, impression and open entries into the provider's stats. Clicks after a close are dropped.
 */
package ad.providers

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.AdLoadResult
import com.calldorado.ad.AdLoader2
import com.calldorado.ad.data_models.AdProfileModel
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView
import com.lanbetor.vpn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.awaitMain
import testing.settleMain
import testing.texts

@RunWith(RobolectricTestRunner::class)
class NativeAdProvidersTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val configs = CalldoradoApplication.getInstance(activity).configs
    /**
     * Collects every load outcome in arrival order; tests that start several loads at once compare
     * it as a set.
     */
    private val heard = mutableListOf<String>()

    /**
     * Every profile shares the aftercall placement, which later shows up in the stats strings.
     */
    private fun profile(unit: String, fill: Boolean = true) = AdProfileModel().apply { adUnitId = unit; placement = "aftercall"; u = fill }

    /**
     * Attaching the recorder before t53 is required, since a load may report before any later-set
     * listener exists.
     */
    private fun <T : AdLoader2> T.listened(): T = apply {
        loadListener = object : AdLoader2.LoadListener() {
            override fun onLoaded() { heard += "loaded" }
            override fun onFailed(reason: String?) { heard += "failed: $reason" }
        }
    }

    @Test
    fun appLovinProviderInitialisesLoadsIntoItsContainerAndOpensThePrivacyPage() {
        val provider = ApplovinNativeAdProvider(activity, profile("0123456789abcdef")).listened()
        // The load completes asynchronously, so the test waits on the main looper until the
        // listener has been told.
        provider.t53(activity)
        awaitMain { heard.isNotEmpty() }

        assertEquals(listOf("loaded"), heard)
        assertTrue(AppLovinSdk.getInstance(activity).isInitialized)
        assertEquals("max", AppLovinSdk.getInstance(activity).mediationProvider)
        // The test expects this load to leave AppLovin initialised with MAX mediation and the
        // do-not-sell privacy flag set.
        assertTrue(AppLovinPrivacySettings.doNotSell)
        assertTrue(provider.eIS())
        val adView = provider.s4K().getChildAt(0)
        assertTrue(adView.texts().contains("Ad · AppLovin native"))
        assertEquals("APPLOVIN_NETWORK", configs.adConfig.D)

        // Tapping the privacy icon must start a viewing intent for the AppLovin site.
        adView.findViewById<TextView>(R.id.native_ad_privacy_information_icon_image)!!.performClick()
        assertEquals("https://www.applovin.com", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun appLovinProviderReportsFailures() {
        // The three loads fail for different reasons: an empty ad unit id, a profile built with
        // fill false, and an id the test SDK does not serve.
        ApplovinNativeAdProvider(activity, profile("")).listened().t53(activity)
        ApplovinNativeAdProvider(activity, profile("0123456789abcdef", fill = false)).listened().t53(activity)
        val unserved = ApplovinNativeAdProvider(activity, profile("not-a-unit")).listened()
        unserved.t53(activity)
        awaitMain { heard.size == 3 }

        // Compared as a set because the three asynchronous failures can arrive in any order.
        assertEquals(setOf("failed: No ad unit ID for ApplovinNativeLoader", "failed: Force no fill", "failed: No fill"), heard.toSet())
        assertFalse(unserved.eIS())
    }

    @Test
    fun biddingProviderBindsTheLoadedAdInTheSdkColours() {
        // Turning on response logging is what makes a response entry containing ad_requested
        // appear in stats.
        configs.adConfig.adResponseLoggingEnabled = true
        val provider = BiddingNativeAdProvider(activity, profile("ca-app-pub-1234/5678"))
        provider.t53(activity)
        awaitMain { provider.s4K().childCount > 0 }

        val root = provider.s4K().getChildAt(0) as NativeAdView
        val cta = root.findViewById<TextView>(R.id.native_template_1_cta_btn)!!
        assertEquals("Ad · AdMob native", (root.headlineView as TextView).text)
        assertEquals("AdMob", (root.advertiserView as TextView).text)
        assertEquals(cta, root.callToActionView)
        assertEquals("Open", cta.text)
        assertEquals(Color.WHITE, cta.currentTextColor)
        // The template's top spacer is hidden once an ad is bound.
        assertEquals(View.GONE, root.findViewById<View>(R.id.native_template_top_space_view)!!.visibility)
        assertTrue(provider.stats.any { it.startsWith("response") && "ad_requested" in it })

        // The no-argument t53 leaves the provider destroyed; a later t53(activity) then adds
        // nothing to the emptied container.
        provider.t53()
        provider.s4K().removeAllViews()
        provider.t53(activity)
        settleMain()
        assertTrue(provider.isDestroyed)
        assertEquals(0, provider.s4K().childCount)
    }

    @Test
    fun dfpListenerSortsFailuresAndLogsClicksAndImpressions() {
        val provider = BiddingNativeAdProvider(activity, profile("ca-app-pub-1234/5678")).listened()
        val listener = DfpAdListener(activity, provider)

        // No fill maps to ERROR_NO_FILL and sends no broadcast, while other error codes map to
        // ERROR_GENERIC and broadcast one waterfall_nofill_error event.
        listener.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill"))
        assertEquals(AdLoadResult.Status.ERROR_NO_FILL, provider.status)
        assertTrue(shadowOf(activity.application).broadcastIntents.isEmpty())

        listener.onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error"))
        assertEquals(AdLoadResult.Status.ERROR_GENERIC, provider.status)
        assertEquals("waterfall_nofill_error", shadowOf(activity.application).broadcastIntents.single().getStringExtra("event"))
        assertEquals(listOf("failed: No fill", "failed: Network error"), heard)

        listener.onAdClicked()
        assertTrue("click dfp_open_bidding ca-app-pub-1234/5678 aftercall" in provider.stats)
        assertTrue("registered click dfp_open_bidding" in provider.stats)
        // After onAdClosed further clicks are ignored; impression and open still log one entry
        // each, hence muted + 2.
        listener.onAdClosed()
        val muted = provider.stats.size
        listener.onAdClicked()
        assertEquals(muted, provider.stats.size)
        listener.onAdImpression()
        listener.onAdOpened()
        assertEquals(muted + 2, provider.stats.size)

        // A loader built with a null profile must still hear the failure, so the listener cannot
        // rely on profile data when forwarding errors.
        val unprofiled = object : AdLoader2(activity, null) {
            override fun s4K() = provider.s4K()
            override fun t53(context: Context) {}
            override fun eIS() = false
        }.listened()
        DfpAdListener(activity, unprofiled).onAdFailedToLoad(LoadAdError(AdRequest.ERROR_CODE_NETWORK_ERROR, "Network error"))
        assertEquals("failed: Network error", heard.last())
    }
}
