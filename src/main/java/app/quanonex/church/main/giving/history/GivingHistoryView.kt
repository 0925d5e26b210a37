/*
 * Declares the giving history screen's view contract. The view pulls its loading state, row
 * models, direct-debit flag and transition type from a DataSource, and reports back, refresh,
 * load-more and tax-overview taps to a Delegate.
 */
package app.quanonex.church.main.giving.history

import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyView

interface GivingHistoryView: DonkeyView {

    interface DataSource {

        fun isLoading(): Boolean
        fun viewModels(): List<GivingHistoryViewModel>

        fun hasDirectDebitTransactions(): Boolean

        fun transitionType(): TransitionType
    }

    interface Delegate {

        fun onBackButtonClicked()

        fun onRefreshData()

        fun onLoadMore()

        fun onTaxOverviewButtonClicked()
    }

    val parameters: GivingHistoryParameters

    var dataSource: DataSource
    var delegate: Delegate

    fun navigateBack()

    fun navigateToGivingTaxOverviewPage()
}
