/*
 * Function object that, when invoked, resumes a suspended Boolean continuation with true, ending
 * the caller's wait with a yes.
 */
package app.quanonex.church.group.detail

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class GroupDetailViewImplShowConfirmationDialogClosure2x1x2(
    private val continuation: Continuation<Boolean>,
) : () -> Unit {
    override fun invoke() {
        continuation.resume(true)
    }
}
