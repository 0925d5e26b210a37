/*
 * Like callback bound to one post; the like type may be null and is passed to the delegate as is.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.model.LikeType
import app.quanonex.church.post.Post

class PostsPageViewHolderSetClickListenersClosure4(private val delegate: MyChurchView.Delegate,
                                                   private val post: Post) : (LikeType?) -> Unit {

    override fun invoke(type: LikeType?) {
        delegate.onLikeButtonClicked(post, type)
    }
}
