/*
 * Combines a picked time with the activity's startDate, read when invoked, and reports that
 * DateTime through onStartDateChanged.
 */
package app.quanonex.church.main.calendar.createoredit

import org.joda.time.LocalTime

internal class CreateOrEditEventViewActivityOnCreateClosure6x1(private val activity: CreateOrEditEventViewActivity):
    (LocalTime) -> Unit {

    override fun invoke(time: LocalTime) =
        activity.delegate.onStartDateChanged(activity.startDate.toDateTime(time))
}
