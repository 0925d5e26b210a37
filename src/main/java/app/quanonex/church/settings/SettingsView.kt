/*
 * Sets out the contract between the settings screen and its controller: the view pulls display
 * state through DataSource, pushes user actions through Delegate, and offers navigation calls for
 * the controller to trigger.
 */
package app.quanonex.church.settings

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.AppType

interface SettingsView : DonkeyView {

    var dataSource: DataSource
    var delegate: Delegate

    // Requirements

    fun navigateBack()
    fun navigateToGivingSettingsPage()
    fun navigateToInformationPage()
    fun navigateToMyAccountPage()
    fun navigateToNotificationSettingsPage()

    interface DataSource {

        fun appType(): AppType
        fun canSeeGivingSettings(): Boolean
        fun canSeeNotificationSettings(): Boolean
    }

    /**
     * In SettingsController each handler here maps to exactly one navigate call above.
     */
    interface Delegate {

        fun onBackButtonClicked()
        fun onGivingSettingsButtonClicked()
        fun onInformationButtonClicked()
        fun onMyAccountButtonClicked()
        fun onNotificationSettingsButtonClicked()
    }
}
