/*
 * Callable that, when the holder has a delegate, asks it to refresh posts, passing false.
 */
package app.quanonex.church.main.mychurch

class PostsPageViewHolderClosure2x2(private val holder: PostsPageViewHolder) : () -> Unit {

    override fun invoke() {
        holder.delegate?.onRefreshPosts(false)
    }
}
