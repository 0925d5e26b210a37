package app.quanonex.church.common.ui.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for more rows ([onLoadMore]) when the last [visibleThreshold] rows scroll into view,
 * once per page: it asks again after the list has grown, or after [resetState].
 */
abstract class EndlessScrollListener(private val visibleThreshold: Int = 5) : RecyclerView.OnScrollListener() {

    private var previousTotalItemCount = 0
    private var isLoading = true

    abstract fun onLoadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val totalItemCount = layoutManager.itemCount

        if (totalItemCount < previousTotalItemCount) {
            previousTotalItemCount = totalItemCount
            isLoading = totalItemCount == 0
        }
        if (isLoading && totalItemCount > previousTotalItemCount) {
            isLoading = false
            previousTotalItemCount = totalItemCount
        }
        if (!isLoading && layoutManager.findLastVisibleItemPosition() + visibleThreshold >= totalItemCount) {
            isLoading = true
            onLoadMore()
        }
    }

    // Starts over, for a list that is loaded again from its first page
    fun resetState() {
        previousTotalItemCount = 0
        isLoading = true
    }
}
