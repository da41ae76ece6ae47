/*
 * Loads a Google Mobile Ads native ad and renders it into a LinearLayout returned by s4K.
 * t53(context) checks the profile, calls loadAd and optionally logs the request. The AdLoader's
 * native callback goes through onNativeAdReady, which stores the ad and calls displayNativeAd to
 * inflate a data-bound layout, fill and colour it, and register its views. The no-argument t53
 * marks the provider destroyed, so ads that arrive later are destroyed instead of shown. eIS
 * reports true whether or not an ad is displayed.
 */
package ad.providers

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.graphics.ColorUtils
import androidx.databinding.DataBindingUtil
import com.calldorado.CalldoradoApplication
import com.calldorado.ad.AdLoader2
import com.calldorado.ad.data_models.AdProfileModel
import com.calldorado.android.databinding.CdoNativeAdLayout2Binding
import com.calldorado.util.ViewUtil
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.lanbetor.vpn.R

/**
 * Loads an ad from the network. Requires an id and it will use that.
 */
class BiddingNativeAdProvider(
    context: Context,
    adProfileModel: AdProfileModel
) : AdLoader2(context, adProfileModel) {

    /**
     * Set only through setNativeAd in onNativeAdReady; displayNativeAd reads it, so it must be set
     * before that call.
     */
    private var nativeAd: NativeAd? = null
    /**
     * Once true it never returns to false; onNativeAdReady checks it to drop late ads.
     */
    var isDestroyed = false
        private set
    private val container = LinearLayout(context)

    fun loadAd() {
        Logger.log("BiddingAdLoader", "load: started")
        // When profile.k(context) is true, the fixed ad unit id below replaces the profile's own.
        val adId = if (profile.k(context)) {
            "ca-app-pub-3940256099942544/2247696110" //Sample Ad Unit ID for testing purpose
        } else profile.adUnitId

        // Loaded ads go to onNativeAdReady; load events go to a DfpAdListener built with this
        // provider.
        val builder = AdLoader.Builder(context, adId)
            .forNativeAd {
                onNativeAdReady(this, it)
            }.withAdListener(DfpAdListener(context, this))

        val adLoader = builder.withNativeAdOptions(
            NativeAdOptions.Builder().setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                .build()
        )
            .build()

        // An exception from loadAd is only logged here, so this path reports no failure to
        // loadListener.
        try {
            Logger.log("BiddingAdLoader", "LOADE NOW")
            adLoader.loadAd(AdEventTracker.createAdRequest(context, profile))
        } catch (e: Exception) {
            Logger.log("BiddingAdLoader", "load: Error occurred while trying to load")
        }
    }

    private fun displayNativeAd() {
        Logger.log(
            "BiddingAdLoader",
            "displayNativeAd: parent = $container, native = $nativeAd, provider = ${nativeAd?.responseInfo?.mediationAdapterClassName}"
        )
        val layoutInflater =
            container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val binding = DataBindingUtil.inflate<CdoNativeAdLayout2Binding>(
            layoutInflater,
            R.layout.cdo_native_ad_layout_2,
            null,
            false
        )

        // Falls back to black when the application instance or its colour lookup yields null.
        val bgColor = CalldoradoApplication.getInstance(context)?.z()?.r(context) ?: Color.BLACK

        // For example, a black background has contrast 21 against white, so the call-to-action and
        // attribution text turn white. A white background has contrast 1, so that text turns
        // black.
        val textIsWhite = ColorUtils.calculateContrast(Color.WHITE, bgColor) > 1.5

        // Headline
        binding.nativeTemplate1TitleTv.text = nativeAd?.headline
        binding.nativeTemplateRoot.headlineView = binding.nativeTemplate1TitleTv

        // Show or hide attribution view
        if (nativeAd?.advertiser?.isNotEmpty() == true) {
            binding.nativeTemplate1SponsoredTv.text = nativeAd?.advertiser
            binding.nativeTemplateRoot.advertiserView = binding.nativeTemplate1SponsoredTv
        } else {
            binding.nativeTemplate1SponsoredTv.visibility = View.GONE
        }

        // Body
        binding.nativeTemplate1BodyTv.text = nativeAd?.body
        binding.nativeTemplateRoot.bodyView = binding.nativeTemplate1BodyTv

        // Call to action
        binding.nativeTemplate1CtaBtn.text = nativeAd?.callToAction
        binding.nativeTemplate1CtaBtn.setTextColor(if (textIsWhite) Color.WHITE else Color.BLACK)
        // Darker shade shown while the button is pressed
        val pressedColor = try {
            Color.argb(
                Color.alpha(bgColor),
                Math.min(Math.round(Color.red(bgColor) * 0.7f), 255),
                Math.min(Math.round(Color.green(bgColor) * 0.7f), 255),
                Math.min(Math.round(Color.blue(bgColor) * 0.7f), 255)
            )
        } catch (e: Exception) {
            bgColor
        }
        binding.nativeTemplate1CtaBtn.background =
            createBackgroundSelector(bgColor, pressedColor)
        binding.nativeTemplateRoot.callToActionView = binding.nativeTemplate1CtaBtn

        // Media Asset
        binding.nativeTemplate1Media.mediaContent = nativeAd?.mediaContent
        binding.nativeTemplateRoot.mediaView = binding.nativeTemplate1Media

        ViewUtil.c(binding.nativeTemplateDfpAttributionTv.background, bgColor)
        binding.nativeTemplateDfpAttributionTv.setTextColor(if (textIsWhite) Color.WHITE else Color.BLACK)

        // Ads served through the AdMob adapter drop the top spacer view; all others keep it.
        if (nativeAd?.responseInfo?.mediationAdapterClassName == "com.google.ads.mediation.admob.AdMobAdapter") {
            Logger.log("BiddingAdLoader", "buildNativeLayout: DFP layout")

            binding.nativeTemplateTopSpaceView.visibility = View.GONE
        }

        // Called after all asset views are assigned, so the native ad view can register them with
        // the ad.
        binding.nativeTemplateRoot.setNativeAd(nativeAd)

        // Any earlier ad layout is removed so the container holds at most one.
        container.removeAllViews()
        container.addView(binding.root)
    }

    fun setNativeAd(nativeAd: NativeAd?) {
        this.nativeAd = nativeAd
    }

    /**
     * The request is logged only after loadAd has been called. The ad unit id is the request data
     * and the profile's hash is the id.
     */
    override fun t53(context: Context) {
        if (!profile.u) {
            loadListener.onFailed("Force no fill")
            return
        }

        loadAd()
        if (CalldoradoApplication.getInstance(context).configs.adConfig.adResponseLoggingEnabled) {
            val log = AdResponse(
                "dfp_open_bidding",
                "ad_requested",
                null,
                null,
                profile.adUnitId,
                profile.hashCode()
            )
            addResponse(log)
        }
    }

    /**
     * Destroys the current ad and flags the provider, so onNativeAdReady destroys any ad that
     * arrives afterwards.
     */
    override fun t53() {
        isDestroyed = true
        nativeAd?.destroy()
    }

    override fun eIS(): Boolean = true

    /**
     * Runs for every ad the AdLoader delivers. If the provider is destroyed, the new ad is
     * destroyed and the container is left as it was.
     */
    private fun onNativeAdReady(provider: BiddingNativeAdProvider, nativeAd: NativeAd) {
        if (provider.isDestroyed) {
            nativeAd.destroy()
            return
        }
        provider.setNativeAd(nativeAd)
        provider.displayNativeAd()
    }

    /**
     * The pressed state must be added before the empty state set, because StateListDrawable uses
     * the first matching entry and an empty set matches every state.
     */
    private fun createBackgroundSelector(backgroundColor: Int, tintColor: Int): StateListDrawable {
        val states = StateListDrawable()
        states.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(tintColor))
        states.addState(intArrayOf(), ColorDrawable(backgroundColor))
        return states
    }

    override fun s4K(): ViewGroup = container

    companion object
}
