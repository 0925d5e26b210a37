/*
 * Supplies and controls the tax overview screen. init copies the total and the direct-debit flag
 * from the repository and registers itself as the view's data source and delegate. Those two
 * values survive save and restore under fixed keys. The year is read live from the repository on
 * every call and is not saved.
 */
package app.quanonex.church.main.giving.history.taxoverview

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository

class GivingTaxOverviewController(
    private val view: GivingTaxOverview,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository
): DonkeyController(view, sessionRepository), GivingTaxOverview.DataSource, GivingTaxOverview.Delegate {

    // region Properties

    private var totalTaxAmount: Double = 0.0
    private var hasDirectDebitTransactions: Boolean = false

    // endregion

    // region Lifecycle

    init {
        // A null total from the repository is shown as 0.0 rather than failing.
        totalTaxAmount = givingRepository.totalTaxAmount ?: 0.0
        hasDirectDebitTransactions = givingRepository.hasDirectDebitTransactions

        view.apply {
            dataSource = this@GivingTaxOverviewController
            delegate = this@GivingTaxOverviewController
        }
    }

    override fun onViewCreate() {
        super.onViewCreate()

        // Runs after the base class handles view creation; the repository decides whether the
        // shown year needs updating.
        givingRepository.updateShownTaxOverviewYearIfNeeded()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        // Overwrites the values copied in init. A missing key falls back to 0.0 or false. The keys
        // must match those written in onViewSave.
        totalTaxAmount = savedState.get("totalTaxAmount") ?: 0.0
        hasDirectDebitTransactions = savedState.get("hasDirectDebitTransactions") ?: false
    }

    override fun onViewSave(state: BetterBundle) {
        state.set("totalTaxAmount", totalTaxAmount)
        state.set("hasDirectDebitTransactions", hasDirectDebitTransactions)
    }

    // endregion

    // region DataSource

    override fun totalTaxAmount(): Double = totalTaxAmount
    override fun hasDirectDebitTransactions(): Boolean = hasDirectDebitTransactions

    /**
     * Not cached, so this reflects any change made by updateShownTaxOverviewYearIfNeeded.
     */
    override fun taxOverviewYear(): Int = givingRepository.taxOverviewYear

    // endregion

    // region Delegate

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    // endregion
}
