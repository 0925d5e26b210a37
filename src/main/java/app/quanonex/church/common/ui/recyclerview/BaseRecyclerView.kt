/*
 * Extends RecyclerView so that one call to initialise sets up a linear list from the view's XML
 * attributes and then attaches the adapter. Without attributes it gets a plain vertical
 * LinearLayoutManager; with them it may add a divider, reads orientation and an
 * aggressive-recycling flag, and installs a LinearLayoutManager whose predictive animations and
 * smooth scrolling depend on those values. The helpers for visible positions, scroll-to-top state
 * and scrolling all work through that linear layout manager. While the view is disabled, touch
 * handling stops both the list and its children from reacting.
 */
package app.quanonex.church.common.ui.recyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.quanonex.church.R
import kotlin.math.min

open class BaseRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Read only inside initialise, so changing it afterwards does not change the layout manager's
     * orientation.
     */
    var orientation: Int = LinearLayout.VERTICAL

    /**
     * Returns -1, the same value as RecyclerView.NO_POSITION, when the layout manager is missing
     * or not linear.
     */
    fun findFirstCompletelyVisibleItemPosition(): Int =
        (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1

    fun findFirstVisibleItemPosition(): Int =
        (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1

    fun findLastVisibleItemPosition(): Int =
        (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1

    fun initialise(attrs: AttributeSet?, adapter: Adapter<*>) {
        // Default manager, replaced below when attrs is given; without attrs the list is vertical
        // with no divider.
        layoutManager = LinearLayoutManager(context)
        // Turning off motion event splitting keeps touches from being split across several items
        // at once.
        setMotionEventSplittingEnabled(false)

        if (attrs != null) {
            val styledAttrs = context.theme.obtainStyledAttributes(
                attrs, R.styleable.RecyclerView, 0, 0
            )

            // A divider is added only when the layoutManager attribute is 0 or absent; any other
            // value leaves the list without one.
            if (styledAttrs.getInt(R.styleable.RecyclerView_layoutManager, 0) == 0) {
                // Add divider decoration
                addItemDecoration(
                    DividerItemDecoration(context)
                        .apply {
                            val default = context
                                .getDrawable(R.drawable.divider_line)!!
                            // A divider given in XML takes precedence over the divider_line
                            // drawable.
                            val divider = styledAttrs
                                .getDrawable(R.styleable.RecyclerView_android_divider)
                                ?: default

                            // Insets are read as pixel offsets and default to 0.
                            dividerLeftInset = styledAttrs.getDimensionPixelOffset(
                                R.styleable.RecyclerView_android_dividerPaddingLeft, 0)

                            dividerRightInset = styledAttrs.getDimensionPixelOffset(
                                R.styleable.RecyclerView_android_dividerPaddingRight, 0)

                            setDivider(divider)
                        }
                )
            }

            orientation = styledAttrs.getInt(R.styleable.RecyclerView_android_orientation, LinearLayout.VERTICAL)

            val enableAggressiveRecycling = styledAttrs.getBoolean(
                R.styleable.RecyclerView_enableAggressiveRecycling, true)

            // With aggressive recycling, which is the default, stable ids and predictive
            // animations are off; turning it off enables both. setHasStableIds must run before the
            // adapter has observers, which is why the adapter is attached only at the end.
            adapter.setHasStableIds(!enableAggressiveRecycling)
            // The reverseLayout argument is false, so items run from the top or left in the chosen
            // orientation.
            layoutManager = object : LinearLayoutManager(context, orientation, false) {

                override fun supportsPredictiveItemAnimations(): Boolean {
                    return !enableAggressiveRecycling
                }

                override fun smoothScrollToPosition(
                    recyclerView: RecyclerView?,
                    state: State?,
                    position: Int
                ) {
                    val smoothScroller : LinearSmoothScroller =
                        object : LinearSmoothScroller(recyclerView!!.context) {
                            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                                // Gives milliseconds per pixel: at densityDpi 480 that is about
                                // 0.0104 ms, so 1000 px takes about 10 ms, five times faster than
                                // LinearSmoothScroller's default of 25f / densityDpi.
                                return 5f / displayMetrics.densityDpi
                            }
                        }
                    smoothScroller.targetPosition = position
                    startSmoothScroll(smoothScroller)
                }
            }

            // The TypedArray is recycled only after every attribute has been read; it must not be
            // used after this call.
            styledAttrs.recycle()
        }

        // Attached last, after setHasStableIds and the final layout manager are in place.
        this.adapter = adapter
    }

    /**
     * Whether change animations of the item animator are enabled; only applies when the item
     * animator is a [SimpleItemAnimator].
     */
    var isChangeAnimationEnabled: Boolean
        get() = (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations ?: false
        set(value) {
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = value
        }

    /**
     * True when the list is empty, or when the first visible view's top, minus the top margin and
     * top padding and capped at 0, equals 0; for example, a top of 16 with padding 16 gives 0 (at
     * top), while a top of -40 gives -40 (scrolled).
     */
    val isScrolledToTop: Boolean
        get() {
            val scrollAmount = min(
                // find first view
                ((layoutManager as? LinearLayoutManager)
                    ?.findViewByPosition(findFirstVisibleItemPosition())?.top ?: 0) -
                    // adjust for any margin
                    ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) -
                    // adjust for any padding
                    paddingTop,
                0
            )
            return (childCount == 0) || (scrollAmount == 0)
        }

    fun scrollToTop() {
        scrollToPosition(0)
    }

    fun smoothScrollToTop() {
        smoothScrollToPosition(0)
    }

    val isScrollStateIdle get() = scrollState == RecyclerView.SCROLL_STATE_IDLE

    /**
     * While disabled, touches are not consumed, so the list does not scroll.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent?): Boolean {
        return if (isEnabled) {
            super.onTouchEvent(e)
        } else {
            false
        }
    }

    /**
     * While disabled, every touch is intercepted, so children never receive it and the list's own
     * onTouchEvent then rejects it.
     */
    override fun onInterceptTouchEvent(e: MotionEvent?): Boolean {
        return if (isEnabled) {
            super.onInterceptTouchEvent(e)
        } else true
    }
}
