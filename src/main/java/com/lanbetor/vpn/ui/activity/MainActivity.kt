/*
 * Runs the app's main screen: a ViewPager with the VPN page at position 0 and the speed page at
 * position 1, a bottom navigation bar, a toolbar and a side drawer. initViews builds the views,
 * reads the launch intent's tab and deep-link extras, and starts the in-app update check. It also
 * handles the call-permission step and registers a local exit broadcast. handleLaunchPrompts uses
 * AdFrequencySettings and AdRepeatCounter.launchCount to pick rate, cross-promo, billing, full-ad
 * and update prompts, then sends push registration and subscribes to messaging topics. Back
 * presses go back to page 0 first, and only on page 0 start the exit-ad flow.
 */
package com.lanbetor.vpn.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import ad.providers.Logger
import app.billing.InAppUpdateManager
import app.billing.UpdateStateListener
import app.billing.UpdateResumeListener
import app.billing.UpdateFailureListener
import app.billing.UpdateAvailableListener

import com.calldorado.Calldorado
import com.calldorado.t53
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.lanbetor.vpn.R
import com.lanbetor.vpn.ui.viewmodel.MainActivityViewModel

import app.dialog.BaseActivity
import callbacks.AdsStateListener

import engine.app.exitapp.ExitAdsActivity
import engine.app.exitapp.ExitAdsType2Activity
import engine.app.ui.AboutUsActivity

import app.permission.MainActivityClickListener
import app.permission.PageChangeListener
import app.permission.OverlayPermissionCallback

import app.ui.plan.MainPagerAdapter

import app.net.request.GcmRegistration

import device.DeviceInfo

import ads.engine.AdRepeatCounter
import ads.engine.AdFrequencySettings

import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone

import app.ads.AdsLogger
import app.ads.ActivityAdCounter

import ads.AdRequestManager

import app.ads2.AdManager
import app.ads2.ClickIntentHandler
import app.ads2.EngineHandler
import app.ads2.GcmResponseHandler
import app.ads2.PromptHandler
import app.ads2.TopicSubscribeListener
import app.ads2.TopicsBatchListener
import app.ads2.TopicUnsubscribeListener

import analytics.Analytics

import adcore.AdRequestParams

/**
 * Drawer menu taps reach onNavigationItemSelected through the NavigationView listener, and
 * AdsStateListener adds onAdsDisabled; the layout comes from getLayoutId.
 */
class MainActivity : BaseActivity<MainActivityViewModel>(), NavigationView.OnNavigationItemSelectedListener,
    AdsStateListener {



    companion object { @JvmField val defaultTab = 0 }

    private var drawerToggle: ActionBarDrawerToggle? = null

    var toolbar: Toolbar? = null


    /**
     * The card is handed to AdManager.showExtraAds on every back-press path that ends there.
     */
    var mainCard: CardView? = null


    private var pagerAdapter: MainPagerAdapter? = null
    /**
     * The pager is a public plain field, so other classes that are given this activity can move or
     * read the current page.
     */
    @JvmField var viewPager: ViewPager? = null
    var bottomNav: BottomNavigationView? = null
    /**
     * The value comes straight from an intent extra with no range check. setCurrentItem clamps it
     * into the adapter's range, but menu.getItem in initViews does not.
     */
    private var startTab = defaultTab
    /**
     * The bottom nav check mark and the tab header are synced to startTab only when this flag is
     * true.
     */
    private var fromCallDorado = false



    /**
     * Order matters here. The pager gets its adapter before the start page is set.
     * inAppUpdateManager is assigned before onResume and onActivityResult read that lateinit
     * field, which would throw if it were unset. The exit receiver registered at the end is
     * removed in onDestroy.
     */
    override fun initViews() {

        toolbar = findViewById<Toolbar>(R.id.toolbar)
        mainCard = findViewById<CardView>(R.id.maincard)

        // Any exception while reading extras is swallowed, so a value read before the throw is
        // kept and anything after it stays at its default.
        try {
            startTab = intent.getIntExtra("AFTERCALL_PARAM_FROM", defaultTab)
            fromCallDorado = intent.getBooleanExtra("AFTERCALL_PARAM_FROM_CALL_DORADO", false)
        } catch (e: Exception) {
        }
        pagerAdapter = MainPagerAdapter(supportFragmentManager)

        viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager?.adapter = pagerAdapter
        // A limit of 2 keeps up to two pages on each side of the current one alive, so switching
        // between the two known pages does not recreate their fragments.
        viewPager?.offscreenPageLimit = 2

        // No animation is used. Because the page-change listener is added only on the next line,
        // this first jump is never reported to PageChangeListener.
        viewPager?.setCurrentItem(startTab, false)
        viewPager?.addOnPageChangeListener(PageChangeListener(this))

        bottomNav = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        bottomNav?.setOnNavigationItemSelectedListener(
            BottomNavListener(
                this
            )
        )

        // The initial jump skipped the page listener, so only this branch updates the check mark
        // and header. getItem throws if startTab is outside the bottom menu's items.
        if (fromCallDorado) {
            bottomNav?.menu?.getItem(startTab)?.isChecked =
                true // setting the tab to be selected in bottom nav
            showTabHeader(startTab)
        }

        toolbar?.title = ""
        setSupportActionBar(toolbar)


        // The toggle ties the drawer to the toolbar. It was just assigned, so the !! on the next
        // call cannot fail.
        drawerToggle = ActionBarDrawerToggle(
            this,
            findViewCached(R.id.drawer_layout) as DrawerLayout?,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        (findViewCached(R.id.drawer_layout) as DrawerLayout?)?.addDrawerListener(drawerToggle!!)
        // The drawer indicator is synced first and then disabled. The custom icon and
        // MainActivityClickListener(this, 2) then handle the toolbar navigation click.
        drawerToggle?.syncState()
        drawerToggle?.isDrawerIndicatorEnabled = false
        drawerToggle?.toolbarNavigationClickListener = MainActivityClickListener(this, 2)
        drawerToggle?.setHomeAsUpIndicator(R.drawable.ic_drawer_icon)

        (findViewCached(R.id.nav_view) as NavigationView?)?.setNavigationItemSelectedListener(this)
        // The integer given to MainActivityClickListener marks where the click came from: 0 for
        // ll, 1 for ll_inapp, and 2 for the toolbar navigation icon.
        findViewById<LinearLayout>(R.id.ll).setOnClickListener(MainActivityClickListener(this, 0))
        findViewById<LinearLayout>(R.id.ll_inapp).setOnClickListener(MainActivityClickListener(this, 1))


        //Initialize Update Manager for in-app update.
        val updateManager = InAppUpdateManager(this)
        // The manager is stored in the field first, so onResume and onActivityResult reach the
        // same instance that the listeners below were given.
        inAppUpdateManager = updateManager
        updateManager.appUpdateManager = AppUpdateManagerFactory.create(this)
        // appUpdateInfo is an asynchronous Play Core task. The state listener is attached now, and
        // the success or failure listeners run once the task completes.
        val appUpdateInfo = updateManager.appUpdateManager.appUpdateInfo
        updateManager.stateListener = UpdateStateListener(updateManager)
        appUpdateInfo.addOnSuccessListener(UpdateAvailableListener(updateManager, this))
            .addOnFailureListener(UpdateFailureListener(this))

        // The view returned by createView is appended to the adsBanner container on every launch.
        findViewById<LinearLayout>(R.id.adsBanner).addView(createView())

        // With the call permission granted, Calldorado.c gets an OverlayPermissionCallback unless
        // the PREF_OVERLAY_PERMISSION preference is already true. Without it, permissions are
        // requested and the result lands in onRequestPermissionsResult.
        if (isCallPermissionGranted()) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(this)
            if (!prefs.getBoolean("PREF_OVERLAY_PERMISSION", false)) {
                Calldorado.c(this, OverlayPermissionCallback(this))
            }
        } else {
            requestCallPermissions()
        }

        // Only the launching intent is read here. A missing click_value changes nothing.
        intent.getStringExtra("click_value")?.let {
            selectTabByClick(it)
        }

        // The receiver is registered with the process-local LocalBroadcastManager for the
        // "Exit_Mapper_For_App" action, so only broadcasts sent inside this app reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(
            exitReceiver,
            IntentFilter("Exit_Mapper_For_App")
        )


    }

    /*
    *  Switches the pager to the tab named by a deep-link click value.
    * */

    fun selectTabByClick(click_value: String) {
        // DL_VPN selects page 0 and DL_SPEED page 1, with the default animated scroll. Any other
        // value, including differing case, leaves the pager unchanged.
        if (click_value.equals("DL_VPN")) {
            viewPager?.setCurrentItem(0)
        } else if (click_value.equals("DL_SPEED")) {
            viewPager?.setCurrentItem(1)
        }
    }

    var emptyReceiver: EmptyReceiver =
        EmptyReceiver()

    /**
     * Both click_type and click_value must be present. click_type is checked only for null, and
     * click_value alone picks the page through selectTabByClick.
     */
    val exitReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val click_type: String? = intent.getStringExtra("click_type")
            val click_value: String? = intent.getStringExtra("click_value")

            if (click_type != null && click_value != null) {
                selectTabByClick(click_value)
            }
        }
    }

    /**
     * Both receivers are removed from the LocalBroadcastManager singleton. Otherwise it would keep
     * a reference to this destroyed activity and keep delivering to it.
     */
    override fun onDestroy() {
        super.onDestroy()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
            emptyReceiver
        )
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
            exitReceiver
        )
    }


    /**
     * Each read calls AdManager.getInstance() again. handleLaunchPrompts copies it into a local
     * once, and every later use there goes through that local.
     */
    private val adHandler: AdManager
        get() {
            val adHandler = AdManager.getInstance()
            return adHandler
        }

    /**
     * Nothing happens when ads are disabled; the screen is left as it is.
     */
    override fun onAdsDisabled() {
    }

    /**
     * Position 0 logs DASHBOARD_VPN and shows the VPN title with an empty subtitle. Position 1
     * logs DASHBOARD_SPEED and shows speed and test. Any other position logs nothing and leaves
     * both texts unchanged.
     */
    fun showTabHeader(position: Int) {
        val title: TextView = findViewById<TextView>(R.id.tv)
        val subTitle = findViewById<TextView>(R.id.tvSub)
        if (position == 0) {
            Analytics.logEvent(this, "DASHBOARD_VPN")
            title.text = resources.getText(R.string.vpn)
            subTitle.text = ""
        } else if (position == 1) {
            Analytics.logEvent(this, "DASHBOARD_SPEED")
            title.text = resources.getText(R.string.speed)
            subTitle.text = resources.getText(R.string.test)
        }
    }

    /**
     * The steps run in a fixed order: record this class as the dashboard, run the ad prompts and
     * full ad for non-ad-free users, check for update dialogs, send push registration, subscribe
     * to topics, and finally schedule ClickIntentHandler. Ad-free users skip only the ad step. The
     * method also runs again when the update flow returns a non-OK result.
     */
    override fun handleLaunchPrompts() {
        val adHandler = adHandler
        // commit() writes synchronously on the calling thread, so the DashboardName value is
        // stored before any prompt below can start another screen.
        PreferenceManager.getDefaultSharedPreferences(this)
            .edit()
            .putString(
                "DashboardName",
                MainActivity::class.java.name
            )
            .commit()
        if (!AdFrequencySettings.isAdFree(this)) {
            AdsLogger.log("CHECK CHECK 1 PRO " + AdFrequencySettings.pro)
            AdsLogger.log("CHECK CHECK 2 WEEKLY " + AdFrequencySettings.weekly)
            AdsLogger.log("CHECK CHECK 3 MONTHLY " + AdFrequencySettings.monthly)
            AdsLogger.log("CHECK CHECK 4 QUARTERLY " + AdFrequencySettings.quarterly)
            AdsLogger.log("CHECK CHECK 5 HALF_YEARLY " + AdFrequencySettings.halfYear)
            AdsLogger.log("CHECK CHECK 6 YEARLY " + AdFrequencySettings.yearly)
            AdsLogger.log("here inside applaunch 02")

            // A prompt matched by launch count skips the repeating prompts below.
            run launchPrompts@{
                // Rules are checked in list order. For each rule, launchCount is compared with
                // rateLimit, then cpLimit, then removeAdsLaunch. The first equal value shows its
                // prompt and leaves the whole block, skipping the repeat checks but not the full
                // ad below. For example, a rule with rateLimit "5" and cpLimit "8" at launch 8
                // shows the cross promo. If a rule holds the same number twice, rate wins.
                if (AdFrequencySettings.launchPromptRules != null && AdFrequencySettings.launchPromptRules.size > 0) {
                    for (j in 0 until AdFrequencySettings.launchPromptRules.size) {
                        val rate_limit = ActivityAdCounter.parseInt(AdFrequencySettings.launchPromptRules[j].rateLimit)
                        val cp_limit = ActivityAdCounter.parseInt(AdFrequencySettings.launchPromptRules[j].cpLimit)
                        val noti_count = ActivityAdCounter.parseInt(AdFrequencySettings.launchPromptRules[j].notiCount)
                        val removeads_app_launch = ActivityAdCounter.parseInt(AdFrequencySettings.launchPromptRules[j].removeAdsLaunch)
                        AdsLogger.log(

                            "handle launch count  " + AdRepeatCounter.launchCount + " " + rate_limit + " " + cp_limit + " " + noti_count + " " + removeads_app_launch
                        )
                        if (AdRepeatCounter.launchCount == rate_limit) {
                            AdsLogger.log("handle launch prompt inside 1 rate")
                            // The prompt handler is created lazily on the shared AdManager and
                            // reused after that.
                            if (adHandler.promptHandler == null) {
                                adHandler.promptHandler = PromptHandler()
                            }
                            // The rate dialog gets false here, while the drawer's rate item passes
                            // true.
                            adHandler.promptHandler.showRateUs(false, this)
                            return@launchPrompts
                        } else if (AdRepeatCounter.launchCount == cp_limit) {
                            AdsLogger.log("handle launch prompt ding check inside 2 cp start")
                            adHandler.cpStartFullAds(this)
                            return@launchPrompts
                        } else if (AdRepeatCounter.launchCount == removeads_app_launch) {
                            AdsLogger.log("handle launch prompt inside 4 removeads")
                            adHandler.openBillingList(this)
                            return@launchPrompts
                        }
                    }
                }
                AdsLogger.log(

                    "handle launch prompt repease " + AdRepeatCounter.launchCount + " " + AdFrequencySettings.notificationRepeat + "  " + AdFrequencySettings.cpExitRepeat + "  " + AdFrequencySettings.rateRepeat
                )

                // The repeat values act as divisors, so one that parses to zero is skipped. They
                // are checked in a fixed order and only the first hit shows. For example, launch
                // count 6 with cpExitRepeat "3" shows the cross promo, and rateRepeat is never
                // looked at.
                if (AdFrequencySettings.cpExitRepeat != null && ActivityAdCounter.parseInt(AdFrequencySettings.cpExitRepeat) != 0 && AdRepeatCounter.launchCount % ActivityAdCounter
                        .parseInt(AdFrequencySettings.cpExitRepeat) == 0
                ) {
                    AdsLogger.log("handle launch prompt inside 12 cp exit")
                    adHandler.cpStartFullAds(this)
                } else if (AdFrequencySettings.rateRepeat != null && ActivityAdCounter.parseInt(
                        AdFrequencySettings.rateRepeat
                    ) != 0 && AdRepeatCounter.launchCount % ActivityAdCounter.parseInt(
                        AdFrequencySettings.rateRepeat
                    ) == 0
                ) {
                    AdsLogger.log("handle launch prompt inside 11 rate")
                    if (adHandler.promptHandler == null) {
                        adHandler.promptHandler = PromptHandler()
                    }
                    adHandler.promptHandler.showRateUs(false, this)
                } else if (AdFrequencySettings.removeAdsRepeat != null && ActivityAdCounter.parseInt(
                        AdFrequencySettings.removeAdsRepeat
                    ) != 0 && AdRepeatCounter.launchCount % ActivityAdCounter.parseInt(
                        AdFrequencySettings.removeAdsRepeat
                    ) == 0
                ) {
                    AdsLogger.log("handle launch prompt inside 14 removeads")
                    adHandler.openBillingList(this)
                }
            }
            // isAdFree is checked again, so showFullAd with index 0 is reached only if the user is
            // still not ad-free after the prompt block. It runs whether or not a prompt was shown
            // above.
            println("BBB AHandler.onFullAdLoaded111..." + AdFrequencySettings.isAdFree(this))
            if (!AdFrequencySettings.isAdFree(this)) {
                val adRequestParams = AdRequestParams()
                adRequestParams.index = 0
                adHandler.showFullAd(this, adRequestParams)
            }
        }

        // The update checks below run for every user, including ad-free ones, for whom the block
        // above never created the shared prompt handler.
        if (adHandler.promptHandler == null) {
            adHandler.promptHandler = PromptHandler()
        }
        val rateApp = adHandler.promptHandler
        // With update type "1", the update dialog (flag true) shows on every launch whose app
        // version differs from latestVersion. Any exception is printed and the rest of the launch
        // flow carries on.
        try {
            if (AdFrequencySettings.updateType.equals(
                    "1"
                ) && !rateApp.getAppVersion(this).equals(AdFrequencySettings.latestVersion)
            ) {
                rateApp.showUpdateDialog(this, AdFrequencySettings.updateMessage, true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val rateApp1 = adHandler.promptHandler
        AdsLogger.log("checking " + AdFrequencySettings.updateType)
        // Type "2" shows the dialog with flag false only when launchCount is a multiple of 3, such
        // as launches 3, 6 and 9. This check is not wrapped in a try, unlike the one above.
        if (AdFrequencySettings.updateType.equals(
                "2"
            ) && !rateApp1.getAppVersion(this).equals(AdFrequencySettings.latestVersion) && AdRepeatCounter.launchCount % 3 == 0
        ) {
            rateApp1.showUpdateDialog(this, AdFrequencySettings.updateMessage, false)
        }
        // A new EngineHandler is built on every call, and its context provides the default
        // preferences used for the registration check.
        val engineHandler = EngineHandler(this)
        println("353 Logs >> 00")
        val engineContext = engineHandler.context
        val preferences = PreferenceManager.getDefaultSharedPreferences(engineContext)
        // The result is false only when the stored app version, OS version, device name and
        // country all match the current values (ignoring case) and key_reg_app_3 holds "v4qvpn". A
        // missing key reads as 0 or " " and fails the match. For example, after an OS update
        // key_android_version_3 differs, so the result is true.
        val needsRegistration: Boolean =
            if (DeviceInfo.getAppVersion(engineContext).equals(preferences.getInt("key_app_version_3", 0).toString(), ignoreCase = true)
                && DeviceInfo.getOsVersion().equals(preferences.getString("key_android_version_3", " "), ignoreCase = true)
                && DeviceInfo.getDeviceName().equals(preferences.getString("key_device_name_3", " "), ignoreCase = true)
                && DeviceInfo.getCountry(engineContext).equals(preferences.getString("key_country_3", " "), ignoreCase = true)
            ) {
                !"v4qvpn".equals(preferences.getString("key_reg_app_3", " "), ignoreCase = true)
            } else {
                true
            }
        // A registration request is built when any one of three things holds: needsRegistration is
        // true, _gcm_registration_3 is not set, or _real_gcm_id_3 holds a value other than "NA".
        if (needsRegistration || !engineHandler.adStatus.preferences.getBoolean("_gcm_registration_3", false)
            || !engineHandler.adStatus.preferences.getString("_real_gcm_id_3", "NA").equals("NA", ignoreCase = true)
        ) {
            println("353 Logs >> 01")
            val responseParser = GcmRegistration(engineHandler.context, engineHandler.adStatus.preferences.getString("_real_gcm_id_3", "NA"))
            val engineRequest = AdRequestManager(engineHandler.context, GcmResponseHandler(engineHandler), 2)
            engineRequest.requestSender.gcmId = engineHandler.adStatus.preferences.getString("_real_gcm_id_3", "NA")
            // The request is sent only while a network is available. Nothing here retries, but the
            // same check runs again on the next call.
            if (engineRequest.isNetworkAvailable()) {
                engineRequest.requestSender.sendRequest(engineRequest.gcmUrl, responseParser, engineRequest.requestType)
            }
            println("EngineHandler.doGCMRequest already register")
        }
        // Topic setup runs when the current app version differs from the stored version topic, or
        // when _register_all_topics is not set.
        if (!DeviceInfo.getAppVersion(engineHandler.context).equals("${engineHandler.adStatus.getVersionTopic()}", ignoreCase = true)
            || !engineHandler.adStatus.preferences.getBoolean("_register_all_topics", false)
        ) {
            val topicContext = engineHandler.context
            // Each topic is a prefix plus a device value: C_ for country, AV_ for app version, OS_
            // for OS version, DV_ for device name, and DT_ for the date. The AV_ name is also
            // stored on engineHandler for the comparison below.
            val countryTopic = "C_" + DeviceInfo.getCountry(topicContext)
            engineHandler.versionTopic = "AV_" + DeviceInfo.getAppVersion(topicContext)
            val osTopic = "OS_" + DeviceInfo.getOsVersion()
            val deviceTopic = "DV_" + DeviceInfo.getDeviceName()
            var dateTopic = "DT_" + DeviceInfo.getDate()
            val calendar = Calendar.getInstance()
            // The month topic uses the MMM-yyyy pattern in the America/Los_Angeles time zone, with
            // the month name in the device's default locale.
            val monthFormat: DateFormat = SimpleDateFormat("MMM-yyyy")
            monthFormat.timeZone = TimeZone.getTimeZone("America/Los_Angeles")
            val monthTopic = "DT_" + monthFormat.format(calendar.time)
            val date = DeviceInfo.getDate()
            val isValidDate: Boolean
            // The date is parsed as dd-MMM-yyyy with leniency off, so an impossible day such as 32
            // fails. DateFormat.parse(String) still ignores trailing text after a valid start. A
            // blank date is treated as valid and kept.
            if (!date.trim().equals("")) {
                val dateFormat: DateFormat = SimpleDateFormat("dd-MMM-yyyy")
                dateFormat.isLenient = false
                isValidDate = try {
                    dateFormat.parse(date)
                    println("validateJavaDate $date is valid date format")
                    true
                } catch (e: ParseException) {
                    println("validateJavaDate $date is Invalid Date format")
                    false
                }
            } else {
                isValidDate = true
            }
            // An unparsable date is replaced by today's date in the same dd-MMM-yyyy pattern.
            if (!isValidDate) {
                val todayCalendar = Calendar.getInstance(Locale.ENGLISH)
                todayCalendar.timeInMillis = System.currentTimeMillis()
                dateTopic = "DT_" + android.text.format.DateFormat.format("dd-MMM-yyyy", todayCalendar).toString()
                println("EngineHandler.createTopics not valid $dateTopic")
            }
            // The list is rebuilt each time in this order: all, country, version, OS, device,
            // date, month. That is seven topics. subscribedTopics starts empty, ready for the
            // listeners to fill.
            engineHandler.topics = ArrayList()
            engineHandler.topics.add("all")
            engineHandler.topics.add(countryTopic)
            engineHandler.topics.add(engineHandler.versionTopic)
            engineHandler.topics.add(osTopic)
            engineHandler.topics.add(deviceTopic)
            engineHandler.topics.add(dateTopic)
            engineHandler.topics.add(monthTopic)
            engineHandler.subscribedTopics = ArrayList()
            println("EngineHandler.createTopics " + engineHandler.adStatus.preferences.getBoolean("allsubscribeTopic", false))
            println("EngineHandler.createTopics topic ver " + engineHandler.versionTopic + " " + engineHandler.adStatus.getVersionTopic())
            // There are three cases. If allsubscribeTopic is unset, each of the seven topics is
            // subscribed one by one. If it is set but the AV_ name built here differs, ignoring
            // case, from getVersionTopic, the topic formed by prefixing the stored value is
            // dropped and the new one added. Otherwise, subscribeTopics runs only while
            // _register_all_topics is unset.
            if (!engineHandler.adStatus.preferences.getBoolean("allsubscribeTopic", false)) {
                for (i in 0 until engineHandler.topics.size) {
                    val topic = engineHandler.topics[i]
                    // Each subscribe has its own try, so an exception on one topic is printed and
                    // the loop moves on. Asynchronous results go to TopicSubscribeListener.
                    try {
                        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                            .addOnCompleteListener(TopicSubscribeListener(engineHandler, topic))
                    } catch (e: Exception) {
                        println("Subscribed to " + topic + " topic failed " + e.message)
                    }
                }
            } else if (!engineHandler.versionTopic.equals(engineHandler.adStatus.getVersionTopic(), ignoreCase = true)) {
                val oldVersionTopic = "AV_" + engineHandler.adStatus.getVersionTopic()
                val newVersionTopic = engineHandler.versionTopic
                FirebaseMessaging.getInstance().unsubscribeFromTopic(oldVersionTopic)
                    .addOnCompleteListener(TopicUnsubscribeListener(oldVersionTopic))
                FirebaseMessaging.getInstance().subscribeToTopic(newVersionTopic)
                    .addOnCompleteListener(TopicsBatchListener(engineHandler, newVersionTopic))
            } else {
                println("EngineHandler.createTopics hi meeenuuu ")
                if (!engineHandler.adStatus.preferences.getBoolean("_register_all_topics", false)) {
                    engineHandler.subscribeTopics(engineHandler.topics)
                }
            }
        }
        // A Handler with no argument posts to this thread's looper, and ClickIntentHandler runs
        // with the shared AdManager 2000 ms later.
        Handler().postDelayed(
            ClickIntentHandler(adHandler, this),
            2000
        )
    }

    /**
     * The base activity inflates this layout, which holds the drawer, toolbar, pager and bottom
     * navigation.
     */
    override fun getLayoutId(): Int {
        return R.layout.drawer_layout
    }

    /**
     * On any page but 0, back moves the pager to page 0 and nothing else happens.
     * super.onBackPressed is never called, so the activity does not finish here.
     */
    override fun onBackPressed() {
        if (viewPager?.currentItem == 0 ) {
            val adHandler = AdManager.getInstance()
            if (!AdFrequencySettings.isAdFree(this)) {
                // The exit type chooses the path. For example, "exit_type_5" maps to choice 4 and
                // opens ExitAdsActivity with the type as an extra. Types 2 and 3 open
                // ExitAdsType2Activity, type 1 uses showExtraAds, and an unknown string falls
                // through to showExtraAds after the when.
                val ExitPageType: String? = AdFrequencySettings.exitType
                if (ExitPageType != null) {
                    var choice = -1
                    when (ExitPageType) {
                        "exit_type_1" -> choice = 0
                        "exit_type_2" -> choice = 1
                        "exit_type_3" -> choice = 2
                        "exit_type_4" -> choice = 3
                        "exit_type_5" -> choice = 4
                        "exit_type_6" -> choice = 5
                    }
                    when (choice) {
                        0 -> {
                            adHandler.showExtraAds(this, mainCard)
                            return
                        }
                        1, 2, 3, 4, 5 -> {
                            if (ExitPageType.equals("exit_type_2") || ExitPageType.equals(
                                    "exit_type_3"
                                )
                            ) {
                                startActivity(
                                    Intent(
                                        this,
                                        ExitAdsType2Activity::class.java
                                    ).putExtra("ExitPageType", ExitPageType)
                                )
                            } else {
                                startActivity(
                                    Intent(
                                        this,
                                        ExitAdsActivity::class.java
                                    ).putExtra(
                                        "ExitPageType",
                                        ExitPageType
                                    )
                                )
                            }
                            return
                        }
                    }
                    // Reached only for an exit type string outside exit_type_1 to exit_type_6,
                    // since every matched choice returns.
                    adHandler.showExtraAds(this, mainCard)
                } else {
                    adHandler.showExtraAds(this, mainCard)
                }
            } else {
                adHandler.showExtraAds(this, mainCard)
            }
        } else {
            viewPager?.setCurrentItem(0)
        }
    }

    /**
     * The drawers are closed first on every tap. The method always returns true, so the tapped
     * item is shown as selected, and ids not listed do nothing else.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        (findViewCached(R.id.drawer_layout) as DrawerLayout?)?.closeDrawers()


        if (item.itemId == R.id.menu_caller_id) {

            try {
                // A RuntimeException from t53.b is logged and printed instead of crashing the
                // activity.
                t53.b(this)
            } catch (e: RuntimeException) {
                Logger.log(Calldorado.a, e.message)
                e.printStackTrace()
            }

        }
        else if (item.itemId == R.id.menu_removeads) {
            adHandler.openBillingList(this)
        }
        else if (item.itemId == R.id.menu_rateus) {
            // A new PromptHandler is used here, not the shared one on AdManager.
            val rateApp = PromptHandler()
            rateApp.showRateUs(true, this)
        }
        else if (item.itemId == R.id.menu_more) {
            try {
                // The URL opens in a new task. Any exception, such as a null URL or no app to
                // handle the view intent, is printed and the tap does nothing.
                val uri: Uri = Uri.parse(AdFrequencySettings.moreAppsUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        else if (item.itemId == R.id.menu_share_app) {
            // A new ActivityAdCounter is made for each share or feedback tap.
            val utils = ActivityAdCounter()
            utils.shareApp(this)
        }
        else if (item.itemId == R.id.menu_feedback) {
            val utils = ActivityAdCounter()
            utils.sendFeedback(this)
        }
        else if (item.itemId == R.id.menu_about) {
            AdManager.getInstance()
            startActivity(Intent(this, AboutUsActivity::class.java))
        }
        else if (item.itemId == R.id.menu_exitapp) {
            // Only this activity is finished, which bypasses the exit-ad flow that onBackPressed
            // runs on page 0.
            finish()
        }
        return true
    }

    /**
     * Set in initViews and shared by onResume and onActivityResult. Reading it before initViews
     * runs throws UninitializedPropertyAccessException.
     */
    protected lateinit var inAppUpdateManager: InAppUpdateManager

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK for request code 530 tells the update manager the update
        // was canceled and reruns handleLaunchPrompts. RESULT_OK is only logged.
        if (requestCode == 530) {
            if (resultCode != RESULT_OK) {
                val updateManagerCallback = inAppUpdateManager
                updateManagerCallback.onUpdateCanceled()
                handleLaunchPrompts()
                println("InAppUpdateManager MainActivityV2.onActivityResult RESULT_CANCELED $resultCode")
            } else {
                println("InAppUpdateManager MainActivityV2.onActivityResult RESULT_OK $resultCode")
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1002 is handled. An empty result array, as for an interrupted request,
        // does nothing.
        if (requestCode == 1002) {
            if (grantResults.isNotEmpty()) {
                val title: String
                // If the call permission is still missing, the header depends on
                // hasAnyPermission(permissions): false gives the dont_ask header and true gives
                // the normal one. If the permission is granted, Calldorado.c gets the same
                // callback as in initViews.
                if (!isCallPermissionGranted()) {
                    title = if (!hasAnyPermission(permissions)) {
                        resources.getString(R.string.dont_ask_permission_header)
                    } else {
                        resources.getString(R.string.permission_header)
                    }
                    showAlertDialog(
                        title,
                        resources.getString(R.string.grant),
                        resources.getString(R.string.deny),
                        object : BaseActivity.DialogCallback {
                            override fun onPositive(di: DialogInterface?) {
                                // When hasAnyPermission is false, Grant opens this app's details
                                // page in system settings. Otherwise it asks again with code 1002,
                                // so the answer comes back to this method.
                                if (!hasAnyPermission(permissions)) {
                                    val intent = Intent()
                                    intent.action =
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                    val uri =
                                        Uri.fromParts("package", packageName, null)
                                    intent.data = uri
                                    startActivity(intent)
                                } else {
                                    requestPermissions(
                                        permissions,
                                        1002
                                    )
                                }
                                di?.dismiss()
                            }

                            override fun onNegative(di: DialogInterface?) {
                                di?.dismiss()
                            }
                        })
                } else {
                    Calldorado.c(this, OverlayPermissionCallback(this))
                }
            }
        }
    }


    /**
     * Every resume asks Play Core for fresh update info and hands a success to
     * UpdateResumeListener. This relies on initViews having set inAppUpdateManager.
     */
    override fun onResume() {
        super.onResume()
        val updateManagerCallback = inAppUpdateManager
        updateManagerCallback.appUpdateManager.appUpdateInfo
            .addOnSuccessListener(UpdateResumeListener(updateManagerCallback))
    }

    /**
     * Results are cached by view id for the activity's lifetime. Only non-null results are stored,
     * so an id that is missing is searched for again on every call. Cached views would go stale if
     * the content view were replaced.
     */
    private val viewCache = LinkedHashMap<Int, View>()
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }


    class EmptyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

        }
    }
}
