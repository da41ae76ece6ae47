/*
 * Exercises billing start-up, in-app update and in-app review through the app's listener classes
 * and the Play Core types. The static AppUpdateManager.updateInfo decides what the next
 * update-info task returns, so each update case sets it before checking for an update, and the
 * @After method puts back an info that reports no update. Update flows are started for a result on
 * a real activity built with Robolectric, so the tests read the request code and the listener
 * registrations back from the shadow and the update manager.
 */
package app.billing

import ads.engine.AdsEngine
import android.app.Activity
import backend.BackendServer
import billing.BillingSetup
import callbacks.ReviewCallback
import callbacks.UpdateResultHandler
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.installPlayStore
import testing.settleMain

@RunWith(RobolectricTestRunner::class)
class PlayServicesTest {
    private val context = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun noUpdate() {
        AppUpdateManager.updateInfo = AppUpdateInfo(1, 0, false, false)
    }

    @Test
    fun theProductQueryAtStartFindsNoPurchasesAndClearsThePlans() {
        // Loads the config envelope into the ads engine before billing starts.
        AdsEngine().loadAdsData(context, BackendServer.envelope(File("stubs/backend/data/config.json").readText()), null)
        installPlayStore(context)
        val setup = BillingSetup(activity)
        // Plans are marked as owned first, so the final assertion shows the product query clears
        // them when Play returns no purchases.
        setup.status.setPlan("weekly", true)
        setup.status.setPlan("pro", true)
        // One connection per product type, subscriptions first and then one-time products, each
        // with its own SKU list.
        BillingManager(setup.context, setup).startConnection("subs", arrayListOf("vpn_weekly", "vpn_monthly"), true)
        BillingManager(setup.context, setup).startConnection("inapp", arrayListOf("vpn_pro"), true)
        // Query results arrive on the main thread, so it is drained before the plans are checked.
        settleMain()
        assertFalse(setup.status.isWeekly() || setup.status.isPro())
    }

    /**
     * Records the callbacks in order, so a test can assert exactly which one fired and how often.
     */
    private class Updates : UpdateResultHandler {
        val calls = mutableListOf<String>()
        override fun onUpdateAvailable() { calls += "available" }
        override fun onNoUpdate() { calls += "none" }
    }

    /**
     * Builds an InAppUpdateManager with a fresh update manager and a state listener bound to it,
     * then asks for update info with success and failure listeners. The state listener must exist
     * before the success listener runs, because an available update registers that very listener.
     */
    private fun checkForUpdate(updates: Updates): InAppUpdateManager {
        val manager = InAppUpdateManager(activity)
        manager.appUpdateManager = AppUpdateManagerFactory.create(activity)
        manager.stateListener = UpdateStateListener(manager)
        manager.appUpdateManager.appUpdateInfo.addOnSuccessListener(UpdateAvailableListener(manager, updates))
            .addOnFailureListener(UpdateFailureListener(updates))
        return manager
    }

    @Test
    fun inAppUpdateFollowsWhatPlayAnswers() {
        val none = Updates()
        checkForUpdate(none)
        // With the no-update info, only onNoUpdate fires and no update flow is started.
        assertEquals(listOf("none"), none.calls)
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)

        AppUpdateManager.updateInfo = AppUpdateInfo(2, 0, true, true)
        val available = Updates()
        val manager = checkForUpdate(available)
        assertEquals(listOf("available"), available.calls)
        // An available update starts the update flow for a result with request code 530 and
        // registers the manager's state listener.
        assertEquals(530, shadowOf(activity).nextStartedActivityForResult.requestCode)
        assertEquals(listOf(manager.stateListener), manager.appUpdateManager.listeners)
        // After it receives an install state, the listener unregisters itself, which empties the
        // manager's listener list.
        manager.stateListener.onStateUpdate(InstallState(11))
        assertTrue(manager.appUpdateManager.listeners.isEmpty())

        AppUpdateManager.updateInfo = AppUpdateInfo(3, 0, false, true)
        // For this info, UpdateResumeListener starts the update flow again with the same request
        // code.
        manager.appUpdateManager.appUpdateInfo.addOnSuccessListener(UpdateResumeListener(manager))
        assertEquals(530, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun inAppReviewRequestsInfoAndLaunchesTheFlow() {
        // Collects every ReviewInfo passed to launchReviewFlow, so the test can see that the flow
        // was launched with the info the helper stored.
        val launched = mutableListOf<ReviewInfo>()
        val helper = ReviewHelper(activity)
        // Keeps the base behaviour and only records the call.
        helper.reviewManager = object : ReviewManager() {
            override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
                super.launchReviewFlow(activity, reviewInfo).also { launched += reviewInfo }
        }
        // ReviewCompleteListener stores the requested info on the helper and then launches the
        // review flow with it.
        helper.reviewManager.requestReviewFlow().addOnCompleteListener(ReviewCompleteListener(helper, object : ReviewCallback {}) as OnCompleteListener<ReviewInfo>)
        assertNotNull(helper.reviewInfo)
        assertEquals(listOf(helper.reviewInfo), launched)

        val refused = ReviewHelper(activity)
        // This manager's launch always fails, yet the info was already stored on the helper, so a
        // failed launch leaves it in place.
        refused.reviewManager = object : ReviewManager() {
            override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
                Task.forException(IllegalStateException("Play Store unavailable"))
        }
        refused.reviewManager.requestReviewFlow().addOnCompleteListener(ReviewCompleteListener(refused, object : ReviewCallback {}) as OnCompleteListener<ReviewInfo>)
        assertNotNull(refused.reviewInfo)
    }
}
