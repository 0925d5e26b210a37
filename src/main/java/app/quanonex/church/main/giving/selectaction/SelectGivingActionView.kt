/*
 * Defines the contract for the giving-action picker screen. Delegate carries user events to the
 * controller, and DataSource lets the view pull the list, the loading flag and whether finishing
 * is allowed.
 */
package app.quanonex.church.main.giving.selectaction

import app.quanonex.church.donkey.DonkeyView

interface SelectGivingActionView : DonkeyView {

    interface Delegate {
        fun onBackButtonClicked()
        fun onFinishButtonClicked()
        fun onFundraiserCreated(fundraiserId: String)
        fun onGivingActionSelected(givingAction: GivingAction)
    }

    interface DataSource {
        fun canFinish(): Boolean
        fun givingActions(): List<GivingAction>
        fun isLoading(): Boolean
    }

    var delegate: Delegate
    var dataSource: DataSource

    /**
     * The controller passes the chosen action when finishing and omits it when the back button is
     * used.
     */
    fun navigateBack(givingAction: GivingAction? = null)
    fun navigateToFundraiserNamePage()
}
