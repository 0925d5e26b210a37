/*
 * Dialog button listener that resumes a waiting coroutine with the option held in the shared
 * AtomicReference at the moment of the click.
 */
package app.quanonex.church.main.calendar.detail

import android.content.DialogInterface
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class EventDetailActivityShowSaveToCalendarDialogClosure2x1x3(
    private val continuation: Continuation<EditOrDeleteRecurringEventOption?>,
    private val selectedOption: AtomicReference<EditOrDeleteRecurringEventOption?>
): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Resumes with null if nothing was stored before the click. The reference is only read
        // here, not cleared.
        continuation.resume(selectedOption.get())
    }
}
