package app.quanonex.church.common.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class BetterSwipeToRefreshLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : SwipeRefreshLayout(context, attributeSet) {

    // Shows the refresh indicator while loading; posted, so it also shows when called during layout
    fun update(isLoading: Boolean) {
        post { if (isRefreshing != isLoading) isRefreshing = isLoading }
    }
}
