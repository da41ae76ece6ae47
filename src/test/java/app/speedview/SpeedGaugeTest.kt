/*
 * Checks that PointerSpeedometer animates its speed on the main looper, clamps it to maxSpeed, and
 * formats speed text in the gauge's locale.
 */
package app.speedview

import android.os.Looper
import com.github.anastr.speedviewlib.PointerSpeedometer
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpeedGaugeTest {
    private val gauge = PointerSpeedometer(RuntimeEnvironment.getApplication())

    /**
     * Advancing the main looper's clock is what drives the animator's frames here.
     */
    private fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun theGaugeMovesToASpeedOverItsAnimationAndStops() {
        gauge.speedTo(60f, 1000)
        val seen = mutableListOf<Float>()
        // Values seen between frames prove the speed moves gradually and does not jump.
        gauge.speedAnimator.addUpdateListener { seen += gauge.animatedSpeed }
        idle(1100)
        assertTrue(seen.any { it > 0f && it < 60f })
        assertEquals(60f, gauge.animatedSpeed, 0f)
        assertFalse(gauge.speedAnimator.isRunning)
        // A duration of 0 makes animateSpeed use SpeedView.DEFAULT_DURATION.
        SpeedViewUtils.animateSpeed(gauge, 0f, 0L, 2, null)
        assertEquals(SpeedView.DEFAULT_DURATION, gauge.speedAnimator.duration)
        // 250 lies above maxSpeed, so the animation ends at maxSpeed.
        gauge.speedTo(250f, 100)
        idle(200)
        assertEquals(gauge.maxSpeed, gauge.animatedSpeed, 0f)
    }

    @Test
    fun speedsAreFormattedInTheGaugesLocale() {
        // The German locale uses a decimal comma, so 3.14 becomes "3,1", and the whole-number
        // formatter rounds 42.6 to "43".
        gauge.locale = Locale.GERMANY
        assertEquals("3,1", OneDecimalFormatter(gauge).invoke(3.14))
        assertEquals("43", WholeNumberFormatter(gauge).invoke(42.6))
        gauge.locale = Locale.US
        assertEquals("3.1", gauge.speedTextListener(3.14f))
    }
}
