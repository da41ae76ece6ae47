/*
 * On each frame, copies the animator's value into animatedSpeed and asks for a redraw from any
 * thread; the cast needs a Float-valued animator.
 */
package app.speedview

import android.animation.ValueAnimator

class SpeedUpdateListener(private val owner: SpeedView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        owner.animatedSpeed = owner.speedAnimator.animatedValue as Float
        owner.postInvalidate()
    }
}
