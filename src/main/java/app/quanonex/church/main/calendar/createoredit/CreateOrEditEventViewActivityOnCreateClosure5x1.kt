/*
 * Combines a picked date with the activity's startTime, read when invoked, and reports that
 * DateTime through onStartDateChanged.
 */
package app.quanonex.church.main.calendar.createoredit

import org.joda.time.LocalDate

internal class CreateOrEditEventViewActivityOnCreateClosure5x1(private val activity: CreateOrEditEventViewActivity):
    (LocalDate) -> Unit {

    override fun invoke(date: LocalDate) =
        activity.delegate.onStartDateChanged(date.toDateTime(activity.startTime))
}
