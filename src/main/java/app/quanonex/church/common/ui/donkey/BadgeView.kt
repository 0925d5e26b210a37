/*
 * Shows a count in a small bubble, visible for positive counts or for any count when showZero is
 * set, and hidden otherwise. The view starts hidden. Each updateBadge call sets the text first. If
 * visibility stays the same, it only restores full size. Otherwise it switches visibility, and
 * when animated it scales in from nothing or shrinks to nothing, staying visible until the shrink
 * ends.
 */
package app.quanonex.church.common.ui.donkey

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.databinding.BadgeViewBinding

/**
 * A count in a bubble, hidden at zero unless [updateBadge] is told to show zero
 */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding = BadgeViewBinding.inflate(layoutInflater, this, true)

    init {
        isVisible = false
    }

    fun updateBadge(badgeCount: Int, animated: Boolean = false, showZero: Boolean = false) {
        val isBadgeVisible = badgeCount > 0 || showZero
        // Counts above 99 are capped in the text, so 150 reads 99+.
        binding.badgeTextView.text = if (badgeCount > 99) "99+" else badgeCount.toString()
        if (isBadgeVisible == isVisible) {
            if (isBadgeVisible) {
                // Cancelling stops a running shrink, whose end action would otherwise hide a badge
                // that should stay.
                animate().cancel()
                if (animated) {
                    animate().scaleX(1f).scaleY(1f).start()
                } else {
                    scaleX = 1f
                    scaleY = 1f
                }
            }
            return
        }
        if (animated && isBadgeVisible) {
            scaleX = 0f
            scaleY = 0f
            isVisible = true
            animate().scaleX(1f).scaleY(1f).start()
        } else if (animated) {
            animate().scaleX(0f).scaleY(0f).withEndAction { isVisible = false }.start()
        } else {
            scaleX = 1f
            scaleY = 1f
            isVisible = isBadgeVisible
        }
    }
}
