/*
 * Keeps at most one session-invalidated alert at a time. The owner's sessionInvalidatedDialog
 * field is the guard: it is set when the dialog is built and cleared by the dialog's dismiss
 * listener.
 */
package app.quanonex.church.donkey

import app.quanonex.church.R
import app.quanonex.church.common.ui.Dialogs

internal class DonkeyBaseActivityNotifySessionInvalidatedClosure(private val owner: DonkeyBaseActivity)
    : () -> Unit
{
    override fun invoke() {
        if (owner.sessionInvalidatedDialog != null) {
            // Already having a Session Invalidated dialog.
            return
        }
        // Cancelable is off, so the user leaves through OK, which navigates to the welcome page.
        owner.sessionInvalidatedDialog =
            Dialogs.alert(
                owner,
                message = owner.getString(R.string.main_session_invalidation_message)
            )
                .setPositiveButton(R.string.btn_ok) { _, _ -> owner.navigateToWelcomePage() }
                .setOnDismissListener { owner.sessionInvalidatedDialog = null }
                .setCancelable(false)
                .create()
    }
}
