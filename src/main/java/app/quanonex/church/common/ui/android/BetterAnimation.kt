/*
 * Animation that hands each frame's interpolated time to the applyTransations lambda instead of
 * changing the Transformation; while the lambda is unset, frames do nothing.
 */
package app.quanonex.church.common.ui.android

import android.view.animation.Animation
import android.view.animation.Transformation

class BetterAnimation : Animation() {

    var applyTransations: ((Float) -> Unit)? = null

    public override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        applyTransations?.invoke(interpolatedTime)
    }
}
