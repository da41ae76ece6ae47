/*
 * Animates a gauge value between minSpeed and maxSpeed with a ValueAnimator and leaves the drawing
 * to subclasses. speedTo stores the clamped target, animateTo replaces any running animation, and
 * runSpeedAnimation adds a small random move around the stored speed when tremble is on.
 */
package app.speedview

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.util.Locale
import kotlin.random.Random

/**
 * A speed gauge: speedTo animates its speed to a new value, which its subclass draws. With
 * tremble on, the gauge keeps moving a little around the speed after each animation.
 */
abstract class SpeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var locale: Locale = Locale.getDefault()
    var minSpeed = 0f
    var maxSpeed = 100f
    var withTremble = false
    var isStopped = false
    var speed = 0f
        private set
    var animatedSpeed = 0f
    var speedAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f)
    val speedTextListener: (Number) -> String = OneDecimalFormatter(this)
    val tickTextListener: (Number) -> String = WholeNumberFormatter(this)

    /**
     * For example, min 0, max 100 and an animated speed of 25 give 0.25.
     */
    val speedFraction: Float
        get() = (animatedSpeed - minSpeed) / (maxSpeed - minSpeed)

    val speedText: String
        get() = speedTextListener(animatedSpeed)

    fun speedTo(speed: Float, moveDuration: Long = DEFAULT_DURATION) {
        // Clamped first, for example 150 with max 100 becomes 100.
        this.speed = speed.coerceIn(minSpeed, maxSpeed)
        animateTo(this.speed, moveDuration)
    }

    fun runSpeedAnimation() {
        if (withTremble) {
            // At most 1% of the range either way: on a 0 to 100 gauge the speed moves by less than
            // 1 up or down.
            val wobble = (maxSpeed - minSpeed) * 0.01f * (Random.nextFloat() * 2 - 1)
            animateTo((speed + wobble).coerceIn(minSpeed, maxSpeed), TREMBLE_DURATION)
        }
    }

    private fun animateTo(target: Float, moveDuration: Long) {
        // isStopped is true only while cancel runs, which is when the old animator's listeners are
        // called.
        isStopped = true
        speedAnimator.cancel()
        isStopped = false
        // Starts from animatedSpeed, so a new move continues from where the needle is shown.
        speedAnimator = ValueAnimator.ofFloat(animatedSpeed, target).apply {
            duration = moveDuration
            addUpdateListener(SpeedUpdateListener(this@SpeedView))
            addListener(AnimationEndListener(this@SpeedView))
            start()
        }
    }

    companion object {
        const val DEFAULT_DURATION = 2000L
        const val TREMBLE_DURATION = 1000L
    }
}

/** speedTo with its default duration, as Java calls it (flag 2: the default duration). */
object SpeedViewUtils {
    @JvmStatic
    fun animateSpeed(view: SpeedView, speed: Float, moveDuration: Long, defaults: Int, marker: Any?) =
        view.speedTo(speed, if (defaults and 2 != 0) SpeedView.DEFAULT_DURATION else moveDuration)
}
