/*
 * Background thread that posts UiRunnable(fragment, 1) to the UI thread every 50 ms for 50 steps,
 * about 2.5 seconds, and then starts SpeedTestTask.
 */
package speedtest

import com.applovin.sdk.AppLovinSdkUtils

internal class ProgressThread(private val fragment: SpeedFragment) : Thread() {
    companion object {
        private const val ZERO = 0
    }
    override fun run() {
        fragment.progress = ZERO
        while (fragment.progress < 50) {
            try {
                AppLovinSdkUtils.runOnUiThread(
                    UiRunnable(
                        fragment,
                        1
                    )
                )
                sleep(50)
            } catch (e: InterruptedException) {
                // An interrupt only cuts the sleep short; progress still advances, so the loop
                // still ends after 50 steps.
                e.printStackTrace()
            }
            fragment.progress += 1
        }
        SpeedFragment.SpeedTestTask(fragment).execute("")
    }
}
