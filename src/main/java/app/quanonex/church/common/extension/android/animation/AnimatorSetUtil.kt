/*
 * Chainable AnimatorSet builders: each adds a listener or config and returns the same set, so
 * calls can be strung together.
 */
package app.quanonex.church.common.extension.android.animation

import android.animation.Animator
import android.animation.AnimatorSet
import androidx.annotation.Size

/**
 * This also fires after a cancel, because Android's Animator calls onAnimationEnd after
 * onAnimationCancel.
 */
fun AnimatorSet.addOnAnimationEndListener(listener: (Animator) -> Unit): AnimatorSet {
    addListener(
        object : AnimatorListener() {
            override fun onAnimationEnd(animator: Animator) {
                listener(animator)
            }
        }
    )
    return this
}

fun AnimatorSet.addOnAnimationStartListener(listener: (Animator) -> Unit): AnimatorSet {
    addListener(
        object : AnimatorListener() {
            override fun onAnimationStart(animator: Animator) {
                listener(animator)
            }
        }
    )
    return this
}

/**
 * Every given animator starts at the same time. The Size annotation asks for at least one.
 */
fun AnimatorSet.playParallel(@Size(min = 1L) vararg items: Animator): AnimatorSet {
    playTogether(*items)
    return this
}

fun AnimatorSet.setDurationInMillis(duration: Long): AnimatorSet {
    setDuration(duration)
    return this
}
