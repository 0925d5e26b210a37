/*
 * Builds the app's dialogs: a themed alert builder, a three-button confirmation builder, date and
 * time pickers preset to a given value, a chooser listing installed mail apps, and two suspend
 * confirmations. The builder functions return a MaterialAlertDialogBuilder, so callers can add
 * listeners and call show themselves. The suspend functions wrap confirmation in suspendCoroutine,
 * show it through onUiThread, and resume the caller with true only when the destructive button is
 * pressed.
 */
package app.quanonex.church.common.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.getApplicationIcon
import app.quanonex.church.common.extension.android.getApplicationName
import app.quanonex.church.common.extension.android.onUiThread
import app.quanonex.church.common.extension.android.SendMailIntent
import app.quanonex.church.common.extension.datetimepicker.firstDayOfWeek
import app.quanonex.church.common.extension.datetimepicker.positiveButtonTitle
import app.quanonex.church.common.extension.datetimepicker.range
import app.quanonex.church.common.extension.datetimepicker.vibrateOnChange
import app.quanonex.church.common.ui.widget.SimpleListAdapter
import app.quanonex.church.common.ui.widget.SimpleListItem
import app.quanonex.church.model.Charity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object Dialogs {

    fun alert(context: Context, title: String? = null, message: String? = null): MaterialAlertDialogBuilder {
        return MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
                .setTitle(title)
                .setMessage(message)
    }

    /**
     * Each button runs its callback only if one was given, and the dialog closes on any button
     * click. A null title is still handed to the builder.
     */
    fun confirmation(
        context: Context,
        title: String? = null,
        message: String? = null,
        neutralButtonTitle: String? = null,
        negativeButtonTitle: String? = null,
        positiveButtonTitle: String? = null,
        onNeutralButtonClicked: (() -> Unit)? = null,
        onPositiveButtonClicked: (() -> Unit)? = null,
        onNegativeButtonClicked: (() -> Unit)? = null
    ): MaterialAlertDialogBuilder {

        return MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setNeutralButton(neutralButtonTitle) { _, _ ->
                onNeutralButtonClicked?.invoke()
            }
            .setNegativeButton(negativeButtonTitle) { _, _ ->
                onNegativeButtonClicked?.invoke()
            }
            .setPositiveButton(positiveButtonTitle) { _, _ ->
                onPositiveButtonClicked?.invoke()
            }
    }

    fun timePicker(
        time: LocalTime = DateTime.now().toLocalTime()
    ): TimePickerDialog {
        // No listener is attached here, so the caller must set one on the returned dialog; the
        // final true opens the picker in 24-hour mode.
        return TimePickerDialog
            .newInstance(null, time.hourOfDay, time.minuteOfHour, true)
            .vibrateOnChange(false)
    }

    fun datePicker(
        date: LocalDate = DateTime.now().toLocalDate()
    ): DatePickerDialog {
        val y = date.year
        // Joda months run from 1 to 12, while the picker takes Calendar-style months from 0 to 11,
        // so March (3) is passed as 2.
        val m = date.monthOfYear - 1
        val d = date.dayOfMonth

        // The week starts on Sunday, and the confirm button uses the select string.
        return DatePickerDialog
            .newInstance(null, y, m, d)
            .positiveButtonTitle(R.string.select)
            .firstDayOfWeek(Calendar.SUNDAY)
            .vibrateOnChange(false)
            .range()
    }

    fun mailApps(
        context: Context,
        onAppSelected: (Intent) -> Unit
    ) {
        val packageManager = context.packageManager
        // Lists the activities that resolve the SendMailIntent; if none match, the dialog shows an
        // empty list.
        val mailApps =
            packageManager
                .queryIntentActivities(SendMailIntent(""), 0)

        // Items keep the query's order, so the index which in the click handler points back at the
        // same entry in mailApps.
        val items = mailApps.map { appInfo ->
            SimpleListItem(
                appInfo.getApplicationName(packageManager),
                appInfo.getApplicationIcon(packageManager)
            )
        }

        val listAdapter = SimpleListAdapter(context, items)
        MaterialAlertDialogBuilder(context)
            .setAdapter(listAdapter) { _, which ->
                packageManager
                    .getLaunchIntentForPackage(
                        mailApps[which].activityInfo.applicationInfo.packageName
                    )?.let(onAppSelected)
            }
            .show()
    }

    /**
     * Resumes with true only for the deny (negative) button, and with false for cancel (neutral)
     * or for dismissing the dialog by back press or an outside tap. The coroutine stays suspended
     * until one of these happens.
     */
    suspend fun showConfirmDenyGroupMemberDialog(
        activity: Activity,
        firstName: String,
        lastName: String
    ): Boolean = suspendCoroutine { continuation ->
        activity.onUiThread {
            // No positive title or callback is passed, so only the cancel and deny buttons carry
            // text; the cancel listener chained after this covers dismissal without a button.
            confirmation(
                context = activity,
                title = activity.getString(R.string.are_you_sure),
                message = activity.getString(
                    R.string.you_are_going_to_deny_x_y,
                    firstName,
                    lastName
                ),
                neutralButtonTitle = activity.getString(R.string.cancel),
                negativeButtonTitle = activity.getString(R.string.deny),
                onNeutralButtonClicked = {
                    continuation.resume(false)
                },
                onNegativeButtonClicked = {
                    continuation.resume(true)
                })
                .setOnCancelListener { continuation.resume(false) }
                .show()
        }
    }

    /**
     * Follows the same pattern as the deny dialog: the end-charity button resumes with true, while
     * cancel or dismissal resumes with false. The message names the charity through getName, using
     * the activity's resources.
     */
    suspend fun showConfirmStopCharityDialog(activity: Activity, charity: Charity): Boolean = suspendCoroutine { continuation ->
        activity.onUiThread {
            confirmation(
                context = activity,
                title = activity.getString(R.string.are_you_sure),
                message = activity.getString(
                    R.string.stop_charity_are_you_sure_message,
                    charity.getName(activity.resources)
                ),
                neutralButtonTitle = activity.getString(R.string.cancel),
                negativeButtonTitle = activity.getString(R.string.end_charity),
                onNeutralButtonClicked = {
                    continuation.resume(false)
                },
                onNegativeButtonClicked = {
                    continuation.resume(true)
                })
                .setOnCancelListener { continuation.resume(false) }
                .show()
        }
    }
}
