/*
 * Registers the billing service and an intent filter for its bind action so that resolving the
 * bind intent finds it, then has Robolectric answer bindService for that component with a bare
 * Binder.
 */
package testing

import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.os.Binder
import org.robolectric.Shadows.shadowOf

/** Puts a Play Store with its billing service on the Robolectric device, for the billing client to bind. */
fun installPlayStore(context: Context) {
    val service = ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService")
    val packages = shadowOf(context.packageManager)
    packages.addServiceIfNotPresent(service)
    packages.addIntentFilterForService(service, IntentFilter("com.android.vending.billing.InAppBillingService.BIND"))
    // The Binder implements no billing calls; it only lets the bind succeed.
    shadowOf(context.applicationContext as android.app.Application).setComponentNameAndServiceForBindService(service, Binder())
}
