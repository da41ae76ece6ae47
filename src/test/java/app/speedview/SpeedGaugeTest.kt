package app.speedview

import android.os.Looper
import backend.BackendServer
import com.github.anastr.speedviewlib.PointerSpeedometer
import java.time.Duration
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import q6.SpeedTester
import q6.TransferResult
import r6.SpeedTestListener
import s6.SpeedTestError
import settings.Backend

@RunWith(RobolectricTestRunner::class)
class SpeedGaugeTest {
    private val gauge = PointerSpeedometer(RuntimeEnvironment.getApplication())

    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun theGaugeMovesToASpeedOverItsAnimationAndStops() {
        gauge.speedTo(60f, 1000)
        val seen = mutableListOf<Float>()
        gauge.speedAnimator.addUpdateListener { seen += gauge.animatedSpeed }
        idle(1100)
        assertTrue(seen.any { it > 0f && it < 60f })
        assertEquals(60f, gauge.animatedSpeed, 0f)
        assertFalse(gauge.speedAnimator.isRunning)
        SpeedViewUtils.animateSpeed(gauge, 0f, 0L, 2, null)
        assertEquals(SpeedView.DEFAULT_DURATION, gauge.speedAnimator.duration)
        gauge.speedTo(250f, 100)
        idle(200)
        assertEquals(gauge.maxSpeed, gauge.animatedSpeed, 0f)
    }

    @Test
    fun speedsAreFormattedInTheGaugesLocale() {
        gauge.locale = Locale.GERMANY
        assertEquals("3,1", OneDecimalFormatter(gauge).invoke(3.14))
        assertEquals("43", WholeNumberFormatter(gauge).invoke(42.6))
        gauge.locale = Locale.US
        assertEquals("3.1", gauge.speedTextListener(3.14f))
    }

    private class Recorder : SpeedTestListener {
        val done = CountDownLatch(1)
        var progress = 0
        var result: TransferResult? = null
        var error: SpeedTestError? = null
        override fun onProgress(result: TransferResult) { progress++ }
        override fun onDownloadComplete(result: TransferResult) { this.result = result; done.countDown() }
        override fun onError(error: SpeedTestError?, message: String?) { this.error = error; done.countDown() }
    }

    @Test
    fun aDownloadIsMeasuredOrItsErrorReported() {
        val backend = BackendServer.start()
        try {
            val measured = Recorder()
            SpeedTester().apply { listeners.add(measured) }
                .startDownload(Backend.url("https://speedtest.example/speedtest/assets/speedtest/file.txt"))
            assertTrue(measured.done.await(20, TimeUnit.SECONDS))
            assertTrue(measured.result!!.transferRate.toDouble() > 0)
            assertTrue(measured.result!!.startTimeNanos > 0)
        } finally {
            backend.stop()
        }
        val unreachable = Recorder()
        SpeedTester().apply { listeners.add(unreachable) }.startDownload("http://127.0.0.1:9/none")
        assertTrue(unreachable.done.await(20, TimeUnit.SECONDS))
        assertEquals(SpeedTestError.CONNECTION_ERROR, unreachable.error)
    }
}
