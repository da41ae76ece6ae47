/*
 * Both waits move the main looper's clock forward 20 ms and then sleep 20 ms on each step, so
 * posted work and real background threads advance together.
 */
package testing

import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** Runs the main looper, its clock going with real time, until the condition holds. */
fun awaitMain(seconds: Int = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        // A condition still false at the deadline makes check throw IllegalStateException.
        check(System.currentTimeMillis() < end) { "timed out" }
        step()
    }
}

/** Runs the main looper for a while, for checks that something did not happen. */
fun settleMain(millis: Long = 800) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        step()
    }
}

private fun step() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    // The sleep gives worker threads time to post results that the next idle step can run.
    Thread.sleep(20)
}
