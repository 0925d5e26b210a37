/*
 * Routes each comment message string to PostDetailViewImpl rather than to the delegate.
 */
package app.quanonex.church.post.detail

internal class PostDetailViewImplOnCreateClosure35(
    private val impl: PostDetailViewImpl,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        impl.onCommentMessageChanged(it)
    }
}
