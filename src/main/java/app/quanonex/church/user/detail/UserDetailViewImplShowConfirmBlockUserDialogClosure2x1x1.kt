/*
 * Resumes a suspended Boolean continuation with false. Invoking it again after the continuation
 * has resumed throws IllegalStateException.
 */
package app.quanonex.church.user.detail

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UserDetailViewImplShowConfirmBlockUserDialogClosure2x1x1(
    private val continuation: Continuation<Boolean>
) : () -> Unit {

    override fun invoke() {
        continuation.resume(false)
    }
}
