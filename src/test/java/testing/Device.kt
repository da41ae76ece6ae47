/*
 * Device helpers for tests: starting the app's process afresh and collecting the texts a screen
 * shows. startAppProcess casts the application to EngineApplication, so any other application type
 * fails there.
 */
package testing

import android.app.Application
import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import application.EngineApplication
import org.robolectric.Robolectric

/**
 * Starts the test's application as a new process: the process lifecycle and the local broadcasts
 * start afresh (their owners are statics that outlive Robolectric's per-test application), the
 * lifecycle with only this application's observer, and the content providers the manifest
 * declares are created, as Android does when the app starts.
 */
fun startAppProcess(app: Application) {
    val owner = ProcessLifecycleOwner.get()
    // Zero counters and pause and stop marked as already sent match a process that has not started
    // an activity yet, and the new LifecycleRegistry drops the observers that earlier tests added.
    for ((name, value) in listOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true,
        "mRegistry" to LifecycleRegistry(owner))) {
        // The fields are private, so each one is made accessible before it is set.
        ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
    }
    owner.lifecycle.addObserver((app as EngineApplication).activityCallback)
    // With the static instance cleared, the next getInstance builds a new manager bound to the
    // current application.
    LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    installProviders(app)
}

private fun installProviders(context: Context) {
    val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS)
    // PackageInfo.providers is null when the manifest declares none, hence orEmpty.
    for (provider in info.providers.orEmpty()) {
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupContentProvider(Class.forName(provider.name) as Class<ContentProvider>, provider.authority)
    }
}

/** The texts a view tree shows. */
fun View.texts(): List<String> = when {
    this is TextView -> listOf(text.toString())
    // Walks the children in order, depth first, so texts come out in layout order; Buttons and
    // EditTexts are TextViews, so their texts count too.
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
