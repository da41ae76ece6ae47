/*
 * Loads one AppLovin MAX native ad into a FrameLayout that callers get through s4K. t53 starts SDK
 * initialisation on the main thread. Once that finishes, requestAd checks the profile and asks a
 * lazily created MaxNativeAdLoader to fill a freshly built MaxNativeAdView. Results come back
 * through NativeAdListener, which writes into this provider's ad and container fields and then
 * reports to the inherited load and click listeners and tracking calls. eIS turns true only after
 * a loaded view sits in the container.
 */
package ad.providers

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.net.toUri
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.AdLoader2
import com.calldorado.ad.data_models.AdProfileModel
import com.lanbetor.vpn.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApplovinNativeAdProvider(ctx: Context, adProfileModel: AdProfileModel) :
    AdLoader2(ctx, adProfileModel) {

    /**
     * The same instance lasts for the provider's lifetime; each successful load replaces its only
     * child, and eIS reads its child count.
     */
    private val container = FrameLayout(ctx)

    /**
     * Holds the ad currently shown and stays null until the first load; onNativeAdLoaded destroys
     * it through nativeAdLoader before replacing it.
     */
    private var ad: MaxAd? = null

    /**
     * Created on the first requestAd call and reused afterwards, so it keeps the ad unit id it was
     * first built with.
     */
    private lateinit var nativeAdLoader: MaxNativeAdLoader
    private val adListener = NativeAdListener(this, ctx, adProfileModel)

    /**
     * Turns MAX callbacks into the provider's tracking calls and listener notifications. Inside
     * it, hashCode() is the listener's own, so every AdResponse it logs carries the same id.
     */
    class NativeAdListener(
        private val provider: ApplovinNativeAdProvider,
        private val context: Context,
        private val adProfileModel: AdProfileModel
    ) : MaxNativeAdListener() {

        // Notifies the click listener first, then records the click through both logClick and
        // registerClick. An ad_click response is added only when response logging is enabled.
        override fun onNativeAdClicked(ad: MaxAd) {
            super.onNativeAdClicked(ad)
            provider.clickListener.onClicked()
            provider.logClick(
                context,
                adProfileModel,
                TRACKING_LABEL,
                adProfileModel.adUnitId ?: "",
                adProfileModel.placement
            )
            provider.registerClick(context, TRACKING_LABEL)

            if (CalldoradoApplication.getInstance(context).configs.adConfig.adResponseLoggingEnabled) {
                val log = AdResponse(
                    TRACKING_LABEL,
                    "ad_click",
                    null,
                    null,
                    provider.requestData,
                    hashCode()
                )
                provider.addResponse(log)
            }
        }

        // A null error still produces a report: the load listener gets Unknown and the tracker
        // gets onAdFailedToLoad#null#null.
        override fun onNativeAdLoadFailed(adUnitId: String?, error: MaxError?) {
            super.onNativeAdLoadFailed(adUnitId, error)
            provider.logEvent(
                context,
                adProfileModel,
                "ad_failed",
                TRACKING_LABEL,
                adProfileModel.adUnitId ?: "",
                adProfileModel.placement
            )
            provider.loadListener.onFailed(error?.message ?: "Unknown")
            AdEventTracker.track(context, "onAdFailedToLoad#${error?.code}#${error?.message}")

            if (CalldoradoApplication.getInstance(context).configs.adConfig.adResponseLoggingEnabled) {
                val log = AdResponse(
                    TRACKING_LABEL,
                    "ad_failed",
                    error?.code,
                    error?.message,
                    provider.requestData,
                    hashCode()
                )
                provider.addResponse(log)
            }
        }

        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd?) {
            // The old ad is destroyed before provider.ad is overwritten below, because after that
            // assignment its handle would be lost.
            if (provider.ad != null) {
                provider.nativeAdLoader.destroy(provider.ad)
            }

            // The privacy icon opens the AppLovin website
            nativeAdView
                ?.findViewById<TextView>(R.id.native_ad_privacy_information_icon_image)
                ?.setOnClickListener {
                    onPrivacyIconClicked(context, it)
                }

            provider.logEvent(
                context,
                adProfileModel,
                "ad_loaded",
                TRACKING_LABEL,
                adProfileModel.adUnitId,
                adProfileModel.placement ?: ""
            )
            AdEventTracker.track(context, "onAdLoaded")
            provider.ad = ad

            with(CalldoradoApplication.getInstance(context).configs.adConfig) {
                D = provider.ad?.networkName
                p("adNetwork", D, true, true)
            }

            // Clearing first keeps at most one ad view in the container. The view is added before
            // onLoaded, so listeners already see eIS return true.
            provider.container.removeAllViews()
            provider.container.setBackgroundColor(Color.WHITE)
            provider.container.addView(nativeAdView)

            provider.loadListener.onLoaded()

            if (CalldoradoApplication.getInstance(context).configs.adConfig.adResponseLoggingEnabled) {
                val log = AdResponse(
                    TRACKING_LABEL,
                    "ad_success",
                    null,
                    null,
                    provider.requestData,
                    hashCode()
                )
                provider.addResponse(log)
            }
        }

        companion object {
        @JvmStatic
        fun onPrivacyIconClicked(context: Context, it: View) {
            try {
                val browserIntent = Intent(
                    Intent.ACTION_VIEW,
                    "https://www.applovin.com".toUri()
                )
                context.startActivity(browserIntent)
            } catch (e: Exception) {
            }
        }
        }
    }


    /**
     * Fails fast through loadListener, without touching the SDK, when the ad unit id is empty or u
     * is not true. Otherwise it loads into a new view from createAdView.
     */
    private fun requestAd(ctx: Context) {
        val mAd = profile.adUnitId
        if(mAd.isEmpty()){
            loadListener.onFailed("No ad unit ID for ApplovinNativeLoader")
            return
        }
        if (profile?.u != true) {
            loadListener.onFailed("Force no fill")
            return
        }

        // One loader serves every load, so onNativeAdLoaded destroys the previous ad through the
        // loader that loaded it.
        if (!::nativeAdLoader.isInitialized) nativeAdLoader =
            MaxNativeAdLoader(profile.adUnitId, ctx)
        nativeAdLoader.setNativeAdListener(adListener)
        nativeAdLoader.loadAd(createAdView(ctx))
    }

    /**
     * Maps each ad asset to a view id in the custom layout. Building a fresh view per request
     * means a load never renders into the view already in the container.
     */
    private fun createAdView(ctx: Context): MaxNativeAdView {
        val viewBinder = MaxNativeAdViewBinder.Builder(R.layout.cdo_applovin_native_custom_ad_view)
            .setOptionsContentViewGroupId(R.id.ad_options_view)
            .setTitleTextViewId(R.id.title_text_view)
            .setBodyTextViewId(R.id.body_text_view)
            .setAdvertiserTextViewId(R.id.advertiser_textView)
            .setIconImageViewId(R.id.icon_image_view)
            .setMediaContentViewGroupId(R.id.media_view_container)
            .setCallToActionButtonId(R.id.cta_button)
            .build()

        return MaxNativeAdView(viewBinder, ctx)
    }

    /**
     * Returns the container even before any ad has loaded, in which case it is empty.
     */
    override fun s4K(): ViewGroup {
        return container
    }

    override fun t53(ctx: Context) {
        // SDK initialisation starts on the main thread, and the ad is requested there only once it
        // completes, as the SDK requires.
        CoroutineScope(Dispatchers.Main).launch {
            initialize(ctx) {
                requestAd(ctx)
            }
        }
    }

    override fun eIS(): Boolean {
        return container.childCount > 0
    }

    companion object {
        /**
         * Network label used in every log call and AdResponse this provider makes.
         */
        private const val TRACKING_LABEL = "applovin_open_bidding"
    }
}
