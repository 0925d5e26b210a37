/*
 * Contract between the notification settings screen and its controller. The view pulls loading
 * state and rows from a DataSource, forwards user actions to a Delegate, and offers back
 * navigation.
 */
package app.quanonex.church.notifications.settings

import app.quanonex.church.donkey.DonkeyView

interface NotificationSettingsView : DonkeyView {

    // NotificationSettingsView.DataSource -----------------------------------------------------------------------------

    interface DataSource {
        fun isLoading(): Boolean
        fun viewModels(): List<NotificationSettingViewModel>
    }

    /**
     * NotificationSettingsController assigns itself to this property and to delegate in its init
     * block.
     */
    var dataSource: DataSource

    // NotificationSettingsView.Delegate -------------------------------------------------------------------------------

    interface Delegate {
        fun onBackButtonClicked()
        /**
         * Receives the row's view model together with the requested enabled state.
         */
        fun onIsEnabledUpdated(viewModel: NotificationSettingViewModel, isEnabled: Boolean)
        fun onRefresh()
    }

    var delegate: Delegate

    // NotificationSettingsView ----------------------------------------------------------------------------------------

    fun navigateBack()
}
