/*
 * Screen contract for the charity detail page: the controller fills DataSource and Delegate, and
 * navigateToCreateOrEditCharityPage passes the new page's controller to a handler for setup.
 */
package app.quanonex.church.main.giving.charity.detail

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.Charity

interface CharityDetailView : DonkeyView {

    interface Delegate {
        fun onBackButtonClicked()
        fun onEditCharityButtonClicked()
        fun onStopCharityButtonClicked()
    }

    interface DataSource {
        fun canEditCharity(): Boolean
        fun canStopCharity(): Boolean
        fun charity(): Charity?
    }

    var delegate: Delegate
    var dataSource: DataSource

    fun navigateBack(presentModally: Boolean)
    fun navigateToCreateOrEditCharityPage(controllerPreparationHandler: (Any) -> Unit)
}
