/*
 * Shows a bottom sheet dialog that asks the user to confirm or cancel an action and reports the
 * result through two optional callbacks. Both buttons only dismiss the sheet. The dismiss listener
 * then picks a callback from a flag that only the confirm button sets, so any other dismissal
 * counts as cancel. updateWith fills the texts, the button tint and the loading state from a
 * ConfirmActionViewModel. showAndWaitForConfirmation turns the result into a resumed coroutine
 * continuation.
 */
package app.quanonex.church.twostepsverification

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.view.View
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.databinding.ConfirmActionSheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ConfirmActionSheet(
    context: Context,
    private val resetStateOnDismiss: Boolean = true
) : BottomSheetDialog(context) {

    var onCancelButtonClicked: (() -> Unit)? = null
    var onConfirmButtonClicked: (() -> Unit)? = null

    /**
     * Set by the confirm button and cleared in the dismiss listener, so a later dismissal of the
     * same sheet counts as cancel again.
     */
    private var hasPressedConfirmButton: Boolean = false

    private val binding = ConfirmActionSheetBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)

        // Opens fully expanded instead of stopping at the collapsed peek height.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        setOnDismissListener { di -> onSheetDismissed(di) }
        binding.confirmActionSheetButton.setOnClickListener { view -> onConfirmButtonClick(view) }
        binding.confirmActionSheetCancelButton.setOnClickListener { view -> onCancelButtonClick(view) }
    }

    /**
     * Every dismissal path ends here, so the choice of callback happens in one place after the
     * dialog has closed.
     */
    private fun onSheetDismissed(di: DialogInterface) {
        if (hasPressedConfirmButton) {
            hasPressedConfirmButton = false
            onConfirmButtonClicked?.invoke()
        } else {
            onCancelButtonClicked?.invoke()
        }

        // Runs after the chosen callback, and clears content only when resetStateOnDismiss is
        // true.
        resetState()
    }

    private fun onConfirmButtonClick(view: View) {
        hasPressedConfirmButton = true

        dismiss()
    }

    private fun onCancelButtonClick(view: View) {
        dismiss()
    }

    private fun resetState() {
        if (!resetStateOnDismiss) {
            return
        }

        // Empties the texts so a reused sheet does not show the previous action until updateWith
        // fills it again.
        binding.confirmActionSheetTitleTextView.setText("")
        binding.confirmActionSheetDescriptionTextView.setText("")

        binding.confirmActionSheetScrollView.fullScroll(View.FOCUS_DOWN)
    }

    // Resumes the given continuation with true on confirm and false on any other dismissal
    fun showAndWaitForConfirmation(continuation: Continuation<Boolean>) {
        onConfirmButtonClicked = {
            continuation.resume(true)
        }

        onCancelButtonClicked = {
            continuation.resume(false)
        }

        show()
    }

    fun updateWith(viewModel: ConfirmActionViewModel) {
        // INVISIBLE keeps the scroll view's space while loading, so the sheet height does not
        // shrink. The indicator uses GONE when hidden.
        binding.confirmActionSheetScrollView.visibility = if (viewModel.isLoading) View.INVISIBLE else View.VISIBLE
        binding.confirmActionSheetActivityIndicator.visibility = if (viewModel.isLoading) View.VISIBLE else View.GONE
        binding.confirmActionSheetTitleTextView.text = getString(viewModel.title)
        binding.confirmActionSheetDescriptionTextView.text = getString(viewModel.description)
        binding.confirmActionSheetButton.text = getString(viewModel.confirmButtonTitle)
        binding.confirmActionSheetButton.backgroundTintList = ColorStateList.valueOf(color(viewModel.confirmButtonColor))

        // Each call adds a one-shot listener that removes itself on the next layout change. It
        // then re-expands the sheet and scrolls to the bottom once the new texts have changed the
        // height.
        binding.confirmActionSheetScrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(view: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                view!!.removeOnLayoutChangeListener(this)

                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                binding.confirmActionSheetScrollView.fullScroll(View.FOCUS_DOWN)
            }
        })
    }
}
