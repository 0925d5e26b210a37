/*
 * Drives the direct-debit amount screen for a fundraiser. The view pulls display values through
 * DataSource and reports user actions through Delegate, and both are wired to this controller at
 * construction. Typed input passes through the validator. The parsed amount is then stored and the
 * view told to refresh. That stored amount gates continuing to the IBAN screen, which is handed
 * the fundraiser and amount, and the fundraiser is carried across view recreation in the
 * saved-state bundle.
 */
package app.quanonex.church.main.giving.directdebit.start

import android.os.Parcelable
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.core.formatWithDigits
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanViewController
import app.quanonex.church.main.giving.information.GivingInformationParameters
import app.quanonex.church.main.giving.information.GivingInformationView
import app.quanonex.church.model.AmountInputValidator
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.repository.SessionRepository
import java.text.DecimalFormat

class EnterDirectDebitAmountController(
    private val view: EnterDirectDebitAmountView,
    sessionRepository: SessionRepository,
) : DonkeyController(view, sessionRepository), EnterDirectDebitAmountView.DataSource, EnterDirectDebitAmountView.Delegate {

    /**
     * Must be set before the view is created, because onViewCreate closes the screen while it is
     * still null.
     */
    var fundraiser: Fundraiser? = null

    /**
     * Null until the view first reports an amount; canContinue, totalAmount and amountAsString all
     * treat null as no amount.
     */
    private var amount: Double? = null
    private val amountInputValidator = AmountInputValidator()

    init {
        view.dataSource = this
        view.delegate = this
    }

    private fun amountChanged(amount: Double) {
        this.amount = amount
        // Asks the view to re-read its DataSource so the total and the continue state reflect the
        // new amount.
        view.notifyDataChanged()
    }

    private fun navigateToEnterIbanPageIfPossible() {
        // Blocks navigation whenever the amount is missing, zero or negative, even if the button
        // was pressed.
        if (!canContinue) return
        view.navigateToEnterIbanPage { controller ->
            controller as EnterIbanViewController
            controller.fundraiser = fundraiser
            controller.amount = amount
        }
    }

    private fun navigateToGivingInformationPage() {
        view.navigateToGivingInformationPage(
            GivingInformationParameters(
                GivingInformationView.GivingInformationType.DONATE_TO_FUNDRAISER_WITH_DIRECT_DEBIT,
                fundraiser,
            )
        )
    }
    
    /**
     * Any exception from the validator is reported as a maximum-amount error, with donation
     * wording when a fundraiser is set and credit wording otherwise. The validator's current input
     * is then returned in place of the rejected text.
     */
    private fun validateAmount(amountInput: String): String = try {
        amountInputValidator.validate(amountInput)
    } catch (e: Exception) {
        if (fundraiser != null) {
            view.notifyErrorOccurred(ErrorMessageType.MAXIMUM_DONATION_AMOUNT_EXCEEDED)
        } else {
            view.notifyErrorOccurred(ErrorMessageType.MAXIMUM_CREDIT_AMOUNT_EXCEEDED)
        }
        amountInputValidator.currentAmountInput
    }

    private val canContinue: Boolean
        get() = (amount ?: 0.0) > 0.0
    private val numberOfTerms: Int
        get() = fundraiser?.numberOfDirectDebitTerms ?: 0
    private val totalAmount: Double
        get() = amount?.let { it * numberOfTerms } ?: 0.0

    /** Data source */
    override fun amountAsString(): String = amount?.formatWithDigits(2, false) ?: ""
    override fun canContinue(): Boolean = canContinue
    override fun decimalFormat(): DecimalFormat = amountInputValidator.decimalFormat
    override fun decimalSeparator(): Char = amountInputValidator.decimalSeparator
    override fun fundraiser(): Fundraiser? = fundraiser
    override fun numberOfTerms(): Int = numberOfTerms
    override fun totalAmountAsString(): String = totalAmount.formatAsCurrency()

    /** Delegate */
    override fun onAmountChanged(amount: Double) = amountChanged(amount)
    override fun onBackButtonClicked() = view.navigateBack()
    override fun onContinueButtonClicked() = navigateToEnterIbanPageIfPossible()
    override fun onInfoButtonClicked() = navigateToGivingInformationPage()
    override fun onViewCreate() {
        super.onViewCreate()
        // The screen has nothing to show without a fundraiser, so it leaves right after creation.
        if (fundraiser == null) view.navigateBack()
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        var restored: Fundraiser? = null
        if (bundle.containsKey("fundraiser")) {
            // The fundraiser is stored as JSON
            val json = bundle.getString("fundraiser", null)
            if (json != null) {
                restored = try {
                    getMoshi().adapter(Fundraiser::class.java).fromJson(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A parse failure is logged and rethrown, so a bad saved value fails the
                    // restore instead of silently leaving the fundraiser null.
                    throw e
                }
            }
        }
        // Assigned even when nothing was restored, so a missing key or null string clears any
        // fundraiser already set.
        fundraiser = restored
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val fundraiser = fundraiser
        val bundle = state.bundle
        if (fundraiser == null) {
            // Removing the key stops a fundraiser from an earlier save from being restored later.
            bundle.remove("fundraiser")
            return
        }
        // Written under the same key onViewRestore reads; the fallback branch stores the JSON
        // string produced by the same Moshi adapter used for parsing.
        when (val value: Any = fundraiser) {
            is CharSequence -> bundle.putCharSequence("fundraiser", value)
            is Parcelable -> bundle.putParcelable("fundraiser", value)
            else -> bundle.putString("fundraiser", getMoshi().adapter(Fundraiser::class.java).toJson(fundraiser))
        }
    }

    override fun validateAmountInput(amountInput: String): String = validateAmount(amountInput)
}
