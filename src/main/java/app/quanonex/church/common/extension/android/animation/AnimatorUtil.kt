/*
 * Animator listener helpers, an alpha animator for a View, and two lerp overloads. The range
 * version clamps to the input bounds, maps the value to a fraction, and passes that fraction to
 * the three-argument version.
 */
package app.quanonex.church.common.extension.android.animation

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import androidx.annotation.FloatRange

fun Animator.addOnAnimationEndListener(listener: (Animator) -> Unit): Animator {
    addListener(
        object : AnimatorListener() {
            override fun onAnimationEnd(animator: Animator) {
                listener(animator)
            }
        }
    )
    return this
}

fun Animator.addOnAnimationStartListener(listener: (Animator) -> Unit): Animator {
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
 * With one value, ObjectAnimator animates from the view's current alpha to that value.
 */
fun View.alphaAnimator(value: Float): ObjectAnimator = ObjectAnimator.ofFloat(
    this,
    "alpha",
    value
)

/**
 * For output 0..100, input 10..20 and value 15, the fraction is 0.5, giving 50. When inputMin
 * equals inputMax, the first branch matches before any division by zero.
 */
fun lerp(
    outputMin: Float, outputMax: Float,
    inputMin: Float, inputMax: Float,
    value: Float
) = when {
    value <= inputMin -> outputMin
    value >= inputMax -> outputMax
    else -> lerp(
        outputMin,
        outputMax,
        (value - inputMin) / (inputMax - inputMin)
    )
}

fun lerp(
    startValue: Float,
    endValue: Float,
    @FloatRange(from = 0.0, to = 1.0) fraction: Float
) = startValue + (endValue - startValue) * fraction
