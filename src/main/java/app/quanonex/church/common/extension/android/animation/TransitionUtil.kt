/*
 * Adds an end-only listener via TransitionListenerAdapter. apply returns the same Transition for
 * chaining.
 */
package app.quanonex.church.common.extension.android.animation

import androidx.transition.Transition

fun Transition.addOnTransitionEndListener(listener: () -> Unit) = apply {
    addListener(
        object : TransitionListenerAdapter() {
            override fun onTransitionEnd(transition: Transition) = listener()
        }
    )
}
