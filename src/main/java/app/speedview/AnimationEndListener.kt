/*
 * Chains speed animations by starting the next one whenever one ends.
 */
package app.speedview

import android.animation.Animator

class AnimationEndListener(private val owner: SpeedView) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // An Animator also reports end after a cancel, so this flag is what breaks the loop.
        if (!owner.isStopped)
            owner.runSpeedAnimation()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
