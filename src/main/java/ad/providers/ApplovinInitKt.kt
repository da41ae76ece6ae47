package ad.providers

import android.content.Context

import com.applovin.mediation.MaxAdFormat
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.calldorado.CalldoradoApplication
import com.facebook.ads.AdSettings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.ArrayList

/**
 * If the SDK is already initialized, the callback runs at once on the caller's thread. Otherwise
 * it runs after initialization, on the main thread.
 */
fun initialize(mContext: Context, callback: (() -> Unit)?) {
    val configs = CalldoradoApplication.getInstance(mContext).configs
    val isDebug = configs.debugConfig.isDebugMode
    val simId = configs.adConfig.testAdvertisingId

    if (!AppLovinSdk.getInstance(mContext).isInitialized) {
        CoroutineScope(Dispatchers.Main).launch {
            AppLovinSdk.getInstance(mContext).setMediationProvider("max")
            // Privacy flags are set before initializeSdk, so they apply from the first request.
            // Do-not-sell is the inverse of dataSaleAllowed.
            AppLovinPrivacySettings.setDoNotSell(!CalldoradoApplication.getInstance(mContext).configs.privacyConfig.dataSaleAllowed, mContext)
            AppLovinPrivacySettings.setHasUserConsent(true, mContext)
            AppLovinPrivacySettings.setIsAgeRestrictedUser(false, mContext)
            AdSettings.setDataProcessingOptions(arrayOf<String>())
            // In debug mode the configured test advertising id becomes the only test device, and
            // verbose logging is turned on, before initializeSdk so that they apply to it.
            if (isDebug) {
                val settings = AppLovinSdk.getInstance(mContext).settings
                val testDevices = arrayOf(simId)
                val deviceIds = ArrayList<String?>()
                for (device in testDevices) deviceIds.add(device)
                settings.testDeviceAdvertisingIds = deviceIds
                settings.isVerboseLogging = true
            }
            AppLovinSdk.initializeSdk(mContext) {
                configureSdk(mContext, callback, it)
            }
        }
    } else {
        callback?.invoke()
    }
}

private fun configureSdk(
    context: Context,
    callback: (() -> Unit)?,
    it: AppLovinSdkConfiguration
) {
    // Exclude MREC from auto-retry
    AppLovinSdk.getInstance(context).settings.setExtraParameter(
        "disable_auto_retry_ad_formats", MaxAdFormat.MREC.label
    )

    CoroutineScope(Dispatchers.Main).launch {
        callback?.invoke()
    }
}
