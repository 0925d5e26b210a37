/*
 * Callback that calls the impl's scrollToCursor method whenever it is invoked.
 */
package app.quanonex.church.post.creatoredit

internal class ScrollToCursorAction(
    private val impl: CreateOrEditPostViewImpl
) : () -> Unit {
    override fun invoke() {
        impl.scrollToCursor()
    }
}
