/*
 * Animates a ProgressBar's progress between two integers over a duration in milliseconds, writing
 * progress on each frame.
 */
package app.quanonex.church.common.extension.widget

import android.animation.ValueAnimator
import android.widget.ProgressBar

fun ProgressBar.setProgressAnimated(from: Int, to: Int, duration: Long) {
    ValueAnimator.ofInt(from, to).apply {
        this.duration = duration
        addUpdateListener { this@setProgressAnimated.progress = it.animatedValue as Int }
        start()
    }
}
