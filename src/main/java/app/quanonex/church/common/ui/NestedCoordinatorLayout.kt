/*
 * A CoordinatorLayout that is also a nested scrolling child, so it can sit inside another nested
 * scrolling parent. Flings, scrolls and scroll starts from inner views reach the layout's own
 * behaviors first and then go outward through a NestedScrollingChildHelper as touch scrolls (type
 * 0). Pre-scrolls go the other way, with the outer parent served first. The overloads without a
 * type parameter route into the typed versions.
 */
package app.quanonex.church.common.ui

import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout

class NestedCoordinatorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr), NestedScrollingChild {

    /**
     * Tracks the outer nested scrolling parent; every child-side call below delegates here.
     */
    private var nestedScrollingChildHelper = NestedScrollingChildHelper(this)

    /**
     * Goes through the overridden setter to the helper, which is already initialised because it is
     * declared above this block.
     */
    init { isNestedScrollingEnabled = true }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean) : Boolean = nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float) : Boolean = nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY)
    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?) : Boolean  = nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0)
    override fun dispatchNestedScroll(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?) : Boolean = nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, 0)
    override fun hasNestedScrollingParent() : Boolean = nestedScrollingChildHelper.hasNestedScrollingParent(0)
    override fun isNestedScrollingEnabled() : Boolean = nestedScrollingChildHelper.isNestedScrollingEnabled()

    /**
     * The outer parent is always notified, even when a behavior already consumed the fling; the
     * result is true if either side handled it.
     */
    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean) : Boolean {
        val handled = super.onNestedFling(target, velocityX, velocityY, consumed)
        return dispatchNestedFling(velocityX, velocityY, consumed) || handled
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float) : Boolean {
        val handled = super.onNestedPreFling(target, velocityX, velocityY)
        return dispatchNestedPreFling(velocityX, velocityY) || handled
    }

    /**
     * The outer parent gets first claim: if it takes all of dy 30, consumed[1] is 30 and behaviors
     * see nothing; if it takes none, behaviors get all 30; if it takes 10, behaviors still see
     * nothing.
     */
    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        dispatchNestedPreScroll(dx, dy, consumed, null)

        if (consumed[1] == 0) {
            super.onNestedPreScroll(target, dx, dy, consumed, type)
        }
    }

    /**
     * Behaviors act first, then the outer parent receives the same consumed and unconsumed deltas.
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, type: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    /**
     * Starts a nested scroll with the outer parent on every call and accepts if either it or a
     * behavior does.
     */
    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int, type: Int) : Boolean {
        val handled = super.onStartNestedScroll(child, target, nestedScrollAxes, type)
        return startNestedScroll(nestedScrollAxes) || handled
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
        stopNestedScroll()
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) = nestedScrollingChildHelper.setNestedScrollingEnabled(enabled)
    override fun startNestedScroll(axes: Int) : Boolean = nestedScrollingChildHelper.startNestedScroll(axes, 0)
    override fun stopNestedScroll() = nestedScrollingChildHelper.stopNestedScroll(0)


    /**
     * Overloads without a type treat the event as a touch scroll (type 0).
     */
    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, 0)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int) : Boolean {
        val handled = onStartNestedScroll(child, target, nestedScrollAxes, 0)
        return startNestedScroll(nestedScrollAxes) || handled
    }

    override fun onStopNestedScroll(target: View) {
        onStopNestedScroll(target, 0)
        stopNestedScroll()
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        dispatchNestedPreScroll(dx, dy, consumed, null)

        if (consumed[1] == 0) {
            onNestedPreScroll(target, dx, dy, consumed, 0)
        }
    }
}
