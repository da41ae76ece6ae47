/*
 * Robolectric tests drive BillingListActivity, the plan purchase screen. Before each test, ad
 * settings are loaded from a stub backend config file and a Play Store is installed through
 * installPlayStore. open() builds the activity with a fromSplash extra, "false" by default, and
 * returns its controller. The tests pick plans and tap subscribe, send a purchase broadcast that
 * does not verify, and check the close, continue, don't-show and manage-subscriptions buttons.
 * None of these paths may leave the user premium.
 */
package engine.app.inapp

import ads.engine.AdFrequencySettings
import ads.engine.AdsEngine
import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.lanbetor.vpn.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import testing.installPlayStore
import testing.settleMain

@RunWith(RobolectricTestRunner::class)
class BillingListActivityTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun configure() {
        // The config text is wrapped by BackendServer.envelope before loading, which fills the
        // settings that the screen reads. null is passed as the last argument.
        AdsEngine().loadAdsData(context, BackendServer.envelope(File("stubs/backend/data/config.json").readText()), null)
        installPlayStore(context)
    }

    private fun open(fromSplash: String = "false"): ActivityController<BillingListActivity> =
        Robolectric.buildActivity(BillingListActivity::class.java, Intent(context, BillingListActivity::class.java).putExtra("fromSplash", fromSplash)).setup()

    @Test
    fun listsThePlansAndSubscribesWithoutBecomingPremium() {
        val activity = open().get()
        val list = activity.requireViewById<RecyclerView>(R.id.mRecyclerView)
        // Four plans are expected, with Weekly first. Going by the SKUs below, monthly sits at
        // position 1 and pro at position 3.
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("Weekly", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.plan_name)!!.text)
        // Scrolls the row into view so that its holder exists, selects it and taps subscribe. The
        // helper must then carry that plan's product type and a single SKU.
        fun subscribe(position: Int, type: String, sku: String) {
            list.scrollToPosition(position)
            settleMain(100)
            list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            activity.requireViewById<View>(R.id.subs_now).performClick()
            assertEquals(type, activity.billingHelper.productType)
            assertEquals(listOf(sku), activity.billingHelper.skus)
            settleMain()
            assertEquals(3, activity.billingHelper.billingClient.a)
        }
        subscribe(3, "inapp", "vpn_pro")
        subscribe(1, "subs", "vpn_monthly")
        // Starting purchase flows alone must leave every owned flag false and the app not ad-free.
        assertFalse(AdFrequencySettings.pro || AdFrequencySettings.monthly || AdFrequencySettings.isAdFree(activity))
    }

    @Test
    fun aReportedPurchaseThatDoesNotVerifyChangesNothing() {
        val activity = open().get()
        activity.requireViewById<View>(R.id.subs_now).performClick()
        // Purchase JSON for the weekly product, with state 0 and not acknowledged, sent with a
        // signature that does not verify.
        val purchase = """{"productId":"vpn_weekly","purchaseToken":"token","purchaseState":0,"acknowledged":false}"""
        context.sendBroadcast(Intent("com.android.vending.billing.PURCHASES_UPDATED")
            .putExtra("RESPONSE_CODE", 0)
            .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", arrayListOf(purchase))
            .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", arrayListOf("c2lnbmF0dXJl")))
        settleMain()
        // The purchase is ignored: weekly stays false, the app is not ad-free and no dialog is
        // shown.
        assertFalse(AdFrequencySettings.weekly || AdFrequencySettings.isAdFree(activity))
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == null)
    }

    @Test
    fun closingContinuingDontShowAndManageSubscriptions() {
        // From the splash path, both the continue-with-ads button and the close icon finish the
        // screen with RESULT_OK.
        for (id in listOf(R.id.conti_with_ads, R.id.iv_cross)) {
            val activity = open("true").get()
            activity.requireViewById<View>(id).performClick()
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
        val activity = open("true").get()
        // Don't-show stores the string "true" under key_do_not_show and finishes the screen.
        activity.requireViewById<View>(R.id.dont_show).performClick()
        assertEquals("true", PreferenceManager.getDefaultSharedPreferences(context).getString("key_do_not_show", null))
        assertTrue(activity.isFinishing)
        val store = open().get()
        // Manage subscriptions opens the store's subscription page as intent data.
        store.requireViewById<View>(R.id.manange_subs).performClick()
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(store).nextStartedActivity.dataString)
    }
}
