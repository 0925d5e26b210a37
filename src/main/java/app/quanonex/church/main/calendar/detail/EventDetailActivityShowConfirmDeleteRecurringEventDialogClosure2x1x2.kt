/*
 * Dialog button listener that resumes a suspended coroutine with CANCEL, ignoring which dialog or
 * button index it receives. Resuming the same continuation a second time throws.
 */
package app.quanonex.church.main.calendar.detail

import android.content.DialogInterface
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class EventDetailActivityShowConfirmDeleteRecurringEventDialogClosure2x1x2(private val continuation: Continuation<EditOrDeleteRecurringEventOption>): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        continuation.resume(EditOrDeleteRecurringEventOption.CANCEL)
    }
}
