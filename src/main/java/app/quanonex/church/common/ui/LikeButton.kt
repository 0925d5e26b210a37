/*
 * A like button that shows the drawable for the current like type and can briefly pulse the icon.
 * update sets the icon and starts the scale animation. setOnClickListener wraps the caller's
 * listener so that clicks are dropped while that animation is playing.
 */
package app.quanonex.church.common.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.LikeButtonBinding
import app.quanonex.church.model.LikeType
import app.quanonex.church.model.likeButtonDrawable

class LikeButton @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    private val binding = LikeButtonBinding.inflate(layoutInflater, this, true)

    /**
     * The last animation started by update, kept so that click handling can check whether it is
     * still playing.
     */
    private var scaleAnimation: ObjectAnimator? = null

    init {
        clipToPadding = false
        // With clipToPadding off, the icon can draw into this padding when it is scaled up.
        setPadding(dp(16), 0, dp(16), 0)
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        super.setOnClickListener {
            // Clicks are ignored while the scale animation is still playing
            if (scaleAnimation?.isStarted == true || scaleAnimation?.isRunning == true) return@setOnClickListener
            listener?.onClick(this)
        }
    }

    fun update(like: LikeType?, animated: Boolean = false) {
        // The icon is set even when like is null, because likeButtonDrawable is read on the
        // nullable type.
        binding.likeButtonImageView.setImageDrawable(drawable(like.likeButtonDrawable))
        if (like != null && animated) {
            // Scales to 1.2 over 200 ms, then repeats once in reverse back to 1.0, so one pulse
            // lasts about 400 ms; a null like never animates.
            scaleAnimation = ObjectAnimator.ofPropertyValuesHolder(
                binding.likeButtonImageView,
                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                PropertyValuesHolder.ofFloat("scaleY", 1.2f)
            ).apply {
                duration = 200
                interpolator = AccelerateDecelerateInterpolator()
                repeatCount = 1
                repeatMode = ObjectAnimator.REVERSE
                start()
            }
        }
    }
}
