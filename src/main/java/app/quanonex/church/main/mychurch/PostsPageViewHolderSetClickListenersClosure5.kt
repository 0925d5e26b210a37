/*
 * Parameterless callback that holds one post and, when invoked, asks the delegate to create a
 * comment on it.
 */
package app.quanonex.church.main.mychurch

import app.quanonex.church.post.Post

class PostsPageViewHolderSetClickListenersClosure5(private val delegate: MyChurchView.Delegate,
                                                   private val post: Post) : () -> Unit {

    override fun invoke() {
        delegate.onCreateCommentClicked(post)
    }
}
