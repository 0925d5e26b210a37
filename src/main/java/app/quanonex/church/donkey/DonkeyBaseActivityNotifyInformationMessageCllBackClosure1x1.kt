/*
 * Calls the owner activity's navigateToAppSettingsPage whenever invoked, wherever a no-argument
 * callback is expected.
 */
package app.quanonex.church.donkey

internal class DonkeyBaseActivityNotifyInformationMessageCllBackClosure1x1(private val owner: DonkeyBaseActivity)
    : () -> Unit
{
    override fun invoke() {
        owner.navigateToAppSettingsPage()
    }
}
