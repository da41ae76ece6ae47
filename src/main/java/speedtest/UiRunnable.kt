/*
 * Does nothing while the fragment has no check button; any mode other than 1 ends the test.
 */
package speedtest

import com.lanbetor.vpn.R

/**
 * Mode 1 shows the progress tick on the check button; mode 0 ends the test: the button is usable
 * again.
 */
class UiRunnable(private val fragment: SpeedFragment, private val mode: Int) : Runnable {
    override fun run() {
        val button = fragment.checkButton ?: return
        if (mode == 1) {
            // The label shows twice the progress as a percentage: progress 30 reads 60%.
            button.text = "${fragment.progress * 2}%"
        } else {
            fragment.busy = false
            button.setBackgroundResource(R.color.colorPrimary)
            button.setText(R.string.check_speed)
        }
    }
}
