package app.quanonex.church.common.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dimen
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.statusBarHeight

/**
 * Resize content when the sheet is somewhere between expanded and collapsed state. This will adjust
 * the content bottom margin so it can slide under the sheet.
 */
class CollapseBehavior<V : View>(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<V>() {
    /**
     * Reacts to any sibling whose behavior is a BottomSheetBehavior.
     */
    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean =
        (dependency.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior is BottomSheetBehavior<*>

    /**
     * Example: parent 2000, sheet top 1400, nav bar 48, status bar 24 gives a margin of 600 - 72 =
     * 528. The result goes negative when less of the sheet is visible than the two bars combined.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, bottomSheet: View): Boolean {
        val systemNavigationBarHeight = parent.dimen(R.dimen.system_navigation_bar_height)
        val statusBarHeight = parent.statusBarHeight

        // Translate the difference between the expanded height and collapsed height into
        // offset without the system navigation bar height and the status bar height
        val newMarginBottom = (parent.height - bottomSheet.top) - systemNavigationBarHeight - statusBarHeight
        // A child without margin layout params counts as having margin 0.
        val currentMarginBottom = (child.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        if (currentMarginBottom == newMarginBottom) {
            // False tells CoordinatorLayout the child's size and position did not change.
            return false
        }

        // Only update the margin if the new value is different
        child.setMarginBottom(newMarginBottom)

        return true
    }
}
