package app.quanonex.church.main.mychurch

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class PostsPageViewHolderClosure2x1(private val holder: PostsPageViewHolder) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when {
            // Reached the top of the list: refresh the posts.
            !holder.canScrollUp -> {
                holder.binding.postsRecyclerView.removeOnScrollListener(this)
                holder.delegate?.onRefreshPosts(false)
            }
            // When scrolling downwards show the new posts button again and hide the activity indicator.
            dy > 0 -> {
                holder.binding.postsRecyclerView.removeOnScrollListener(this)
                holder.newPostsButtonAnimator?.cancel()
                holder.newPostsActivityIndicatorAnimator?.cancel()
                holder.binding.newPostsButton.visibility = View.VISIBLE
                holder.binding.newPostsActivityIndicator.alpha = 0f
            }
        }
    }
}
