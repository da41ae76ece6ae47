/*
 * DfpAdListener turns Google Mobile Ads callbacks for one AdLoader2 into that loader's event
 * logging, click registration, status updates and load-listener calls. Each callback also records
 * an AdResponse tagged "dfp_open_bidding" on the loader when ad response logging is enabled. That
 * setting is read again from the app configs on every call. A closed flag is set at the end of
 * onAdClosed and cleared by onAdImpression, and it mutes click, open and close logging between a
 * close and the next impression.
 */
package ad.providers

import android.content.Context

import com.calldorado.CalldoradoApplication
import com.calldorado.ad.AdLoadResult
import com.calldorado.ad.AdLoader2
import com.calldorado.util.IntentUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class DfpAdListener(private val context: Context, val loader: AdLoader2) : AdListener() {
    private val tagName: String? = DfpAdListener::class.simpleName

    /**
     * Starts false, so clicks and opens that arrive before any impression are still logged.
     */
    private var closed = false

    /**
     * The closed check guards only the logging, click registration and tracking, so the ad_click
     * response is still recorded after a close.
     */
    override fun onAdClicked() {
        if (!closed) {
            Logger.debug(loader.javaClass.simpleName, "onAdClicked  ${Thread.currentThread()}")
            // A null profile yields an empty ad unit id and a null placement, so logging still
            // goes ahead without a profile.
            loader.logClick(
                context,
                loader.profile,
                "dfp_open_bidding",
                if (loader.profile == null) "" else loader.profile.adUnitId,
                loader.profile?.placement
            )
            loader.registerClick(context, "dfp_open_bidding")
            AdEventTracker.track(context, "onAdClicked")
        }

        if (CalldoradoApplication.getInstance(context).configs.adConfig.adResponseLoggingEnabled) {
            loader.addResponse(
                AdResponse(
                    "dfp_open_bidding",
                    "ad_click",
                    null,
                    null,
                    loader.requestData,
                    loader.hashCode()
                )
            )
        }
    }

    /**
     * Only the first close after an impression is logged and tracked, and any repeat close records
     * just the ad_closed response.
     */
    override fun onAdClosed() {
        if (!closed) {
            Logger.debug(loader.javaClass.simpleName, "onAdClosed  ${Thread.currentThread()}")
            loader.logEvent(context, loader.profile, "ad_closed", "dfp_open_bidding",
                if (loader.profile == null) "" else loader.profile.adUnitId,
                loader.profile?.placement
            )
            AdEventTracker.track(context, "onAdClosed")
        }

        if (CalldoradoApplication.getInstance(context).configs.adConfig.adResponseLoggingEnabled) {
            loader.addResponse(
                AdResponse(
                    "dfp_open_bidding",
                    "ad_closed",
                    null,
                    null,
                    loader.requestData,
                    loader.hashCode()
                )
            )
        }
        // Set last, so this close still passes the check above; the next onAdImpression clears it.
        closed = true
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Logger.debug(loader.javaClass.simpleName, "onAdFailedToLoad: ${adError.message}")

        // When response info is present, one debug line is written for each adapter that took
        // part, with that adapter's own error message.
        adError.responseInfo?.let {
            it.adapterResponses?.forEach {
                Logger.debug(loader.javaClass.simpleName, "onAdFailedToLoad: Adapter = ${it.adapterClassName}, error = ${it.adError?.message}")
            }
        }
        // Only Google's no-fill code counts as no-fill. Every other code is marked generic and is
        // also reported as waterfall_nofill_error.
        if (com.google.android.gms.ads.AdRequest.ERROR_CODE_NO_FILL == adError.code) {
            loader.setStatus(AdLoadResult.Status.ERROR_NO_FILL)
        } else {
            loader.setStatus(AdLoadResult.Status.ERROR_GENERIC)

            loader.logStat(context, loader.profile, "waterfall_nofill_error", loader.profile?.placement)
            IntentUtil.sendExternalBroadcast(
                context,
                "waterfall_nofill_error",
                IntentUtil.EXTERNAL_BROADCAST_TYPE.crashlytics,
                if (loader.profile == null) "" else loader.profile.adUnitId
            )
        }

        loader.logEvent(context, loader.profile, "ad_failed", "dfp_open_bidding",
            if (loader.profile != null) loader.profile.adUnitId else "",
            loader.profile?.placement
        )

        // The tracked key joins the error code and the string form of the response info, so each
        // distinct failure gets its own event name.
        AdEventTracker.track(
            context, "onAdFailedToLoad#${adError.code}#${adError.responseInfo}"
        )

        // The load listener hears of the failure only after the status has been set, so it can
        // read whether this was a no-fill or a generic error.
        loader.loadListener.onFailed(adError.message)
        if (CalldoradoApplication.getInstance(context).configs.adConfig.adResponseLoggingEnabled) {
            loader.addResponse(
                AdResponse(
                    "dfp_open_bidding",
                    "ad_failed",
                    adError.code,
                    adError.message,
                    loader.requestData,
                    loader.hashCode()
                )
            )
        }
    }

    override fun onAdImpression() {
        Logger.debug(
            loader.javaClass.simpleName,
            "onAdImpression  ${Thread.currentThread()}${loader.profile?.debugInfo}"
        )

        AdEventTracker.track(context, "onAdImpression")
        // Clearing the flag re-enables click, open and close logging for the ad that has just been
        // shown.
        closed = false
        if (CalldoradoApplication.getInstance(context).configs.adConfig.adResponseLoggingEnabled) {
            loader.addResponse(
                AdResponse(
                    "dfp_open_bidding",
                    "ad_impression",
                    null,
                    null,
                    loader.requestData,
                    loader.hashCode()
                )
            )
        }
    }

    override fun onAdLoaded() {
        // Applies only to banner loaders, and the cast assumes their ad container is an AdView;
        // any other container type would throw here.
        if (loader is BannerAdLoader) {
            var adView = loader.adContainer as AdView
            Logger.debug(loader.javaClass.simpleName, "onAdLoded: ${adView.responseInfo?.mediationAdapterClassName}")
        }
        Logger.debug(loader.javaClass.simpleName, "onAdLoaded: ")
        loader.logEvent(context, loader.profile, "ad_loaded", "dfp_open_bidding",
            if (loader.profile == null) "" else loader.profile.adUnitId,
            loader.profile?.placement
        )
        AdEventTracker.track(context, "onAdLoaded")
        // Notifies the load listener before the ad_success response is recorded.
        loader.loadListener.onLoaded()
        if (CalldoradoApplication.getInstance(context).configs.adConfig.adResponseLoggingEnabled) {
            loader.addResponse(
                AdResponse(
                    "dfp_open_bidding",
                    "ad_success",
                    null,
                    null,
                    loader.requestData,
                    loader.hashCode()
                )
            )
        }
    }

    /**
     * The closed check covers only the logging and the delegation below, so the ad_opened response
     * is recorded even after a close.
     */
    override fun onAdOpened() {
        if (!closed) {
            Logger.debug(loader.javaClass.simpleName, "onAdOpened  ${Thread.currentThread()}")
            AdEventTracker.track(context, "onAdOpened")
            // An open is counted as a click, so with logging on an open records an ad_click
            // response and then an ad_opened response.
            onAdClicked()
        }
        if (CalldoradoApplication.getInstance(context).configs.adConfig.adResponseLoggingEnabled) {
            loader.addResponse(
                AdResponse(
                    "dfp_open_bidding",
                    "ad_opened",
                    null,
                    null,
                    loader.requestData,
                    loader.hashCode()
                )
            )
        }
    }
}
