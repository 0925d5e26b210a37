/*
 * Shows a dialog asking how an edit to a recurring event should apply, and resumes the suspended
 * caller with the chosen option. The dialog content writes each tapped option into a local
 * variable, and the OK button resumes with that value. The Cancel button, or dismissing the dialog
 * by back press or outside touch, resumes with CANCEL instead.
 */
package app.quanonex.church.main.calendar.createoredit

import app.quanonex.church.R
import app.quanonex.church.main.calendar.EditOrDeleteRecurringDialogContent
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption.CANCEL
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption.THIS_AND_FOLLOWING_EVENTS
import app.quanonex.church.main.calendar.EditOrDeleteRecurringEventOption.THIS_EVENT
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CreateOrEditEventViewActivityShowConfirmEditRecurringEventDialogClosure2x1(
    private val allowedOptions: Set<EditOrDeleteRecurringEventOption>,
    private val activity: CreateOrEditEventViewActivity,
    private val continuation: Continuation<EditOrDeleteRecurringEventOption>
): () -> Unit {

    override fun invoke() {
        // This is the default when the user taps nothing: THIS_EVENT if it is allowed, otherwise
        // THIS_AND_FOLLOWING_EVENTS.
        var selectedOption = if (allowedOptions.contains(THIS_EVENT)) THIS_EVENT else
            THIS_AND_FOLLOWING_EVENTS
        val content = EditOrDeleteRecurringDialogContent(activity.layoutInflater, allowedOptions)
            .apply { onOptionItemSelected = { selectedOption = it } }
        MaterialAlertDialogBuilder(activity, R.style.Theme_App_EditOrDeleteDialog)
            .setTitle(activity.getString(R.string.edit_event_dialog_title))
            .setView(content.getView())
            .setNegativeButton(activity.getString(R.string.btn_cancel)) { _, _ ->
                continuation.resume(CANCEL)
            }
            .setPositiveButton(activity.getString(R.string.btn_ok)) { _, _ ->
                continuation.resume(selectedOption)
            }
            .setOnCancelListener {
                // Android cancels a dialog only on back press or outside touch, not when a button
                // is clicked, so each dialog resumes the continuation just once.
                continuation.resume(CANCEL)
            }
            .show()
    }
}
