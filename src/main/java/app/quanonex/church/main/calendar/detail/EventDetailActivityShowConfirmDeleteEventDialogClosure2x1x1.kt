/*
 * Callback that resumes a suspended coroutine with false, so the awaiting delete confirmation
 * answers no.
 */
package app.quanonex.church.main.calendar.detail

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class EventDetailActivityShowConfirmDeleteEventDialogClosure2x1x1(private val continuation: Continuation<Boolean>): () -> Unit {
    override fun invoke() = continuation.resume(false)
}
