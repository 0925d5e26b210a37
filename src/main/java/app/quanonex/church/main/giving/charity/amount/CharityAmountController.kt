/*
 * Lets the user enter a donation amount for one charity and passes the confirmed charity and
 * amount to a delegate. At construction the controller registers itself as the view's data source
 * and delegate. The view then reports edits through onAmountChanged and validateAmountInput, and
 * the controller answers with the formatted amount and the format settings held by
 * AmountInputValidator. The charity and amount survive recreation through the bundle written in
 * onViewSave and read in onViewRestore. A controller resumed without a charity navigates straight
 * back.
 */
package app.quanonex.church.main.giving.charity.amount

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.android.set
import app.quanonex.church.common.extension.core.formatWithDigits
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.giving.charity.detail.CharityDetailController
import app.quanonex.church.model.AmountInputValidator
import app.quanonex.church.model.Charity
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.repository.SessionRepository

import java.text.DecimalFormat

class CharityAmountController(
    private val view: CharityAmountView,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), CharityAmountView.DataSource, CharityAmountView.Delegate {

    interface Delegate {
        fun onAmountChanged(charity: Charity, amount: Double)
    }

    //Input
    var delegate: Delegate? = null
    var charity: Charity? = null

    //State
    var amount: Double = 0.0
    private val amountInputValidator = AmountInputValidator()
    /**
     * Zero passes this check, so an untouched amount of 0.0 can still be confirmed; only a
     * negative amount blocks it.
     */
    private val canConfirm: Boolean
        get() = amount >= 0

    // Start region: Instance methods
    private fun navigateToCharityDetailPage() {
        view.navigateToCharityDetailPage { controller ->
            controller as CharityDetailController
            controller.presentModally = false
            controller.canStopCharity = false
            controller.charity = charity
        }
    }

    /**
     * When validation throws, the error is reported and the validator's current input is returned
     * in place of the rejected text.
     */
    private fun validateAmount(amountInput: String): String {
        return try {
            amountInputValidator.validate(amountInput)
        } catch (e: Exception) {
            onErrorOccurred(DonkeyError(e))
            amountInputValidator.currentAmountInput
        }
    }
    // End region

    // Start region: Controller methods
    override fun onViewCreate() {
        super.onViewCreate()
        // Seeds the validator with the same text the view gets from amountAsString, so both start
        // from one value.
        amountInputValidator.setCurrentAmount(amountAsString())
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        charity = savedState.getValue<Charity>(BUNDLE_KEY_CHARITY)
        // If the saved state yields no value under the amount key, the !! throws here.
        amount = savedState.getValue<Double>(BUNDLE_KEY_AMOUNT)!!
    }

    override fun onViewResume() {
        super.onViewResume()

        // Without a charity there is nothing to edit, so the screen closes at once.
        if (charity == null) {
            view.navigateBack()
        }
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        state.bundle.run {
            // Removing the key when charity is null stops a charity stored earlier in the same
            // bundle from being restored later.
            when (val charity = charity) {
                null -> remove(BUNDLE_KEY_CHARITY)
                else -> set(BUNDLE_KEY_CHARITY, charity)
            }

            putDouble(BUNDLE_KEY_AMOUNT, amount)
        }
    }
    // End region

    // Start region: DataSource methods
    override fun amountAsString(): String {
        return amount.formatWithDigits(2, false)
    }

    override fun canConfirm(): Boolean {
        return canConfirm
    }

    override fun charity(): Charity? {
        return charity
    }

    override fun decimalFormat(): DecimalFormat {
        return amountInputValidator.decimalFormat
    }

    override fun decimalSeparator(): Char {
        return amountInputValidator.decimalSeparator
    }
    // End region

    // Start region: Delegate methods
    override fun onAmountChanged(amount: Double) {
        this.amount = amount
        // The view can then read the new amount and confirm state through the data source methods.
        view.notifyDataChanged()
    }

    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onConfirmButtonClicked() {
        // With no charity, confirming does nothing and the screen stays open.
        val charity = charity ?: return

        delegate?.onAmountChanged(charity, amount)
        view.navigateBack()
    }

    override fun onInformationButtonClicked() {
        navigateToCharityDetailPage()
    }

    override fun validateAmountInput(amountInput: String): String {
        return validateAmount(amountInput)
    }
    // End region

    // Start region: Initialisers
    init {
        // This init block sits last but still runs after the property initializers above it, so
        // the validator already exists when the view is wired.
        view.dataSource = this
        view.delegate = this
    }
    // End region

    // Start region: Companion object
    private companion object {
        const val BUNDLE_KEY_CHARITY = "charity"
        const val BUNDLE_KEY_AMOUNT = "amount"
    }
    // End region
}
