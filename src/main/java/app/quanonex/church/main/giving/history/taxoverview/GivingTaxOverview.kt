/*
 * Declares the tax overview screen's contract: a DataSource supplies the total amount, the
 * direct-debit flag and the year, and a Delegate receives back taps.
 */
package app.quanonex.church.main.giving.history.taxoverview

import app.quanonex.church.donkey.DonkeyView

interface GivingTaxOverview: DonkeyView {

    interface DataSource {

        fun totalTaxAmount(): Double
        fun hasDirectDebitTransactions(): Boolean

        fun taxOverviewYear(): Int
    }

    interface Delegate {

        fun onBackButtonClicked()

    }

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()
}
