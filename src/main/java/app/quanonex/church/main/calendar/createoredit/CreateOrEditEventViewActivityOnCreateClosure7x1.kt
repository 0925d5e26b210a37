/*
 * Combines a picked date with the activity's endTime, read when invoked, and reports that DateTime
 * through onEndDateChanged.
 */
package app.quanonex.church.main.calendar.createoredit

import org.joda.time.LocalDate

internal class CreateOrEditEventViewActivityOnCreateClosure7x1(private val activity: CreateOrEditEventViewActivity):
    (LocalDate) -> Unit {

    override fun invoke(date: LocalDate) =
        activity.delegate.onEndDateChanged(date.toDateTime(activity.endTime))
}
