package app.quanonex.church.common.extension.datetimepicker

import pickerutil.CalendarUtil
import java.util.Calendar
import java.util.TreeSet
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import datepicker.DatePicker
import timepicker.TimePicker
import timepicker.TimePoint

val DISTANT_PAST: DateTime = DateTime.parse("0000-01-01T00:00:00")
val DISTANT_PAST_IN_SQL: DateTime = DateTime.parse("1753-01-01T12:00:00")

val DISTANT_FUTURE: DateTime = DateTime.parse("9999-12-31T23:59:59")


fun DatePicker.firstDayOfWeek(startOfWeek: Int): DatePicker {
    require(startOfWeek in Calendar.SUNDAY..Calendar.SATURDAY) {
        "Value must be between Calendar.SUNDAY and Calendar.SATURDAY"
    }
    firstDayOfWeek = startOfWeek
    this.touchListener?.let { it.dayPickerView.refresh() }
    return this
}

fun TimePicker.interval(
    hours: Int = 1,
    minutes: Int = 60,
    seconds: Int = 60
): TimePicker {
    val selectableTimePoints = mutableListOf<TimePoint>()
    (0..23 step hours).forEach { selectableHour ->
        (0..59 step minutes).forEach { selectableMinute ->
            (0..59 step seconds).forEach { selectableSecond ->
                val selectableTimePoint = TimePoint(selectableHour, selectableMinute, selectableSecond)
                selectableTimePoints.add(selectableTimePoint)
            }
        }
    }
    controller.apply {
        selectableTimes.addAll(selectableTimePoints.toTypedArray())
        // Selectable times without the disabled ones
        exclusiveSelectableTimes = TreeSet(selectableTimes).apply { removeAll(disabledTimes) }
    }
    // Seconds only make sense for an interval below one minute; showing seconds also shows minutes
    val secondsEnabled = seconds in 1..59
    if (secondsEnabled) {
        enableMinutes = true
    }
    enableSeconds = secondsEnabled
    return this
}

fun DatePicker.onDateSet(callback: (LocalDate) -> Unit): DatePicker {
    onDateSetListener = DatePicker.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
        callback(LocalDate(year, monthOfYear + 1, dayOfMonth))
    }
    return this
}

fun TimePicker.onTimeSet(callback: (LocalTime) -> Unit): TimePicker {
    onTimeSetListener = TimePicker.OnTimeSetListener { _, hourOfDay, minute, _ ->
        callback(LocalTime(hourOfDay, minute))
    }
    return this
}

fun DatePicker.positiveButtonTitle(resourceId: Int): DatePicker {
    positiveButtonText = null
    positiveButtonTextResId = resourceId
    return this
}

fun DatePicker.range(min: LocalDate? = null, max: LocalDate? = null): DatePicker {
    (min?.toDateTimeAtStartOfDay() ?: DISTANT_PAST)
        .toGregorianCalendar()
        .let {
            val calendar = it.clone() as Calendar
            CalendarUtil.normalized(calendar)
            dateRangeLimiter.minDate = calendar
            this.touchListener?.let { group -> group.dayPickerView.refresh() }
        }
    (max?.toDateTimeAtStartOfDay() ?: DISTANT_FUTURE)
        .toGregorianCalendar()
        .let {
            val calendar = it.clone() as Calendar
            CalendarUtil.normalized(calendar)
            dateRangeLimiter.maxDate = calendar
            this.touchListener?.let { group -> group.dayPickerView.refresh() }
        }
    return this
}

fun TimePicker.setMaxTime(max: LocalTime?): TimePicker {
    val maxTime = (max ?: LocalTime(23, 59, 59)).toTimePoint()
    controller.apply {
        minTime?.let {
            require(maxTime >= it) { "Maximum time must be greater than the minimum time" }
        }
        this.maxTime = maxTime
    }
    return this
}

fun TimePicker.setMinTime(min: LocalTime?): TimePicker {
    val minTime = (min ?: LocalTime(0, 0, 0)).toTimePoint()
    controller.apply {
        maxTime?.let {
            require(minTime <= it) { "Minimum time must be smaller than the maximum time" }
        }
        this.minTime = minTime
    }
    return this
}

fun TimePicker.title(title: String): TimePicker {
    this.title = title
    return this
}

fun LocalTime.toTimePoint() = TimePoint(hourOfDay, minuteOfHour, secondOfMinute)

fun TimePicker.vibrateOnChange(enable: Boolean): TimePicker {
    isVibrateOnChange = enable
    return this
}

fun DatePicker.title(title: String): DatePicker {
    this.title = title
    return this
}

fun DatePicker.vibrateOnChange(enable: Boolean): DatePicker {
    isVibrateOnChange = enable
    return this
}

fun DatePicker.range(range: ClosedRange<LocalDate>): DatePicker {
    range(range.start, range.endInclusive)
    return this
}

fun TimePicker.range(min: LocalTime, max: LocalTime): TimePicker {
    setMinTime(min)
    setMaxTime(max)
    return this
}

fun TimePicker.range(range: ClosedRange<LocalTime>): TimePicker {
    range(range.start, range.endInclusive)
    return this
}
