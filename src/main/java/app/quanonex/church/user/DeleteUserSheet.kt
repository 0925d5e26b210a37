/*
 * Bottom sheet that asks the user to confirm deleting a user and reports the answer through a
 * suspended continuation. `updateWith` fills the title, description and button text from a view
 * model and can be called again while the sheet is loading. `showAndWaitForConfirmation` stores
 * two callbacks bound to the continuation and then shows the sheet. Both buttons only dismiss the
 * sheet. The dismiss listener then uses `hasPressedDeleteButton` to choose which callback runs, so
 * any dismissal other than the delete button counts as a cancel.
 */
package app.quanonex.church.user

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.view.doOnNextLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.resources
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.setSpan
import app.quanonex.church.databinding.DeleteUserSheetBinding
import app.quanonex.church.model.wordUsedForChurch

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * When false, the texts are kept after dismissal instead of being cleared.
 */
class DeleteUserSheet(
    context: Context,
    private val resetStateOnDismiss: Boolean = true,
) : BottomSheetDialog(context) {

    // -------------------------------------------------------------------------------------------
    // region Properties
    // -------------------------------------------------------------------------------------------

    var onDeleteUserButtonClicked: (() -> Unit)? = null
    /**
     * Replaced on each `showAndWaitForConfirmation`, so only the latest continuation is resumed.
     */
    var onCancelButtonClicked: (() -> Unit)? = null

    // endregion

    // -------------------------------------------------------------------------------------------
    // region Members
    // -------------------------------------------------------------------------------------------

    private val binding = DeleteUserSheetBinding.inflate(layoutInflater)
    /**
     * Set only by the delete button. The dismiss handler reads it and clears it.
     */
    private var hasPressedDeleteButton: Boolean = false

    // endregion

    // -------------------------------------------------------------------------------------------
    // region Init
    // -------------------------------------------------------------------------------------------

    init {
        setContentView(binding.root)
        // Starts fully expanded rather than peeking.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // A swipe-down or back press also ends up here, which gives a cancel result.
        setOnDismissListener(::handleSheetDismiss)

        with(binding) {
            deleteUserSheetDeleteButton.setOnClickListener(::handleDeleteButtonClick)
            deleteUserSheetCancelButton.setOnClickListener(::handleCancelButtonClick)
        }
    }

    // endregion

    // -------------------------------------------------------------------------------------------
    // region Public
    // -------------------------------------------------------------------------------------------

    fun showAndWaitForConfirmation(continuation: Continuation<Boolean>) {
        // Each dismissal invokes exactly one of these two callbacks.
        onDeleteUserButtonClicked = { continuation.resume(value = true) }
        onCancelButtonClicked = { continuation.resume(value = false) }
        show()
    }

    fun updateWith(viewModel: DeleteUserViewModel) {
        // Destructuring is positional, so these names bind to the view model's components in
        // declaration order, not by name.
        val (isLoading, isOwnUser, isPendingUser, belongsToChurch, userName, church) = viewModel
        // `isInvisible` keeps the content's space reserved while the indicator shows, so the sheet
        // height does not collapse.
        binding.deleteUserSheetScrollView.isInvisible = isLoading
        binding.deleteUserSheetActivityIndicator.isVisible = isLoading

        // For example, another user outside a church gets the generic default title, with no name
        // in it.
        val titleText = when {
            isOwnUser && belongsToChurch -> getString(R.string.delete_own_user_sheet_title_default_church)
            !isOwnUser && belongsToChurch -> getString(R.string.delete_user_sheet_title_default_church, userName)
            else -> getString(R.string.delete_church_user_sheet_title_default)
        }

        // Church membership is checked first. A pending user who belongs to a church therefore
        // gets the church description, not the pending one.
        val descriptionText = when {
            belongsToChurch -> getString(
                R.string.delete_user_sheet_description_church,
                church.appType.wordUsedForChurch(resources)
            )
            isPendingUser -> getString(R.string.delete_user_sheet_description_pending_user, userName)
            isOwnUser -> getString(R.string.delete_own_user_sheet_description_default)
            else -> getString(R.string.delete_user_sheet_description_user, userName)
        }

        // Only church titles get the red `ForegroundColorSpan`, which is passed to `setSpan`
        // together with the placeholder string.
        binding.deleteUserSheetTitleTextView.text = if (belongsToChurch) {
            val titleSpan = getString(R.string.delete_user_church_name_placeholder)
            val titleSpanColor = ForegroundColorSpan(color(R.color.red))
            SpannableString(titleText).setSpan(titleSpan, titleSpanColor)
        } else {
            titleText
        }

        with(binding.deleteUserSheetDescriptionTextView) {
            text = descriptionText
        }

        with(binding.deleteUserSheetDeleteButton) {
            // Pending is checked before ownership, so a pending own user gets the pending label.
            text = when {
                isPendingUser -> getString(R.string.delete_user_sheet_delete_button_pending_user)
                !isOwnUser -> getString(R.string.delete_user_sheet_delete_button)
                else -> getString(R.string.delete_own_user_sheet_delete_button)
            }
        }

        // New text can change the content height. After the next layout, the sheet is expanded
        // again and scrolled to the bottom of its content.
        binding.deleteUserSheetScrollView.doOnNextLayout {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            binding.deleteUserSheetScrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    // endregion

    // -------------------------------------------------------------------------------------------
    // region Private
    // -------------------------------------------------------------------------------------------

    private fun handleDeleteButtonClick(view: View) {
        // The flag must be set before `dismiss`, because the dismiss listener reads it.
        hasPressedDeleteButton = true
        dismiss()
    }

    private fun handleCancelButtonClick(view: View) {
        dismiss()
    }

    private fun handleSheetDismiss(dialogInterface: DialogInterface) {
        // Clearing the flag makes the next dismissal count as a cancel unless delete is pressed
        // again.
        if (hasPressedDeleteButton) {
            hasPressedDeleteButton = false
            onDeleteUserButtonClicked?.invoke()
        } else {
            onCancelButtonClicked?.invoke()
        }
        // Runs after the callback, so the resumed caller sees the sheet before it is cleared.
        resetState()
    }

    private fun resetState() {
        if (!resetStateOnDismiss) return
        with(binding) {
            deleteUserSheetTitleTextView.text = ""
            deleteUserSheetDescriptionTextView.text = ""
            // Also scrolls back to the bottom for the next showing.
            deleteUserSheetScrollView.fullScroll(View.FOCUS_DOWN)
        }
    }

    // endregion
}
