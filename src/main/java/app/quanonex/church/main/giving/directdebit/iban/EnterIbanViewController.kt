/*
 * Drives the IBAN entry step of a fundraiser direct debit. It holds the typed IBAN, loads and
 * reorders the bank list in the background, and builds the money transfer parameters when the user
 * continues. It registers itself as both data source and delegate of the view, so the view pulls
 * all of its state from here and pushes edits back. The fundraiser and amount must be set before
 * the view is created, and they survive recreation through the save and restore hooks.
 */
package app.quanonex.church.main.giving.directdebit.iban

import android.os.Parcelable
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.isValidIban
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.donkey.ErrorMessageType
import app.quanonex.church.main.giving.moneytransfer.FundraiserDirectDebitTransaction
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferParameters
import app.quanonex.church.model.Bank
import app.quanonex.church.model.Fundraiser
import app.quanonex.church.model.code
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import kotlinx.coroutines.Dispatchers

class EnterIbanViewController(
    private val view: EnterIbanView,
    private val givingRepository: GivingRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository),
    EnterIbanView.DataSource,
    EnterIbanView.Delegate {

    // State

    var fundraiser: Fundraiser? = null
    var amount: Double? = null

    private var iban: String = ""

    private var banks: List<Bank> = emptyList()

    /**
     * Recomputed from the current iban on every read, so it follows each edit without any extra
     * bookkeeping.
     */
    private val canContinue: Boolean
        get() = iban.isValidIban()

    // Init

    init {
        // The view's lateinit dataSource and delegate are assigned here, and the view reads them
        // in onCreate, so this controller must exist before the view is created.
        view.dataSource = this
        view.delegate = this
    }

    // Data source

    override fun fundraiser(): Fundraiser? = fundraiser

    override fun iban(): String = iban

    override fun banks(): List<Bank> = banks

    override fun canContinue(): Boolean = canContinue

    // Loading

    private fun loadBanks() {
        launchWithSupervisorScope(Dispatchers.IO) {
            val banks = try {
                givingRepository.loadBanks()
            } catch (exception: Exception) {
                // If the load fails, the job ends quietly and banks stays the empty list.
                return@launchWithSupervisorScope
            }

            // Any failure while reordering the list or notifying the view is swallowed.
            try {
                // These banks are listed first, the others follow in their original order
                val rabobank = banks.filter { it.code in listOf("ABNA", "INGB", "RABO") }
                // filter keeps the original order, so [X, RABO, Y, INGB] becomes [RABO, INGB, X,
                // Y]. Subtracting the set removes the front banks from the rest of the list.
                this@EnterIbanViewController.banks = rabobank + (banks - rabobank.toSet())
                view.notifyDataChanged()
            } catch (exception: Exception) {
            }
        }
    }

    // Navigation

    private fun navigateToMoneyTransferPage() {
        // Both fundraiser and amount are required. If either is null, nothing happens and the user
        // stays on this page.
        val transaction = fundraiser?.let { fundraiser ->
            amount?.let { amount ->
                FundraiserDirectDebitTransaction(fundraiser._id, iban, amount)
            }
        } ?: return

        val params = MoneyTransferParameters(
            mustAuthorize = true,
            fundraiserDirectDebitTransaction = transaction
        )

        view.navigateToMoneyTransferPage(params, TransitionType.PUSH)
    }

    // Delegate

    override fun onIbanChanged(value: String) {
        iban = value
        view.notifyDataChanged()

        // The error is raised only when the input is exactly 18 characters long and fails
        // validation. At 17 characters nothing is reported, and longer invalid input is only kept
        // from continuing through canContinue.
        if (value.length == 18 && !value.isValidIban()) {
            view.notifyErrorOccurred(ErrorMessageType.INVALID_IBAN)
        }
    }

    override fun onBackButtonButtonClicked() {
        view.navigateBack()
    }

    override fun onContinueButtonClicked() {
        navigateToMoneyTransferPage()
    }

    // Lifecycle

    override fun onViewCreate() {
        super.onViewCreate()

        // Without these inputs the page cannot build a transaction, so it closes before it starts
        // loading banks.
        if (fundraiser == null || amount == null) {
            view.navigateBack()
            return
        }

        loadBanks()
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)

        // The fundraiser is stored as JSON unless it is a CharSequence or Parcelable
        val fundraiserValue: Any? = fundraiser
        val bundle = state.bundle
        when (fundraiserValue) {
            // Removing the key makes restore treat the fundraiser as absent and set it to null.
            null -> bundle.remove("fundraiser")
            is CharSequence -> bundle.putCharSequence("fundraiser", fundraiserValue)
            is Parcelable -> bundle.putParcelable("fundraiser", fundraiserValue)
            else -> bundle.putString(
                "fundraiser",
                getMoshi().adapter(Fundraiser::class.java).toJson(fundraiserValue as Fundraiser)
            )
        }

        val amount = amount
        val amountBundle = state.bundle
        // Removing the key lets restore tell a missing amount apart from 0.0, because getDouble on
        // its own would return a default value.
        if (amount == null) {
            amountBundle.remove("amount")
        } else {
            amountBundle.putDouble("amount", amount)
        }
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)

        val bundle = savedState.bundle
        fundraiser = if (bundle.containsKey("fundraiser")) {
            // Only the string form is read back and parsed with Moshi. A parse failure is printed
            // and then rethrown, which ends the restore.
            bundle.getString("fundraiser", null)?.let { json ->
                try {
                    getMoshi().adapter(Fundraiser::class.java).fromJson(json)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    throw exception
                }
            }
        } else {
            null
        }

        val amountBundle = savedState.bundle
        amount = if (amountBundle.containsKey("amount")) amountBundle.getDouble("amount") else null
    }
}
