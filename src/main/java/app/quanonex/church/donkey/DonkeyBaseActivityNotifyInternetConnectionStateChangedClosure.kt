/*
 * When invoked, dismisses the owner's internet-connection snackbar once connectivity is back; a
 * lost connection does nothing here.
 */
package app.quanonex.church.donkey

internal class DonkeyBaseActivityNotifyInternetConnectionStateChangedClosure(
    private val isConnected: Boolean,
    private val owner: DonkeyBaseActivity
)
    : () -> Unit
{
    override fun invoke() {
        if (isConnected)
            owner.internetConnectionSnackbar.dismiss()
    }
}
