/*
 * Drives the screen where the user enters a giving amount. It acts as both data source and
 * delegate for the view, keeps the typed amount, and turns that amount into one of three local
 * transaction kinds based on the parameters. Continue either opens payment method selection or
 * runs the transaction on the IO dispatcher and then opens the returned URL. isLoading guards back
 * navigation and repeated starts, and is cleared on resume or on failure. Parameters come from the
 * view and are saved to and restored from the bundle as Moshi JSON.
 */
package app.quanonex.church.main.giving.transaction.enteramount

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.formatWithDigits
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.main.giving.information.GivingInformationParameters
import app.quanonex.church.main.giving.information.GivingInformationView
import app.quanonex.church.main.giving.paymentMethods.select.SelectPaymentMethodParameters
import app.quanonex.church.main.giving.transaction.LocalDonateToFundraiserWithExternalPaymentMethodTransaction
import app.quanonex.church.main.giving.transaction.LocalTransaction
import app.quanonex.church.main.giving.transaction.LocalUpdateBalanceAndDonateToCharitiesTransaction
import app.quanonex.church.main.giving.transaction.LocalUpdateBalanceTransaction
import app.quanonex.church.model.AmountInputValidator
import app.quanonex.church.model.CharityDonation
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.SelectedPaymentMethod
import app.quanonex.church.repository.PaymentMethodRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.TransactionRepository
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers

class EnterTransactionAmountController(
    private val view: EnterTransactionAmountView,
    private val transactionRepository: TransactionRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), EnterTransactionAmountView.DataSource,
    EnterTransactionAmountView.Delegate {

    // Properties

    private var amount: Double? = null
    /**
     * Set while a transaction request runs. It blocks back navigation and a second start, and is
     * reset in onViewResume and when execution throws.
     */
    private var isLoading = false
    /**
     * Taken from the view at construction and replaced in onViewRestore, which sets it to null
     * when the saved bundle has no entry.
     */
    private var parameters: EnterTransactionAmountParameters? = view.parameters

    private val amountInputValidator = AmountInputValidator()

    // Initialization

    init {
        // The controller answers the view's queries and receives its events itself, so the view
        // can use both roles as soon as the controller exists.
        view.dataSource = this
        view.delegate = this
    }

    // Private functions

    private fun amountChanged(amount: Double) {
        this.amount = amount
        // Redraws so that canContinue and amountAsString reflect the new value.
        view.notifyDataChanged()
    }

    private fun checkIfPaymentMethodStillAvailable() {
        // Fetches payment methods on the IO dispatcher and redraws once the call returns. Any
        // exception is swallowed, so the view keeps its current state.
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                paymentMethodRepository.getPaymentMethods()
                view.notifyDataChanged()
            } catch (ex: Exception) {
                // ignore
            }
        }
    }

    private fun continueButtonClicked() {
        // Without a chosen payment method the user is sent to pick one, carrying the pending
        // transaction; otherwise the transaction starts.
        if (selectedPaymentMethod == null) {
            navigateToSelectPaymentMethodPage()
        } else {
            startTransactionIfPossible()
        }
    }

    /**
     * No amount, or an amount of zero or less, blocks continuing. For example, null or 0.0 gives
     * false and 0.01 gives true.
     */
    private val canContinue: Boolean
        get() = (amount ?: 0.0) > 0

    private val charityDonations: List<CharityDonation>
        get() = this.parameters?.charityDonations ?: emptyList()

    private val fundraiser: Fundraiser?
        get() = this.parameters?.fundraiser

    private val localTransaction: LocalTransaction?
        get() {
            // Returns null until an amount has been entered. Charity donations take precedence
            // over a fundraiser, so parameters with both yield the charity transaction.
            val donatedAmount = amount ?: return null
            val fundraiser = this.fundraiser

            return when {
                charityDonations.isNotEmpty() -> LocalUpdateBalanceAndDonateToCharitiesTransaction(
                    donatedAmount,
                    charityDonations
                )

                fundraiser != null -> LocalDonateToFundraiserWithExternalPaymentMethodTransaction(
                    fundraiser._id,
                    donatedAmount
                )

                else -> LocalUpdateBalanceTransaction(donatedAmount)
            }
        }

    private val selectedPaymentMethod: SelectedPaymentMethod?
        get() = paymentMethodRepository.selectedPaymentMethod

    private fun navigateBackIfPossible() {
        if (isLoading) {
            return
        }

        view.navigateBack()
    }

    private fun navigateToSelectPaymentMethodPage() {
        // The pending transaction is passed only when no payment method is selected yet. It can
        // still be null if no amount was entered.
        val localTx = if (selectedPaymentMethod == null) this.localTransaction else null
        val parameters = SelectPaymentMethodParameters(transitionType = TransitionType.PUSH, localTx)
        view.navigateToSelectPaymentMethodPage(parameters)
    }

    private fun navigateToTransactionInfoPage() {
        // Any fundraiser selects the fundraiser info type; charity donations alone still show the
        // balance info.
        val type = if (fundraiser != null) {
            GivingInformationView.GivingInformationType.DONATE_TO_FUNDRAISER_WITH_WITH_EXTERNAL_PAYMENT_METHOD
        } else {
            GivingInformationView.GivingInformationType.UPDATE_BALANCE
        }

        val parameters = GivingInformationParameters(type, fundraiser)

        view.navigateToGivingInformationPage(parameters)
    }

    private fun startTransactionIfPossible() {
        if (isLoading) {
            return
        }

        // Does nothing, without any message, when the payment method or the amount is missing.
        val paymentMethod = this.selectedPaymentMethod ?: return
        val transaction = this.localTransaction ?: return

        // Marked as loading before the launch, so a second tap returns early at the guard above.
        isLoading = true
        view.notifyDataChanged()

        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                val response =
                    transactionRepository.executeLocalTransaction(paymentMethod, transaction)

                // On success isLoading stays true until onViewResume clears it.
                view.openUrl(response.url)
            } catch (ex: Exception) {
                onErrorOccurred(DonkeyError(ex))
                isLoading = false
                view.notifyDataChanged()
            }
        }
    }

    /**
     * Returns the validator's result for valid input. Any exception is reported as a
     * maximum-amount error, with the donation variant for a fundraiser and the credit variant
     * otherwise, and the validator's currentAmountInput is returned instead.
     */
    private fun validateAmount(amountInput: String): String {
        try {
            return amountInputValidator.validate(amountInput)
        } catch (ex: Exception) {
            val messageType = if (fundraiser != null) {
                ErrorMessageType.MAXIMUM_DONATION_AMOUNT_EXCEEDED
            } else {
                ErrorMessageType.MAXIMUM_CREDIT_AMOUNT_EXCEEDED
            }

            view.notifyErrorOccurred(messageType)

            return amountInputValidator.currentAmountInput
        }
    }

    // Interface implementations

    override fun amountAsString(): String {
        // Formats with two fraction digits, and gives an empty string before any amount is
        // entered.
        return this.amount?.formatWithDigits(2, false) ?: ""
    }

    override fun canContinue(): Boolean {
        return canContinue
    }

    override fun decimalFormat(): DecimalFormat {
        return amountInputValidator.decimalFormat
    }

    override fun decimalSeparator(): Char {
        return amountInputValidator.decimalSeparator
    }

    override fun donationAmount(): Double? {
        // Null when there are no charity donations, otherwise their summed amounts; for example,
        // 5.0 and 7.5 give 12.5.
        if (charityDonations.isEmpty()) {
            return null
        }

        return charityDonations.sumOf { it.amount }
    }

    override fun fundraiser(): Fundraiser? {
        return fundraiser
    }

    override fun isLoading(): Boolean {
        return isLoading
    }

    override fun onAmountChanged(amount: Double) {
        amountChanged(amount)
    }

    override fun onBackButtonClicked() {
        navigateBackIfPossible()
    }

    override fun onContinueButtonClicked() {
        continueButtonClicked()
    }

    override fun onInformationButtonClicked() {
        navigateToTransactionInfoPage()
    }

    override fun onSelectPaymentMethodButtonClicked() {
        navigateToSelectPaymentMethodPage()
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // Payment methods are refreshed each time the view is created.
        checkIfPaymentMethodStillAvailable()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        val bundle = savedState.bundle

        // A present key with a null value also yields null. A JSON parse failure is printed and
        // then rethrown.
        this.parameters = if (bundle.containsKey("parameters")) {
            val json = bundle.getString("parameters", null)
            json?.let {
                try {
                    val moshi = getMoshi()
                    val adapter = moshi.adapter(EnterTransactionAmountParameters::class.java)
                    adapter.fromJson(it)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    throw ex
                }
            }
        } else null
    }

    override fun onViewResume() {
        super.onViewResume()
        // Clears loading when the screen returns, for example after the payment URL was opened, so
        // the screen is usable again.
        isLoading = false
        view.notifyDataChanged()
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val parameters = this.parameters
        val bundle = state.bundle

        // Removing the key makes a later restore set parameters to null.
        if (parameters == null) {
            bundle.remove("parameters")
            return
        }

        val moshi = getMoshi()
        val adapter = moshi.adapter(EnterTransactionAmountParameters::class.java)
        // Stored as Moshi JSON under the same key that onViewRestore reads.
        bundle.putString("parameters", adapter.toJson(parameters))
    }

    override fun selectedPaymentMethod(): SelectedPaymentMethod? {
        return selectedPaymentMethod
    }

    override fun transitionType(): TransitionType? {
        return this.parameters?.transitionType
    }

    override fun validateAmountInput(amountInput: String): String {
        return validateAmount(amountInput)
    }

}
