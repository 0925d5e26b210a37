/*
 * Formats dates and times for display, either in the device's locale formats through Android's
 * DateFormat and DateUtils or with fixed Joda patterns for event and giving texts.
 */
package app.quanonex.church.common.extension.datetime

import android.content.Context
import android.text.format.DateFormat
import android.text.format.DateUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormat

/**
 * The date is converted to a java.util.Date at midnight in the default time zone, which the
 * Android date formats need.
 */
fun LocalDate.toShortStyleString(context: Context): String =
    DateFormat.getDateFormat(context).format(toDate())

fun LocalDate.toMediumStyleString(context: Context): String =
    DateFormat.getMediumDateFormat(context).format(toDate())

fun LocalDate.toLongStyleString(context: Context): String =
    DateFormat.getLongDateFormat(context).format(toDate())

/**
 * The flags are DateUtils FORMAT_ constants; the date is passed as the millis of the start of its
 * day in the default time zone.
 */
fun LocalDate.format(context: Context, flags: Int): String =
    DateUtils.formatDateTime(context, toDateTimeAtStartOfDay().millis, flags)

// "Wednesday 10 December"
fun LocalDate.toEventSectionStyleString(): String = DateTimeFormat.forPattern("EEEE d MMMM").print(this)

// "Wednesday 10 December 2025"
fun LocalDate.toEventSectionStyleStringWithYear(): String = DateTimeFormat.forPattern("EEEE d MMMM yyyy").print(this)

// "10 December, " followed by the name of the day (today)
fun LocalDate.toEventSectionStyleStringWithoutDay(): String = DateTimeFormat.forPattern("d MMMM, ").print(this)

// "Wednesday 10 December 2025"
fun LocalDate.toEventDetailStyleString(): String = DateTimeFormat.forPattern("EEEE d MMMM yyyy").print(this)

// "10 December 2025"
fun LocalDate.toGivingDirectDebitDateStyleString(): String = DateTimeFormat.forPattern("d MMMM yyyy").print(this)

/**
 * The time is placed on today's date so it can be formatted as a Date; the format follows the
 * device's 12 or 24 hour setting.
 */
fun LocalTime.toShortStyleString(context: Context): String =
    DateFormat.getTimeFormat(context).format(toDateTimeToday().toDate())

// "10:00 - 11:30"
fun ClosedRange<LocalTime>.localTimeRangeToShortStyleString(context: Context): String =
    "${start.toShortStyleString(context)} - ${endInclusive.toShortStyleString(context)}"
