/*
 * Follows the same flow as the error variant, but uses the informative snackbar and leaves the
 * keyboard alone. Nothing shows while the internet-connection snackbar is visible.
 */
package app.quanonex.church.donkey

import com.google.android.material.snackbar.SnackbarContentLayout

internal class DonkeyBaseActivityShowInformativeMessageIfPossibleClosure(
    private val owner: DonkeyBaseActivity,
    private val messageButtonType: MessageButtonType?,
    private val message: String, private val callback: (() -> Unit)?
)
    : () -> Unit
{
    override fun invoke() {
        if (owner.internetConnectionSnackbar.isShown)
            return
        owner.informativeSnackbar.apply {
            // With a null callback, the action's listener invokes nothing.
            setAction(
                messageButtonType.action(owner)
            ) { callback?.invoke() }
            with((view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout) {
                messageView.text = message
            }
        }.show()
    }
}
