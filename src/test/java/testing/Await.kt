package testing

import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until the condition holds, as answers from the backend arrive on it. */
fun awaitMain(seconds: Int = 10, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}

/** Runs the main looper for a while, for checks that something did not happen. */
fun settleMain(millis: Long = 800) {
    val end = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(20)
    }
}
