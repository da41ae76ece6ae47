/*
 * Does nothing when the fragment has no speedometer; otherwise the value goes to speedTo as a
 * Float.
 */
package speedtest

/**
 * Moves the gauge to a measured speed (kind 0 download, 1 upload).
 */
class ResultRunnable(private val fragment: SpeedFragment, private val mbps: Double, private val kind: Int) : Runnable {
    override fun run() {
        fragment.speedometer?.speedTo(mbps.toFloat())
    }
}
