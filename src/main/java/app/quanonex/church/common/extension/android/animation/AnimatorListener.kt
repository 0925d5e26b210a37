/*
 * Base listener with empty overrides, so subclasses override only the Animator callbacks they
 * need.
 */
package app.quanonex.church.common.extension.android.animation

import android.animation.Animator

abstract class AnimatorListener : Animator.AnimatorListener {

    override fun onAnimationCancel(animator: Animator) {
        return
    }

    override fun onAnimationEnd(animator: Animator) {
        return
    }

    override fun onAnimationRepeat(animator: Animator) {
        return
    }

    override fun onAnimationStart(animator: Animator) {
        return
    }
}
