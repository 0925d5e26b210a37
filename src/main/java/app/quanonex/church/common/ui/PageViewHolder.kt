/*
 * Declares the scroll and refresh hooks that each EasyViewPager page holder must implement for its
 * owner to call.
 */
package app.quanonex.church.common.ui

import android.view.View

abstract class PageViewHolder(itemView: View): EasyViewPager.ViewHolder(itemView) {
  abstract fun isScrolledToTop(): Boolean

  abstract fun isScrollStateIdle(): Boolean

  abstract fun manuallyPullToRefreshIfPossible()

  abstract fun scrollToTop()

  abstract val canScrollUp: Boolean
}
