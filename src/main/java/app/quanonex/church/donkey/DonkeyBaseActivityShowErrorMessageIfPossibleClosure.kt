/*
 * Shows an error snackbar with the given text and action, after hiding the keyboard. The keyboard
 * is hidden even when a visible internet-connection snackbar suppresses the error.
 */
package app.quanonex.church.donkey

import app.quanonex.church.common.extension.android.hideKeyboard
import com.google.android.material.snackbar.SnackbarContentLayout

internal class DonkeyBaseActivityShowErrorMessageIfPossibleClosure(
    private val owner: DonkeyBaseActivity,
    private val messageButtonType: MessageButtonType?,
    private val message: String,
    private val callback: (() -> Unit)?
)
    : () -> Unit
{
    override fun invoke() {
        owner.hideKeyboard()
        if (owner.internetConnectionSnackbar.isShown)
            return
        owner.errorSnackbar.apply {
            setAction(
                messageButtonType.action(owner)
            ) { callback?.invoke() }
            // This relies on the snackbar view's first child being a SnackbarContentLayout;
            // otherwise the cast throws ClassCastException.
            with((view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout) {
                messageView.text = message
            }
        }.show()
    }
}
