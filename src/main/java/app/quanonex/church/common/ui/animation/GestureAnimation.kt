/*
 * Installs a touch listener that moves the view by translation. MOVE sets the translation to the
 * finger's offset from the stored down point, and UP or CANCEL starts springs back to zero on both
 * axes. The listener returns true for every event, so the view consumes all touches.
 */
package app.quanonex.church.common.ui.animation

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation

/**
 * Lets [view] be dragged along with the finger; on release it springs back to its place
 */
class GestureAnimation @SuppressLint("ClickableViewAccessibility") constructor(private val view: View) {

    private var downX = 0f
    private var downY = 0f

    init {
        view.setOnTouchListener { touchedView, event -> onViewTouched(this, touchedView, event) }
    }

    companion object {
        @JvmStatic
        fun onViewTouched(animation: GestureAnimation, view: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Subtracting the current translation lets a drag that starts mid-spring
                    // continue from where the view is. For example, a touch at 300 with
                    // translation 40 stores 260.
                    animation.downX = event.rawX - view.translationX
                    animation.downY = event.rawY - view.translationY
                }
                MotionEvent.ACTION_MOVE -> {
                    view.translationX = event.rawX - animation.downX
                    view.translationY = event.rawY - animation.downY
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    SpringAnimation(view, DynamicAnimation.TRANSLATION_X, 0f).start()
                    SpringAnimation(view, DynamicAnimation.TRANSLATION_Y, 0f).start()
                }
            }
            return true
        }
    }
}
