/*
 * Runs the launch screen: it counts launches, refreshes cached ad settings after a version change,
 * starts ad and billing requests, and then decides when and where to leave the splash. Two things
 * must both happen before the screen moves on by itself. The first is the 10-second timeoutTask,
 * which sets canProceed. The second is onAdsFinished, which sets consentResolved. Whichever of
 * these runs second calls proceedToNext. When a start screen is needed, or consent is missing, the
 * start layout and terms links are shown instead, and fallbackTask is armed. proceedToNext uses
 * launchedFlag, so the next activity starts only once however many paths reach it.
 */
package com.lanbetor.vpn.ui.activity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads2.AdManager
import app.ads2.BannerAdLoadCallback
import app.ads2.BannerContainerView
import app.ads2.DelayedCacheLoader
import app.ads2.EngineHandler
import analytics.Analytics
import app.dialog.BaseActivity
import app.billing.BillingManager
import billing.BillingSetup
import adlisteners.LaunchCacheCallback
import adlisteners.AdLoadListener
import adcore.AdEngine
import com.bumptech.glide.Glide
import com.calldorado.Calldorado
import com.calldorado.services.GoogleSyncService
import com.lanbetor.vpn.R
import com.lanbetor.vpn.engine.TransLaunchFullAdsActivity
import com.lanbetor.vpn.ui.viewmodel.MainActivityViewModel
import prefs.AdStatus
import device.DeviceInfo
import ads.engine.AdFrequencySettings
import ads.engine.PlanItem
import ads.engine.AdItemCache
import ads.engine.AdRepeatCounter
import ad.providers.DispatchingClickListener
import preload.PreloadCallback
import adcore.AdRequestParams
import app.permission.SplashActivityRunnable
import image.transform.ResourceTransformState
import app.ads.ActivityAdCounter
import utils.PrivacyClickListener
import utils.TermsClickListener
import java.sql.DriverManager
import java.util.ArrayList

/**
 * Implements AdLoadListener so that this activity, passed to loadBannerAd, gets onAllAdsFailed
 * when a bottom banner cannot load.
 */
class SplashActivity : BaseActivity<MainActivityViewModel>(), AdLoadListener {

    /**
     * Assigned partway through initViews. The animation listener, timeoutTask, onAdsFinished and
     * the start-screen checks all read it through shouldShowStart.
     */
    lateinit var consentChecker: AdStatus

    /**
     * Stays null until initViews looks it up. timeoutTask and onAdsFinished dereference it with
     * !!, so they rely on initViews having run first.
     */
    @JvmField var layoutStart: android.widget.RelativeLayout? = null
    var splashImage: android.widget.ImageView? = null
    /**
     * Created only when no start screen is needed and consent is held, so it stays null on other
     * launches and every removal is null-guarded.
     */
    @JvmField var timeoutHandler: Handler? = null
    /**
     * Reset in initViews and set by the first proceedToNext that navigates, so later callers do
     * nothing.
     */
    var launchedFlag = false
    /**
     * Set to true only by timeoutTask when consent is held. Until then onAdsFinished cannot leave
     * the splash.
     */
    @JvmField var canProceed = false
    /**
     * Set to true by onAdsFinished, whether the ad cache loaded or failed.
     */
    @JvmField var consentResolved = false
    /**
     * Armed in initViews only when shouldShowStart is true. It is cancelled once the splash leaves
     * or the start layout is shown after ads finish.
     */
    @JvmField var fallbackHandler: Handler? = null

    /**
     * Armed only when no start screen is needed and consent is held. If the start screen became
     * needed meanwhile, it does nothing. With consent it shows the start button and proceeds if
     * the ads have finished, else lets onAdsFinished proceed; without consent it leaves the splash
     * directly.
     */
    @JvmField val timeoutTask = Runnable {
        if (consentChecker.shouldShowStart()) return@Runnable
        if (hasConsent()) {
            canProceed = true
            layoutStart!!.visibility = View.VISIBLE
            // If consentResolved is already true, onAdsFinished ran earlier while canProceed was
            // still false and did not proceed, so the splash has to proceed from here.
            if (consentResolved) proceedToNext()
        } else {
            canProceed = false
            try {
                proceedToNext()
                // After leaving directly without consent, the pending fallback is dropped so that
                // it does not run on a screen that is closing.
                if (fallbackHandler != null) fallbackHandler!!.removeCallbacks(fallbackTask)
            } catch (e: Exception) {
                DriverManager.println("exception splash 1 \$e")
            }
        }
    }

    override fun initViews() {

        // A splash that is not the task root was opened on top of an existing task, so it closes
        // without doing any of the launch work.
        if (!isTaskRoot) {
            finish()
            return
        }

        // The sync service is started only for ad-free users. A failure to start it is printed and
        // ignored.
        if (AdFrequencySettings.isAdFree(this)) {
            try {
                startService(Intent(this, GoogleSyncService::class.java))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        Analytics.logEvent(this, "SPLASH")

        launchedFlag = false
        splashImage = findViewById<android.widget.ImageView>(R.id.imageView)

        val mAdManager = AdManager.getInstance()

        // Both outcomes go to onAdsFinished, so a failed ad cache still counts as finished for the
        // navigation handshake.
        val mAdFinishCallback: LaunchCacheCallback = object : LaunchCacheCallback {
            override fun onCacheLoaded() {
                onAdsFinished()
            }

            override fun onCacheFailed() {
                onAdsFinished()
            }
        }

        val mPrefsEdit = PreferenceManager.getDefaultSharedPreferences(this).edit()
        mPrefsEdit.putString("SplashName", SplashActivity::class.java.name)
        mPrefsEdit.commit()

        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val editor = prefs.edit()

        val packageManager = packageManager
        var applicationInfo: ApplicationInfo? = null
        try {
            applicationInfo = packageManager.getApplicationInfo(packageName, 0)
        } catch (ignored: PackageManager.NameNotFoundException) {
        }
        // If the package lookup fails, the fallback label "Dear" is stored as the app name.
        val applicationName = if ((applicationInfo != null)) packageManager.getApplicationLabel(applicationInfo) else "Dear"

        editor.putString("_appName_3", applicationName as String?)
        editor.commit()

        // The count is stored as a string and must parse as an integer. On the first launch it
        // reads the default "1" and writes "2", and AdRepeatCounter.launchCount gets 1, the value
        // from before the increment.
        val count = prefs.getString("_applaunch_count_3", "1")
        editor.putString("_applaunch_count_3", "" + (count!!.toInt() + 1))
        editor.commit()

        AdRepeatCounter.launchCount = count.toInt()

        val engineHandler = EngineHandler(this)
        val mAdsCache = engineHandler.adsCache
        if (mAdsCache != null) {
            val sharedPreferences = mAdsCache.prefs
            val previousValue = sharedPreferences.getString(
                "_application_version",
                "NA"
            )

            // Runs only when a version was recorded before ("NA" means none) and it differs from
            // DeviceInfo.getVersion. The cached ads response is then reset to the default and
            // "_cdo_count_3" is set to 0. A first install skips this block.
            if ((!previousValue.equals("NA", ignoreCase = true)
                        && !engineHandler.adsCache.prefs.getString(
                    "_application_version",
                    "NA"
                )
                    .equals(DeviceInfo.getVersion(engineHandler.context), ignoreCase = true))
            ) {
                val adRepeatCounter = AdRepeatCounter(engineHandler.context)
                val adsResponseFile = adRepeatCounter.getDefaultResponse()

                // Each put is committed on its own before the next one. The print after them reads
                // the count back from prefs.
                mAdsCache.editor
                    .putString("_ads_response_3", adsResponseFile)
                mAdsCache.editor.commit()
                mAdsCache.editor.putInt("_cdo_count_3", 0)
                mAdsCache.editor.commit()
                println("cdocount 12 " + engineHandler.adsCache.prefs.getInt("_cdo_count_3", 0))
            }
        }

        // Only this request carries mAdFinishCallback, wrapped in DelayedCacheLoader. It is the
        // request that eventually drives onAdsFinished.
        engineHandler.requestAds(false, DelayedCacheLoader(mAdManager, this, mAdFinishCallback))
        engineHandler.requestAds(true, PreloadCallback())

        var selectedProductId: String?
        var productType: String?
        val billingSetup = BillingSetup(this)
        val adItems: ArrayList<PlanItem>? = AdItemCache.instance.items
        val getSubsSkuList = ArrayList<String>()
        val getInappSkuList = ArrayList<String>()

        // SKUs whose type is "pro" (ignoring case) go to the in-app list and all other types go to
        // subscriptions. For items [A:pro, B:monthly], inapp gets [A] and subs gets [B]. One
        // BillingManager connection is opened for each list that is not empty.
        var i = 0
        if (adItems != null) {
            if (adItems.size > 0) {
                while (i < adItems.size) {
                    selectedProductId = adItems[i].sku
                    productType = adItems[i].type

                    if (adItems[i].type.equals("pro", ignoreCase = true)) {
                        getInappSkuList.add(adItems[i].sku)
                    } else {
                        getSubsSkuList.add(adItems[i].sku)
                    }
                    i += 1
                }
                if (getInappSkuList.size > 0) {
                    BillingManager(billingSetup.context, billingSetup).startConnection(
                        "inapp",
                        getInappSkuList,
                        true
                    )
                }
                if (getSubsSkuList.size > 0) {
                    BillingManager(billingSetup.context, billingSetup).startConnection(
                        "subs",
                        getSubsSkuList,
                        true
                    )
                }
            }
        }

        // The open full-screen ad is requested only when the user is not ad-free.
        if (!AdFrequencySettings.isAdFree(this)) {
            val adRequestParams = AdRequestParams()
            adRequestParams.index = 0
            mAdManager.showOpenFullAd(this, adRequestParams)
        }

        // The inflated progress frame is stored on the AdManager singleton before the rectangle
        // banner is loaded, because the BannerAdLoadCallback is built with that same layout.
        mAdManager.rectangleLayout =
            LayoutInflater.from(this).inflate(
                R.layout.native_ads_progress_dialog_ads_loader,
                null, false
            ) as FrameLayout
        val layoutProg = mAdManager.rectangleLayout.findViewById<LinearLayout>(R.id.ll_progress_layout)
        layoutProg.gravity = Gravity.CENTER
        layoutProg.minimumHeight = mAdManager.getLargeBannerHeight(this, R.dimen.native_rect_height)
        val adRequestParams = AdRequestParams()
        adRequestParams.index = 0
        AdEngine.getInstance().loadRectangleBanner(
            this, adRequestParams.index,
            BannerAdLoadCallback(
                mAdManager,
                this, mAdManager.rectangleLayout, adRequestParams
            )
        )
        // Set up before the animation listener and the timers are created, since all of them read
        // consentChecker.
        consentChecker = AdStatus(this)
        val myAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in_splash)

        layoutStart = findViewById(R.id.layoutStart)
        myAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                // The start layout appears at the end of the fade when a start screen is needed or
                // consent is missing, which is the same condition that shows the terms row below.
                if (consentChecker.shouldShowStart() || !hasConsent()) {
                    if (layoutStart != null) layoutStart!!.visibility = View.VISIBLE
                }
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })

        if (layoutStart != null) layoutStart!!.setOnClickListener(DispatchingClickListener(this, 6))
        if (splashImage != null) splashImage!!.animation = myAnim
        // With no start screen and consent held, the start layout is hidden, and timeoutTask gets
        // 10 seconds before it may let the splash proceed.
        if (!consentChecker.shouldShowStart() && hasConsent()) {
            if (layoutStart != null) layoutStart!!.visibility = View.GONE
            timeoutHandler = Handler()
            timeoutHandler!!.postDelayed(timeoutTask, 10000)
        }

        // Terms & Privacy
        val parentView = findViewById<LinearLayout>(R.id.layout_tnc)
        // termsVisible becomes 1 exactly when shouldShowStart is true or hasConsent is false.
        // Otherwise it stays 0.
        var termsVisible = 0
        var isNullEUConsent = consentChecker.shouldShowStart()
        if (!isNullEUConsent && hasConsent()) {
            isNullEUConsent = false
        } else {
            isNullEUConsent = true
        }
        if (isNullEUConsent) termsVisible = 1

        val bottom = parentView.findViewById<LinearLayout>(R.id.bottom)
        val tvTerms = parentView.findViewById<TextView>(R.id.tvTerms)
        val tvPrivacy = parentView.findViewById<TextView>(R.id.tvPrivacy)
        tvTerms.text = Html.fromHtml("<u>Terms of Service</u>")
        tvPrivacy.text = Html.fromHtml("<u>Privacy Policy</u>")

        if (termsVisible != 0) {
            bottom.visibility = View.VISIBLE
        } else {
            // INVISIBLE, not GONE, so the terms row keeps its space in the layout when it is
            // hidden.
            bottom.visibility = View.INVISIBLE
        }
        tvTerms.isClickable = true
        tvTerms.movementMethod = LinkMovementMethod.getInstance()
        tvTerms.setOnClickListener(TermsClickListener(this))
        tvPrivacy.isClickable = true
        tvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        tvPrivacy.setOnClickListener(PrivacyClickListener(this))

        // Banner ads
        val adsBannerLayout = findViewById<LinearLayout>(R.id.adsbanner)
        val mBannerCallback = BannerContainerView(this)
        val instance = AdManager.getInstance()
        var bannerAdsView: LinearLayout?
        if (AdFrequencySettings.isAdFree(this) || !ActivityAdCounter.isAdEnabled(this)) {
            scheduleFallback()
            bannerAdsView = LinearLayout(this)
        } else {
            val countActivityPage = ActivityAdCounter.getLaunchCount(this)
            val value = ActivityAdCounter.parseInt(AdFrequencySettings.bannerFrequency)
            // A banner is considered only once the launch count reaches the configured frequency.
            // For example, a count of 3 with bannerFrequency "2" passes, while a count of 1 goes
            // to the else branch, which schedules a fallback.
            if (countActivityPage >= value) {
                val st = AdFrequencySettings.bannerType
                // A bottom banner passes this activity as the listener, so a failed load calls
                // onAllAdsFailed and schedules a fallback.
                if ("bottom_banner".equals(st, ignoreCase = true)) {
                    bannerAdsView = LinearLayout(this)
                    bannerAdsView.gravity = Gravity.CENTER
                    bannerAdsView.minimumHeight = instance.getBannerHeight(this, R.dimen.banner_height)
                    bannerAdsView.setPadding(0, 10, 0, 0)
                    val adParams = AdRequestParams()
                    adParams.index = 0
                    instance.loadBannerAd(this, adParams, bannerAdsView, this)
                } else if ("banner_large".equals(AdFrequencySettings.bannerType, ignoreCase = true)) {
                    if (AdFrequencySettings.isAdFree(this) || !ActivityAdCounter.isAdEnabled(this)) {
                        bannerAdsView = LinearLayout(this)
                    } else {
                        val cBL = ActivityAdCounter.getLaunchCount(this)
                        val vLarge = AdFrequencySettings.largeBannerFrequency
                        val countLarge = ActivityAdCounter.parseInt(vLarge)
                        // The large banner has its own frequency gate. It loads only when
                        // largeBannerType is also "banner_large". Every other value leaves an
                        // empty holder, and none of these branches schedules a fallback.
                        if (cBL >= countLarge) {
                            if ("banner_large".equals(AdFrequencySettings.largeBannerType, ignoreCase = true)) {
                                bannerAdsView = LinearLayout(this)
                                bannerAdsView.gravity = Gravity.CENTER
                                bannerAdsView.minimumHeight =
                                    instance.getBannerHeight(this, R.dimen.banner_large_height)
                                val adParamsLarge = AdRequestParams()
                                adParamsLarge.index = 0
                                instance.loadLargeBannerAd(this, adParamsLarge, bannerAdsView)
                            } else if ("top_banner".equals(AdFrequencySettings.largeBannerType, ignoreCase = true)) {
                                bannerAdsView = LinearLayout(this)
                            } else {
                                bannerAdsView = LinearLayout(this)
                            }
                        } else {
                            bannerAdsView = LinearLayout(this)
                        }
                    }
                } else {
                    bannerAdsView = LinearLayout(this)
                }
            } else {
                scheduleFallback()
                bannerAdsView = LinearLayout(this)
            }
        }

        // Every branch puts some LinearLayout, possibly an empty one, into the container, and the
        // container replaces anything already inside adsbanner.
        mBannerCallback.addView(bannerAdsView)

        adsBannerLayout.removeAllViews()
        adsBannerLayout.addView(mBannerCallback)

        // When a start screen is needed, fallbackTask gets 10 seconds. That is the same delay as
        // timeoutTask on the other path.
        if (consentChecker.shouldShowStart()) {
            fallbackHandler = Handler(Looper.getMainLooper())
            fallbackHandler!!.postDelayed(fallbackTask, 10000)
        }

        /***Show app logo simple laoding gif image */
        val imgView = findViewById<ImageView>(R.id.gifView)
        Glide.with(this).asGif().load(R.raw.ic_splash_anim).into(imgView)
    }

    /**
     * Cancelled after timeoutTask leaves without consent, after onAdsFinished shows the start
     * layout, and in onDestroy.
     */
    @JvmField val fallbackTask = Runnable {
        scheduleFallback()
    }

    fun startNextActivity(targetActivity: Class<*>?) {
        val callIntent = intent
        // The click extras are forwarded only when both are present. If the first attempt throws,
        // the launch is retried without them.
        val clickType = callIntent.getStringExtra("click_type")
        val clickValue = callIntent.getStringExtra("click_value")
        val value = "meenu 123 SplashActivityV3.appLaunch $clickType $clickValue"
        println(value)
        try {
            if (clickType != null && clickValue != null) {
                this.startActivity(
                    Intent(this, targetActivity)
                        .putExtra("click_type", clickType)
                        .putExtra("click_value", clickValue)
                        .putExtra(
                            ResourceTransformState.getInstance().options as String?,
                            ResourceTransformState.getInstance().bitmapTransform as String?
                        )
                )
            } else {
                this.startActivity(
                    Intent(this, targetActivity)
                        .putExtra(
                            ResourceTransformState.getInstance().options as String?,
                            ResourceTransformState.getInstance().bitmapTransform as String?
                        )
                )
            }
        } catch (e: Exception) {
            this.startActivity(
                Intent(this, targetActivity)
                    .putExtra(
                        ResourceTransformState.getInstance().options as String?,
                        ResourceTransformState.getInstance().bitmapTransform as String?
                    )
            )
        }
    }

    fun hasConsent(): Boolean {
        val conditionsStatus = Calldorado.b(this)
        // Both conditions must be accepted. The !! throws if the returned map lacks either key.
        val eulaAccepted = conditionsStatus[Calldorado.Condition.EULA]!!
        val privacyPolicyAccepted = conditionsStatus[Calldorado.Condition.PRIVACY_POLICY]!!
        val hasConsent = eulaAccepted && privacyPolicyAccepted

        val s = "SplashActivity.getCallDoRadoConditions $hasConsent"
        println(s)
        return hasConsent
    }

    /**
     * Runs on both ad success and ad failure, so the splash never waits on which outcome occurred.
     * Nothing moves forward until timeoutTask has set canProceed; before that, this only records
     * consentResolved, which timeoutTask then reads.
     */
    private fun onAdsFinished() {
        consentResolved = true
        if (consentChecker.shouldShowStart() && canProceed) {
            layoutStart!!.visibility = View.VISIBLE
            try {
                if (fallbackHandler != null) fallbackHandler!!.removeCallbacks(fallbackTask)
            } catch (e: Exception) {
                DriverManager.println("exception splash 1 \$e")
            }
        }

        if (!consentChecker.shouldShowStart() && canProceed) {
            try {
                proceedToNext()
                try {
                    if (timeoutHandler != null) timeoutHandler!!.removeCallbacks(timeoutTask)
                } catch (e: Exception) {
                    DriverManager.println("exception splash 1 \$e")
                }
            } catch (e: Exception) {
                DriverManager.println("exception splash 1 \$e")
            }
        }
    }

    fun proceedToNext() {
        // The ETC value has the form "first#second"
        try {
            // A null or empty value leaves the previous ActivityAdCounter values unchanged.
            if (AdFrequencySettings.etcValue != null) {
                if (AdFrequencySettings.etcValue != ""
                    && AdFrequencySettings.etcValue.length > 0
                ) {
                    // For "3#5", first becomes "3" and second becomes "5". For "3#", the trailing
                    // empty part is dropped, so index 1 throws. The catch below then sets both
                    // values to "1", replacing the "3" set a moment earlier.
                    if (AdFrequencySettings.etcValue.contains("#")) {
                        val splitArray =
                            AdFrequencySettings.etcValue.split("#").dropLastWhile { it.isEmpty() }
                        if (splitArray[0] != null) ActivityAdCounter.etcFirstValue =
                            splitArray[0]
                        if (splitArray[1] != null) ActivityAdCounter.etcSecondValue =
                            splitArray[1]
                    } else {
                        ActivityAdCounter.etcFirstValue = "1"
                        ActivityAdCounter.etcSecondValue = "1"
                    }
                }
            }
        } catch (e: Exception) {
            ActivityAdCounter.etcFirstValue = "1"
            ActivityAdCounter.etcSecondValue = "1"
            e.printStackTrace()
        }

        println("AppUtils.parseValueOfETC_3..." + AdFrequencySettings.etcValue + "  " + ActivityAdCounter.etcFirstValue + " " + ActivityAdCounter.etcSecondValue)

        println("1241 app launch logs " + launchedFlag + " ")
        // timeoutTask and onAdsFinished can both reach this point. The flag makes sure only the
        // first of them starts an activity and finishes the splash.
        if (!launchedFlag) {
            launchedFlag = true
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)

            // Until PREF_GRANT_POLICY is true, the policy screen comes first. Once it is true, the
            // splash goes to TransLaunchFullAdsActivity.
            if (!prefs.getBoolean("PREF_GRANT_POLICY", false)) {
                startNextActivity(PolicyActivity::class.java)
            } else {
                startNextActivity(TransLaunchFullAdsActivity::class.java)
            }
            finish()
        }
    }

    /**
     * A failed banner load counts the same as a dismissed ad: both hand off to scheduleFallback.
     */
    override fun onAllAdsFailed() {
        scheduleFallback()
    }

    fun onAdDismissed() {
        scheduleFallback()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun onDestroy() {
        // A splash that is left no longer times out or falls back.
        timeoutHandler?.removeCallbacks(timeoutTask)
        fallbackHandler?.removeCallbacks(fallbackTask)
        super.onDestroy()
    }

    fun scheduleFallback() {
        // Each call makes a new Handler and posts a separate SplashActivityRunnable after 1500 ms.
        // Repeated calls are not merged, and because the handler is not kept, the removals in
        // onDestroy do not reach these posts.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(SplashActivityRunnable(this, 2), 1500)
    }

    companion object {
        const val REQUEST_DELAY_MS = 0
    }
}
