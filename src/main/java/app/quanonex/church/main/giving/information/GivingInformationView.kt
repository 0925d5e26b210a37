/*
 * Screen contract for the giving information page: it exposes its parameters, reads the app type,
 * fundraiser and information kind from DataSource, and reports back taps through Delegate. The
 * enum names the three kinds of page.
 */
package app.quanonex.church.main.giving.information

import app.quanonex.church.donkey.DonkeyView
import app.quanonex.church.model.AppType
import app.quanonex.church.model.Fundraiser

interface GivingInformationView : DonkeyView {

    enum class GivingInformationType {
        UPDATE_BALANCE,
        DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT,
        DONATE_TO_FUNDRAISER_WITH_WITH_EXTERNAL_PAYMENT_METHOD
    }

    interface DataSource {
        fun appType(): AppType
        fun fundraiser(): Fundraiser?
        fun givingInformationType(): GivingInformationType?
    }

    interface Delegate {
        fun onBackButtonClicked()
    }

    var dataSource: DataSource
    var delegate: Delegate

    val parameters: GivingInformationParameters?

    fun navigateBack()
}
