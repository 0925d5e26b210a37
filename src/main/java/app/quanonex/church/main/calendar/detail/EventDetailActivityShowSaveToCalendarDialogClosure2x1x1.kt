/*
 * Stores the option chosen in a dialog into a shared AtomicReference, replacing any earlier
 * choice. A later button listener then reads the most recent selection.
 */
package app.quanonex.church.main.calendar.detail

import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption
import java.util.concurrent.atomic.AtomicReference

class EventDetailActivityShowSaveToCalendarDialogClosure2x1x1(
    private val selectedOption: AtomicReference<EditOrDeleteRecurringEventOption?>
) : (EditOrDeleteRecurringEventOption) -> Unit {
    override fun invoke(option: EditOrDeleteRecurringEventOption) {
        selectedOption.set(option)
    }
}
