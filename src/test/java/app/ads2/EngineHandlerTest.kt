/*
 * Checks how EngineHandler fetches, parses and caches the ad configuration, how it falls back when
 * an answer is bad, how it registers push ids, referrals and topics, and how it behaves offline.
 * Each test starts a BackendServer that records requests by endpoint name, so the assertions read
 * both the requests the engine sent and the shared preferences it wrote. Parsed values land in the
 * static AdFrequencySettings fields and the AdItemCache singleton. Requests finish asynchronously,
 * so tests wait on a condition with awaitMain, or drain pending main-thread work with settleMain,
 * before they assert.
 */
package app.ads2

import ads.AdRequestManager
import ads.engine.AdFrequencySettings
import ads.engine.AdItemCache
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.preference.PreferenceManager
import app.net.request.GcmRegistration
import backend.BackendServer
import engine.app.receiver.FirebaseAlarmReceiver
import engine.app.receiver.TopicAlarmReceiver
import engine.app.ui.MapperActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.awaitMain
import testing.settleMain

@RunWith(RobolectricTestRunner::class)
class EngineHandlerTest {
    private lateinit var backend: BackendServer
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The engine writes its keys, most of them ending in "_3", to this default store, so every
     * assertion reads them from here.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * A getter, so each use re-reads the config file and wraps it with BackendServer.envelope;
     * this gives the same shape the engine caches under "_ads_response_3", which the first test
     * shows starts with {"data":.
     */
    private val configEnvelope get() = BackendServer.envelope(File("stubs/backend/data/config.json").readText())

    @Before
    fun startBackend() {
        backend = BackendServer.start()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun loadsTheConfigurationFromTheBackendAndCachesIt() {
        // A counter rather than a flag, so the test can prove the callback runs exactly once.
        var loaded = 0
        EngineHandler(context).requestAds(false) { loaded++ }
        // Right after requestAds returns, the version key already reads "0" and no answer has been
        // applied yet, so the call must not block on the network.
        assertEquals("0", prefs.getString("_data_hub_version_3", null))
        // The version key takes the config's value only once the fetched config has been parsed,
        // so waiting on it marks the end of the load.
        awaitMain { prefs.getString("_data_hub_version_3", null) == "2026.12.1" }
        assertEquals(1, loaded)
        // One status check followed by one config fetch: the cached version differed from the
        // backend's, so the full config was downloaded.
        assertEquals(1, backend.requests("checkappstatus").size)
        assertEquals(1, backend.requests("adsresponse").size)
        // Index checks on the provider lists show that the config's order is kept, e.g. the third
        // bottom banner entry is the in-house banner.
        assertEquals("Admob_Banner", AdFrequencySettings.topBannerProviders[0].provider)
        assertEquals("Inhouse_Banner", AdFrequencySettings.bottomBannerProviders[2].provider)
        assertEquals(2, AdFrequencySettings.fullAdsProviders.size)
        assertEquals("Inhouse_Large", AdFrequencySettings.nativeLargeProviders[1].provider)
        assertEquals("3", AdFrequencySettings.fullNavCount)
        assertEquals("Enjoying Lanbetor VPN?", AdFrequencySettings.rateTitle)
        assertEquals("https://play.google.com/store/apps/developer?id=Lanbetor", AdFrequencySettings.moreAppsUrl)
        assertEquals(listOf("vpn_weekly", "vpn_monthly", "vpn_yearly", "vpn_pro"), AdItemCache.instance.items.map { it.sku })
        assertEquals("exit_type_2", AdFrequencySettings.exitType)
        assertEquals("Stay", AdFrequencySettings.exitNoText)
        assertEquals("2", AdFrequencySettings.launchFullAds[0].launchAdsCount)
        assertEquals("3#5", AdFrequencySettings.etcValue)
        assertEquals("https://play.google.com/store/apps/details?id=com.lanbetor.cleaner", AdFrequencySettings.cpStartLink)
        // The raw config is stored under "_json__3" and includes the billing section, while the
        // whole envelope is stored under "_ads_response_3".
        assertTrue(prefs.getString("_json__3", "")!!.contains("inapp_billing"))
        assertTrue(prefs.getString("_ads_response_3", "")!!.startsWith("{\"data\":"))
    }

    @Test
    fun garbledOrFailedAnswersFallBackToTheCacheThenTheBundledDefault() {
        val engine = EngineHandler(context)
        // With nothing cached, an unparseable data field leaves the version at "0" and the
        // settings at the bundled default, whose exit type is "exit_type_1".
        MasterResponseHandler(engine).reportSuccess("{\"data\":\"garbled\"}", 1)
        assertEquals("0", prefs.getString("_data_hub_version_3", null))
        assertEquals("exit_type_1", AdFrequencySettings.exitType)
        // Once a good envelope is cached, the same garbled answer makes the handler load that
        // cache, which writes the cached config's version back.
        prefs.edit().putString("_ads_response_3", configEnvelope).commit()
        MasterResponseHandler(engine).reportSuccess("{\"data\":\"garbled\"}", 1)
        assertEquals("2026.12.1", prefs.getString("_data_hub_version_3", null))
        // Resetting the version to "older" before each case shows that a version-check error and
        // an empty success body both fall back to the cache and restore its version.
        prefs.edit().putString("_data_hub_version_3", "older").commit()
        VersionResponseHandler(engine).reportError("timeout", 0)
        assertEquals("2026.12.1", prefs.getString("_data_hub_version_3", null))
        prefs.edit().putString("_data_hub_version_3", "older").commit()
        VersionResponseHandler(engine).reportSuccess("", 200)
        assertEquals("2026.12.1", prefs.getString("_data_hub_version_3", null))

        // When the cached envelope is itself a failure message, the garbled answer cannot be
        // served from it, and the version key keeps the value the earlier step wrote.
        prefs.edit().putString("_ads_response_3", BackendServer.envelope("{\"message\":\"failed\"}")).commit()
        MasterResponseHandler(engine).reportSuccess("{\"data\":\"garbled\"}", 1)
        assertEquals("2026.12.1", prefs.getString("_data_hub_version_3", null))
    }

    @Test
    fun anUnchangedUpdateKeyReusesTheCache() {
        // Cache and version already match what the status check reports, so the engine should skip
        // the config fetch.
        prefs.edit().putString("_ads_response_3", configEnvelope).putString("_data_hub_version_3", "2026.12.1").commit()
        EngineHandler(context).requestAds(false) {}
        awaitMain { backend.requests("checkappstatus").isNotEmpty() }
        // Settling after the status request lets any follow-up fetch be sent before the test
        // checks that none was.
        settleMain()
        assertTrue(backend.requests("adsresponse").isEmpty())
        assertEquals("2026.12.1", prefs.getString("_data_hub_version_3", null))
    }

    @Test
    fun gcmAndReferralRegistrationsStoreTheBackendsAnswer() {
        val engine = EngineHandler(context)
        val manager = AdRequestManager(context, GcmResponseHandler(engine), 2)
        // The gcm id is set on the sender before sending, so the request body carries it under
        // "gcmid".
        manager.requestSender.gcmId = "gcm-token"
        manager.requestSender.sendRequest(manager.gcmUrl, GcmRegistration(context, "gcm-token"), 2)
        // sendReferral reads the referrer from "key_referrerId_3" and posts it as "referrer", so
        // the value must be committed first.
        engine.adStatus.editor.putString("key_referrerId_3", "utm_source=test").commit()
        EngineHandler.sendReferral(engine)
        // Both flags become true only after the backend has answered each registration.
        awaitMain { engine.adStatus.isGcmRegistered() && engine.adStatus.isReferralRegistered() }
        assertNotNull(prefs.getString("token_3", null))
        // The stored real id is "NA" even though the request body carried the token.
        assertEquals("NA", prefs.getString("_real_gcm_id_3", null))
        assertEquals("gcm-token", backend.requests("requestgcm")[0].body["gcmid"].asString)
        assertEquals("utm_source=test", backend.requests("requestreff")[0].body["referrer"].asString)
    }

    @Test
    fun topicRegistrationSchedulesTheOnboardingNotificationThatTheReceiversRequest() {
        val engine = EngineHandler(context)
        engine.subscribeTopics(arrayListOf("all", "C_US"))
        // This flag is set only once the backend has answered the topic registration.
        awaitMain { prefs.getBoolean("_register_all_topics", false) }
        assertTrue(prefs.getBoolean("allsubscribeTopic", false))
        assertEquals(listOf("all", "C_US"), backend.requests("requestgcmv4")[0].body["app_topics"].asJsonArray.map { it.asJsonObject["topicName"].asString })
        // The onboarding notification id comes from the topic registration's answer.
        assertEquals("7", prefs.getString("key_onboard_noti_id", null))
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).nextScheduledAlarm
        // The onboarding alarm is scheduled more than 29 minutes ahead of now.
        assertTrue(alarm!!.triggerAtTime > System.currentTimeMillis() + 29 * 60_000)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        // With "key_fcm_noti_id" set to "5", the Firebase receiver requests placement 5.
        prefs.edit().putString("key_fcm_noti_id", "5").commit()
        FirebaseAlarmReceiver().onReceive(context, Intent())
        awaitMain { backend.requests("requestnotification").size == 1 }
        settleMain()
        // That request is sent, yet no notification is posted.
        assertEquals(0, notifications.size())

        // The topic receiver requests placement 7, taken from "key_onboard_noti_id", and posts the
        // notification it gets back.
        TopicAlarmReceiver().onReceive(context, Intent())
        awaitMain { notifications.size() == 1 }
        assertEquals(listOf("5", "7"), backend.requests("requestnotification").map { it.body["placement"].asString })
        val shown = notifications.allNotifications.single()
        assertEquals("Stay protected", shown.extras.getString(Notification.EXTRA_TITLE))
        // Tapping the notification opens MapperActivity with the deep-link type and value as
        // extras.
        shown.contentIntent.send()
        val tap = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MapperActivity::class.java.name, tap.component!!.className)
        assertEquals(listOf("deeplink", "DL_SPEED"), listOf(tap.getStringExtra("click_type"), tap.getStringExtra("click_value")))
    }

    @Test
    fun offlineNothingIsSentAndTheCachedSettingsStay() {
        // A cached envelope with an outdated version would trigger a fetch if the device were
        // online.
        prefs.edit().putString("_ads_response_3", configEnvelope).putString("_data_hub_version_3", "older").commit()
        // A null active network makes the connectivity check report offline.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        var loaded = false
        EngineHandler(context).requestAds(false) { loaded = true }
        settleMain()
        assertTrue(loaded)
        // No request is sent, yet the callback still runs and the settings come from the cached
        // envelope.
        assertTrue(backend.requests.isEmpty())
        assertEquals("2026.12.1", prefs.getString("_data_hub_version_3", null))
        assertEquals("Stay", AdFrequencySettings.exitNoText)
    }
}
