/*
 * Resumes the held Continuation<Boolean> with true when invoked, so the suspended caller receives
 * true as its result.
 */
package app.quanonex.church.post.detail

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PostDetailViewImplShowConfirmDeletePostDialogClosure2x1x2(
    private val continuation: Continuation<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        continuation.resume(true)
    }
}
