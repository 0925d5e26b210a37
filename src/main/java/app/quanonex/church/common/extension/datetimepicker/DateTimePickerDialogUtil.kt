/*
 * Chainable extensions configure DatePickerDialog and TimePickerDialog, each setting one option
 * and returning the same dialog. Null date bounds fall back to DISTANT_PAST or DISTANT_FUTURE and
 * are stored as Calendars trimmed to midnight. Null time bounds fall back to 00:00:00 and 23:59:59
 * and are converted with toTimePoint. Callbacks hand back Joda values, and the overloads taking a
 * ClosedRange or two non-null times delegate to the nullable-bound versions.
 */
package app.quanonex.church.common.extension.datetimepicker

import com.wdullaer.materialdatetimepicker.Utils
import java.util.Calendar
import java.util.TreeSet
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.Timepoint

val DISTANT_PAST: DateTime = DateTime.parse("0000-01-01T00:00:00")
val DISTANT_PAST_IN_SQL: DateTime = DateTime.parse("1753-01-01T12:00:00")

val DISTANT_FUTURE: DateTime = DateTime.parse("9999-12-31T23:59:59")


fun DatePickerDialog.firstDayOfWeek(startOfWeek: Int): DatePickerDialog {
    // Calendar.SUNDAY..Calendar.SATURDAY is 1..7, so any other value throws
    // IllegalArgumentException before the dialog is changed.
    require(startOfWeek in Calendar.SUNDAY..Calendar.SATURDAY) {
        "Value must be between Calendar.SUNDAY and Calendar.SATURDAY"
    }
    firstDayOfWeek = startOfWeek
    return this
}

fun TimePickerDialog.interval(
    hours: Int = 1,
    minutes: Int = 60,
    seconds: Int = 60
): TimePickerDialog {
    // Every combination of the three steps is added, so hours=1, minutes=30, seconds=60 gives
    // 24×2×1 = 48 points: 00:00:00, 00:30:00 … 23:30:00. A zero or negative step throws from step.
    val selectableTimePoints = mutableListOf<Timepoint>()
    (0..23 step hours).forEach { selectableHour ->
        (0..59 step minutes).forEach { selectableMinute ->
            (0..59 step seconds).forEach { selectableSecond ->
                val selectableTimePoint = Timepoint(selectableHour, selectableMinute, selectableSecond)
                selectableTimePoints.add(selectableTimePoint)
            }
        }
    }
    setSelectableTimes(selectableTimePoints.toTypedArray())
    // Seconds only make sense for an interval below one minute; showing seconds also shows minutes
    val secondsEnabled = seconds in 1..59
    if (secondsEnabled) {
        enableMinutes(true)
    }
    // A seconds step of 60 or more hides seconds, and with the default steps only whole hours can
    // be picked.
    enableSeconds(secondsEnabled)
    return this
}

fun DatePickerDialog.onDateSet(callback: (LocalDate) -> Unit): DatePickerDialog {
    // The picker's month is zero-based, so month 0 becomes Joda's January (1).
    onDateSetListener = DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        callback(LocalDate(year, monthOfYear + 1, dayOfMonth))
    }
    return this
}

fun TimePickerDialog.onTimeSet(callback: (LocalTime) -> Unit): TimePickerDialog {
    // The seconds argument is ignored, so the callback's time always has zero seconds.
    onTimeSetListener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute, _ ->
        callback(LocalTime(hourOfDay, minute))
    }
    return this
}

fun DatePickerDialog.positiveButtonTitle(resourceId: Int): DatePickerDialog {
    setOkText(resourceId)
    return this
}

fun DatePickerDialog.range(min: LocalDate? = null, max: LocalDate? = null): DatePickerDialog {
    (min?.toDateTimeAtStartOfDay() ?: DISTANT_PAST)
        .toGregorianCalendar()
        .let {
            // A null min becomes DISTANT_PAST, and the bound is cloned, trimmed to midnight and
            // stored as minDate. Max below does the same with DISTANT_FUTURE.
            val calendar = it.clone() as Calendar
            Utils.trimToMidnight(calendar)
            minDate = calendar
        }
    (max?.toDateTimeAtStartOfDay() ?: DISTANT_FUTURE)
        .toGregorianCalendar()
        .let {
            val calendar = it.clone() as Calendar
            Utils.trimToMidnight(calendar)
            maxDate = calendar
        }
    return this
}

fun TimePickerDialog.setMaxTime(max: LocalTime?): TimePickerDialog {
    // A null max allows times up to the last second of the day, and toTimePoint drops
    // milliseconds.
    val maxTime = (max ?: LocalTime(23, 59, 59)).toTimePoint()
    // A Timepoint argument selects the dialog's own setMaxTime member rather than this extension,
    // so the call does not recurse. setMinTime works the same way.
    setMaxTime(maxTime)
    return this
}

fun TimePickerDialog.setMinTime(min: LocalTime?): TimePickerDialog {
    val minTime = (min ?: LocalTime(0, 0, 0)).toTimePoint()
    setMinTime(minTime)
    return this
}

fun TimePickerDialog.title(title: String): TimePickerDialog {
    this.title = title
    return this
}

fun LocalTime.toTimePoint() = Timepoint(hourOfDay, minuteOfHour, secondOfMinute)

fun TimePickerDialog.vibrateOnChange(enable: Boolean): TimePickerDialog {
    vibrate(enable)
    return this
}

fun DatePickerDialog.title(title: String): DatePickerDialog {
    setTitle(title)
    return this
}

fun DatePickerDialog.vibrateOnChange(enable: Boolean): DatePickerDialog {
    vibrate(enable)
    return this
}

fun DatePickerDialog.range(range: ClosedRange<LocalDate>): DatePickerDialog {
    range(range.start, range.endInclusive)
    return this
}

fun TimePickerDialog.range(min: LocalTime, max: LocalTime): TimePickerDialog {
    // LocalTime arguments resolve to the nullable extensions above.
    setMinTime(min)
    setMaxTime(max)
    return this
}

fun TimePickerDialog.range(range: ClosedRange<LocalTime>): TimePickerDialog {
    range(range.start, range.endInclusive)
    return this
}
