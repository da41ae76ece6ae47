/*
 * Runs AppRun through JUnit from a plain main method, and exits with 0 only when the run
 * succeeded. AppRun starts the backend and the app process, then launches the launcher screen with
 * AppDriver and follows the app for 15 seconds. It prints the texts of each screen, the screen
 * left on top, and any intents addressed to other apps.
 */
package start

import backend.BackendServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.AppDriver
import testing.startAppProcess
import testing.texts
import kotlin.system.exitProcess

/** Runs the app in Robolectric with the backend stand-in on loopback, printing each screen it reaches. */
object AppStart {
    @JvmStatic
    fun main(args: Array<String>) {
        // runClasses goes through the Robolectric runner named on AppRun, so the Android
        // environment is set up before start runs.
        val result = JUnitCore.runClasses(AppRun::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
class AppRun {
    @Test
    fun start() {
        val backend = BackendServer.start()
        // The process is started before launching, so that lifecycle and broadcast statics left by
        // earlier runs are reset and the manifest's providers exist.
        startAppProcess(RuntimeEnvironment.getApplication())
        val driver = AppDriver { println("== ${it.javaClass.simpleName}: ${it.window.decorView.texts().filter(String::isNotBlank)}") }
        driver.launchApp()
        driver.run(15_000)
        driver.current?.let { println("== ${it.javaClass.simpleName} after 15 s: ${it.window.decorView.texts().filter(String::isNotBlank)}") }
        driver.external.forEach { println("-> opens ${it.action} ${it.dataString}") }
        backend.stop()
    }
}
