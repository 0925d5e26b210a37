/*
 * Passes every message string it receives unchanged to the impl's onMessageChanged method.
 */
package app.quanonex.church.post.creatoredit

internal class CreateOrEditPostViewImplOnCreateClosure2(
    private val impl: CreateOrEditPostViewImpl
) : (String) -> Unit {
    override fun invoke(message: String) {
        impl.onMessageChanged(message)
    }
}
