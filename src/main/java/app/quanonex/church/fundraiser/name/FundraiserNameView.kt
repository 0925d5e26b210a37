/*
 * Contract for the page where a new fundraiser is named. The view reads the name and whether it
 * may continue from DataSource, reports edits and taps to Delegate, and opens the create page with
 * the chosen parameters.
 */
package app.quanonex.church.fundraiser.name

import app.quanonex.church.authorizewithpin.AuthorizeWithPinView
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserParameters

interface FundraiserNameView : AuthorizeWithPinView {

    interface Delegate {
        fun onBackButtonClicked()
        fun onContinueButtonClicked()
        fun onNameChanged(name: String)
    }

    interface DataSource {
        fun canContinue(): Boolean
        fun name(): String
    }

    var delegate: Delegate
    var dataSource: DataSource

    fun navigateToCreateOrEditFundraiserPage(parameters: CreateOrEditFundraiserParameters)
}
