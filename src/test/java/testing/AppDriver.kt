/*
 * Keeps a back stack of Robolectric activity controllers in live, with the top screen last. open
 * pushes a screen, follow pops the screens that are finishing, and stopped records which
 * controllers were already stopped so that no lifecycle step is repeated. askedBy links a screen
 * started for a result to the activity and intent that started it, so that its result can be
 * delivered when it closes. New starts are seen only when follow runs, so callers use run or
 * runUntil, which step the main looper and then call follow.
 */
package testing

import android.app.Activity
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Runs the app's screens as Android would: each activity a screen starts is created and shown, the
 * one beneath it paused and stopped; a screen that finishes is closed, the one beneath restarted and
 * resumed, and its result goes back to the screen that asked for it.
 * Starts of other apps' screens (browser, settings) are only reported.
 */
class AppDriver(private val reached: (Activity) -> Unit = {}) {
    private val app = RuntimeEnvironment.getApplication()
    private val live = mutableListOf<ActivityController<out Activity>>()
    private val askedBy = mutableMapOf<Activity, Pair<Activity, Intent>>()
    private val stopped = mutableSetOf<ActivityController<out Activity>>()
    val screens = mutableListOf<String>()
    val external = mutableListOf<Intent>()

    // Null before anything is launched, or once every screen has closed.
    val current: Activity? get() = live.lastOrNull()?.get()

    // A request code of -1 means no result is expected, so askedBy gets no entry.
    fun launch(intent: Intent): Activity = open(intent, null, -1)

    /** The launcher activity, from the launcher intent, as Android starts the app. */
    fun launchApp(): Activity = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    private fun open(intent: Intent, starter: Activity?, requestCode: Int): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        // The screen beneath is paused only if it is not already stopped.
        val beneath = live.lastOrNull()?.takeIf { it !in stopped }
        beneath?.pause()
        // setup creates, starts and resumes the new screen before the old one is stopped, which
        // keeps Android's order: pause the old screen, show the new one, then stop the old one.
        val controller = Robolectric.buildActivity(type, intent).setup()
        live += controller
        // stop returns the controller itself, which is then marked as stopped.
        beneath?.let { stopped += it.stop() }
        // A negative request code, as from a plain startActivity, records no route for a result.
        if (starter != null && requestCode >= 0) askedBy[controller.get()] = starter to intent
        screens += type.simpleName
        reached(controller.get())
        return controller.get()
    }

    /** Runs the main looper for a while, following the screens that open and close. */
    fun run(millis: Long = 1000) {
        // Steps the looper in 40 ms slices and calls follow after each one, and the do-while makes
        // at least one pass run even for a duration of zero.
        val end = System.currentTimeMillis() + millis
        do {
            settleMain(40)
            follow()
        } while (System.currentTimeMillis() < end)
    }

    /** Runs until the named screen is shown. */
    fun runUntil(screen: String, seconds: Int = 15): Activity {
        // follow runs inside the condition, so screens opened while waiting are picked up before
        // each check, and a timeout throws IllegalStateException.
        awaitMain(seconds) { follow(); current?.javaClass?.simpleName == screen }
        return current!!
    }

    private fun follow() {
        val top = current ?: return
        while (true) {
            // Drains every start the top screen has made since the last pass, because each call
            // takes one start off the shadow's queue.
            val started = shadowOf(top).nextStartedActivityForResult ?: break
            val component = started.intent.component
            // An intent with no component, or with another package's component, is only recorded
            // and never opened.
            if (component == null || component.packageName != app.packageName) {
                external += started.intent
            } else {
                // The result goes to the topmost screen that is not finishing, or to top if every
                // screen is finishing.
                open(started.intent, live.lastOrNull { !it.get().isFinishing }?.get() ?: top, started.requestCode)
            }
        }
        // The filter works on a copy, so removing entries from live inside the loop is allowed.
        for (controller in live.filter { it.get().isFinishing }) {
            // The screen beneath comes back to the front only when the top screen closes.
            val wasTop = controller == live.last()
            live.remove(controller)
            // A stopped screen was paused before it was stopped, so it is not paused again.
            if (controller !in stopped) controller.pause()
            // stopped.remove both tests and clears the mark, so the restarted screen counts as
            // running again.
            val beneath = live.lastOrNull()?.takeIf { wasTop && stopped.remove(it) }
            beneath?.restart()
            val closed = controller.get()
            // The result is delivered between the restart and the resume of the screen beneath, as
            // Android calls onActivityResult before onResume.
            askedBy.remove(closed)?.let { (starter, intent) ->
                shadowOf(starter).receiveResult(intent, shadowOf(closed).resultCode, shadowOf(closed).resultIntent)
            }
            beneath?.resume()
            // A controller that is already stopped is only destroyed, and any other is stopped
            // first, so destroy always comes after stop.
            if (stopped.remove(controller)) controller.destroy() else controller.stop().destroy()
        }
    }
}
