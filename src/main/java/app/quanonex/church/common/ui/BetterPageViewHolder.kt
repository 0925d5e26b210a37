package app.quanonex.church.common.ui

import android.view.View

/**
 * A BetterViewPager.ViewHolder for pages that can be pulled down
 * to refresh. It exposes the scroll state that is needed to decide
 * whether a pull-to-refresh gesture may start.
 */
abstract class BetterPageViewHolder(itemView: View) : BetterViewPager.ViewHolder(itemView) {

    abstract val canScrollUp: Boolean

    abstract fun isScrollStateIdle(): Boolean

    abstract fun isScrolledToTop(): Boolean

    abstract fun manuallyPullToRefreshIfPossible()

    abstract fun scrollToTop()
}
