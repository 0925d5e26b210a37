/*
 * Runs a money-transfer result screen. On resume it does one of three things: it looks up the
 * outcome of an external payment by its key, it starts a direct-debit donation to a fundraiser, or
 * it donates to charities from the balance. The server's transactions are then turned into one
 * view model, which the view reads through the DataSource getters. Outcome fields are saved to and
 * restored from a bundle, so a recreated screen shows the stored result instead of repeating a
 * finished transfer. Background work runs on the IO dispatcher and reports back by setting fields
 * and calling notifyDataChanged, and when the parameters require it, PIN access from the parent
 * gates the main action.
 */
package app.quanonex.church.main.giving.moneytransfer

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import app.quanonex.church.authorizewithpin.AuthorizeWithPinController
import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.core.launchWithSupervisorScopeAndReturnJob
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.ui.android.IntentFlagType
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deeplink.Give
import app.quanonex.church.main.MainParameters
import app.quanonex.church.main.MainView
import app.quanonex.church.model.CharityDonation
import app.quanonex.church.model.Page
import app.quanonex.church.model.PaymentStatus
import app.quanonex.church.model.PinDescriptionType
import app.quanonex.church.model.TransactionType
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.TransactionRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Acts as both data source and delegate for its view. The fields below are the only state the view
 * can read.
 */
class MoneyTransferController(private val view: MoneyTransferView, private val transactionRepository: TransactionRepository, private val givingRepository: GivingRepository, private val deepLinkRepository: DeepLinkRepository, sessionRepository: SessionRepository) : AuthorizeWithPinController(view, givingRepository, sessionRepository), MoneyTransferView.DataSource, MoneyTransferView.Delegate {

    private var viewModel: MoneyTransferViewModel? = null
    override fun viewModel(): MoneyTransferViewModel? = this.viewModel

    private var paymentStatus: PaymentStatus? = null
    override fun paymentStatus(): PaymentStatus? = this.paymentStatus

    private var isErrorOccurred: Boolean = false
    override fun isErrorOccurred(): Boolean = this.isErrorOccurred

    private var isLoading: Boolean = false
    override fun isLoading(): Boolean = this.isLoading

    private var parameters: MoneyTransferParameters? = null
    /**
     * Defaults to false when parameters are absent, so no PIN step is asked for.
     */
    override val mustAuthorize: Boolean get() = this.parameters?.mustAuthorize ?: false

    private var externalTransactionKey: String? = null
    private var transferJob: Job? = null
    /**
     * Ids returned by the first direct-debit call. A retry reuses them instead of submitting the
     * donation again.
     */
    private var directDebitTransactionIds: List<String>? = null
    /**
     * Reports MAIN whenever an external transaction key is present, and MONEY_TRANSFER otherwise.
     */
    override val page: Page get() = if (this.externalTransactionKey != null) Page.MAIN else Page.MONEY_TRANSFER
    /**
     * A direct-debit view model asks for the recurring PIN description. Every other view model,
     * including null, asks for balance protection.
     */
    override val pinDescriptionType: PinDescriptionType get() = if (this.viewModel is DonateToFundraiserWithDirectDebitViewModel) PinDescriptionType.RECURRING else PinDescriptionType.PROTECT_BALANCE

    init {
        this.parameters = this.view.parameters
        this.externalTransactionKey = this.view.externalTransactionKey
        // Starts in the loading state, so the view shows progress until onViewResume decides what
        // to do.
        this.isLoading = true
        this.view.dataSource = this
        this.view.delegate = this
    }

    // Override
    override fun nextStep(): MoneyTransferView.MoneyTransferNextStep {
        return this.getNextStep()
    }

    override fun onBackButtonClicked() {
        this.navigateToMainPage()
    }

    override fun onNextStepButtonClicked() {
        this.performNextStep()
    }

    override fun onViewCreate() {
        super.onViewCreate()
        // Records a Give deep link for the view's fundraiser id each time the view is created.
        this.deepLinkRepository.deepLink = Give(this.view.fundraiserId)
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // A missing key restores as false, not null.
        this.isErrorOccurred = bundle.restoreValue<Boolean>("isErrorOccurred") ?: false
        this.parameters = bundle.restoreValue<MoneyTransferParameters>("parameters")
        this.externalTransactionKey = bundle.restoreValue<String>("externalTransactionKey")
        this.paymentStatus = bundle.restoreValue<PaymentStatus>("paymentStatus")
        this.viewModel = bundle.restoreValue<MoneyTransferViewModel>("viewModel")
    }

    override fun onViewResume() {
        super.onViewResume()
        // Only jobs started by the two donate methods are tracked here. While one is still
        // running, resuming does not start a second donation.
        if (this.transferJob?.isActive == true) return

        // PAID or NONE means the outcome is final, so the screen only stops loading and refreshes.
        when (this.paymentStatus) {
            PaymentStatus.PAID, PaymentStatus.NONE -> {
                this.isLoading = false
                this.view.notifyDataChanged()
                return
            }
            else -> if (this.externalTransactionKey == null && (this.isErrorOccurred || this.paymentStatus != null)) {
                this.isLoading = false
                this.view.notifyDataChanged()
                return
            }
        }

        // If we need to authorize with pin and don't have access yet, we first need to do that instead
        if (this.mustAuthorize) {
            // When authorization is required, nothing is started until hasAccess is true.
            if (!this.hasAccess) {
                return
            }
        }

        this.executeMainAction()
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        state.bundle.putBoolean("isErrorOccurred", this.isErrorOccurred)
        state.bundle.saveValue("parameters", this.parameters)
        // The key is removed when absent, so a later restore yields null instead of a stale key.
        this.externalTransactionKey?.let { state.bundle.putString("externalTransactionKey", it) } ?: state.bundle.remove("externalTransactionKey")
        state.bundle.saveValue("paymentStatus", this.paymentStatus)
        state.bundle.saveValue("viewModel", this.viewModel)
    }

    // Private functions
    private fun donateToCharities(charityDonations: List<CharityDonation>) {
        this.isLoading = true
        // The job is kept so onViewResume can tell that a donation is still in flight.
        this.transferJob = launchWithSupervisorScopeAndReturnJob(Dispatchers.IO) {
            this@MoneyTransferController.isLoading = true
            this@MoneyTransferController.view.notifyDataChanged()
            try {
                this@MoneyTransferController.transactionRepository.donateToCharitiesFromBalance(charityDonations)
                // A failed balance refresh is ignored, so it cannot turn a completed donation into
                // an error.
                runCatching { this@MoneyTransferController.givingRepository.getBalance() }
                // The result is built from the requested donations, not from a server response.
                val list = charityDonations.map {
                    DonateToCharityTransaction(it.charity.name, it.amount)
                }
                this@MoneyTransferController.viewModel = DonateToCharitiesViewModel(list)
                this@MoneyTransferController.paymentStatus = PaymentStatus.PAID
                this@MoneyTransferController.isErrorOccurred = false
            } catch (e: Exception) {
               // On failure, viewModel and paymentStatus keep their earlier values, and only the
               // error flag changes.
               this@MoneyTransferController.isErrorOccurred = true
            }

            this@MoneyTransferController.isLoading = false
            this@MoneyTransferController.view.notifyDataChanged()
        }
    }

    private fun donateToFundraiserWithDirectDebit(transaction:FundraiserDirectDebitTransaction) {
        this.isLoading = true
        this.transferJob = launchWithSupervisorScopeAndReturnJob(Dispatchers.IO) {
            this@MoneyTransferController.isLoading = true
            this@MoneyTransferController.view.notifyDataChanged()

            try {
                // Cached ids skip the donation call. This way a retry after a failed status lookup
                // only queries the existing transactions.
                val transactionIds = this@MoneyTransferController.directDebitTransactionIds
                    ?: this@MoneyTransferController.transactionRepository.donateToFundraiserWithDirectDebit(
                        transaction.fundraiserId,
                        transaction.amount,
                        transaction.iban
                    ).transactionIds.also { this@MoneyTransferController.directDebitTransactionIds = it }

                // getTransactions catches its own errors and clears loading itself.
                this@MoneyTransferController.getTransactions(null, transactionIds)
            } catch (e: Exception) {
                // Reached only when the donation request itself fails.
                this@MoneyTransferController.isErrorOccurred = true
                this@MoneyTransferController.isLoading = false
                this@MoneyTransferController.view.notifyDataChanged()
            }
        }
    }

    private fun executeMainAction() {
        val donateToCharities = this.parameters?.charityDonations
        val fundraiserDirectDebitTransaction = this.parameters?.fundraiserDirectDebitTransaction

        // Priority order is external key, then direct debit, then charity donations. If none
        // applies, nothing is launched and isLoading keeps its current value.
        this.externalTransactionKey?.let {
            this.isLoading = true
            launchWithSupervisorScope(Dispatchers.IO) {
                this@MoneyTransferController.getTransactions(this@MoneyTransferController.externalTransactionKey, null)
            }
        } ?: run {
            fundraiserDirectDebitTransaction?.let { this.donateToFundraiserWithDirectDebit(it) }
                ?: run {
                    donateToCharities?.let { this.donateToCharities(it) }
                }
        }
    }

    private fun getNextStep(): MoneyTransferView.MoneyTransferNextStep {
        // A balance replenish is recognised by the view model's type alone.
        val isBalanceReplenish = this.viewModel is UpdateBalanceViewModel || this.viewModel is UpdateBalanceAndDonateToCharitiesViewModel

        // PROTECT_BALANCE outranks TRY_AGAIN. It is chosen only after a paid replenish when no PIN
        // has been set.
        return if (isBalanceReplenish && this.paymentStatus == PaymentStatus.PAID && !this.givingRepository.hasPin) {
            MoneyTransferView.MoneyTransferNextStep.PROTECT_BALANCE
        } else if (this.isErrorOccurred) {
            MoneyTransferView.MoneyTransferNextStep.TRY_AGAIN
        } else {
            MoneyTransferView.MoneyTransferNextStep.CLOSE
        }
    }

    /**
     * Fills viewModel from the server's transaction list. The case is picked in order: a new
     * balance first, then charity contributions, then a direct-debit fundraiser contribution, then
     * an external-payment fundraiser contribution.
     */
    private suspend fun getTransactions(externalTransactionKey: String?, transactionIds: List<String>?) {
        this.isLoading = true
        this.view.notifyDataChanged()

        try {
            // Null ids are sent as an empty list. The external-key path passes null ids, and the
            // direct-debit path passes a null key.
            val response = this.transactionRepository.getTransactions(externalTransactionKey, transactionIds ?: emptyList())
            val transactions = response.transactions
            val newBalanceAmount = response.newBalanceAmount

            this.paymentStatus = response.paymentStatus

            val depositTransaction = transactions.firstOrNull { it.type == TransactionType.BALANCE_DEPOSIT }
            val successfulCharityTransactions = transactions.filter { it.type == TransactionType.CONTRIBUTION && it.charityName != null }
            // A fundraiser contribution with a next debit date counts as direct debit. One without
            // a date counts as an external payment.
            val successfulFundraiserTransactionForDirectDebit = transactions.firstOrNull { it.type == TransactionType.CONTRIBUTION && it.fundraiserName != null && it.nextDirectDebitDate != null }
            val successfulFundraiserTransactionForExternalPaymentDebit = transactions.firstOrNull { it.type == TransactionType.CONTRIBUTION && it.fundraiserName != null && it.nextDirectDebitDate == null }

            // Unlike the filter above, this keeps every transaction that has a charity name,
            // whatever its type.
            val donateToCharityTransactions = transactions.mapNotNull { t -> t.charityName?.let { DonateToCharityTransaction(it, t.amount) } }

            if (newBalanceAmount != null) {
                // If the new balance amount is retrieved, it means that we are executing balance replenish
                this.givingRepository.balance = newBalanceAmount

                if (depositTransaction != null && donateToCharityTransactions.isNotEmpty()) {
                    // The first argument is what the deposit leaves after the donations. For
                    // example, a deposit of 50 with donations of 10 and 15 gives 50 − 25 = 25.
                    this.viewModel = UpdateBalanceAndDonateToCharitiesViewModel(depositTransaction.amount - donateToCharityTransactions.sumOf { it.amount }, donateToCharityTransactions, depositTransaction.amount)
                } else if (depositTransaction != null) {
                    // If a new balance arrives without a deposit transaction, viewModel is left
                    // unchanged.
                    this.viewModel = UpdateBalanceViewModel(depositTransaction.amount, newBalanceAmount)
                }

            } else if (successfulCharityTransactions.isNotEmpty()) {
                // In this case we are executing a donate by balance
                this.viewModel = DonateToCharitiesViewModel(donateToCharityTransactions)

            } else if (successfulFundraiserTransactionForDirectDebit != null) {
                // Both non-null assertions hold, because the filter that picked this transaction
                // required fundraiserName and nextDirectDebitDate.
                this.viewModel = DonateToFundraiserWithDirectDebitViewModel(successfulFundraiserTransactionForDirectDebit.fundraiserName!!, successfulFundraiserTransactionForDirectDebit.amount, successfulFundraiserTransactionForDirectDebit.numberOfDirectDebitTerms, successfulFundraiserTransactionForDirectDebit.nextDirectDebitDate!!)
            } else if (successfulFundraiserTransactionForExternalPaymentDebit != null) {
                this.viewModel = DonateToFundraiserWithExternalPaymentMethodViewModel(successfulFundraiserTransactionForExternalPaymentDebit.fundraiserName!!, successfulFundraiserTransactionForExternalPaymentDebit.amount)

            }

            // The error is cleared even when no branch matched and viewModel was not replaced.
            this.isErrorOccurred = false

        } catch (e: Exception) {
            // Clearing the status means that, with an external key, onViewResume runs the lookup
            // again. Without a key, the error flag makes resume show the error instead.
            this.paymentStatus = null
            this.isErrorOccurred = true
        }

        this.isLoading = false
        this.view.notifyDataChanged()
    }

    private fun navigateToMainPage() {
        // Opens the giving tab and clears the task, so back navigation cannot return to this
        // screen.
        this.view.navigateToMainPage(MainParameters(activeTab = MainView.Tab.GIVING), TransitionType.MODAL_POP, IntentFlagType.CLEAR_TASK_AND_NEW_TASK)
    }

    private fun performNextStep() {
        // Taps during loading are ignored, which keeps a retry from overlapping a running request.
        if (this.isLoading) {
            return
        }

        when (this.getNextStep()) {
            MoneyTransferView.MoneyTransferNextStep.CLOSE -> this.navigateToMainPage()
            // Opens the PIN page without modal transitions and closes it once the PIN is
            // confirmed.
            MoneyTransferView.MoneyTransferNextStep.PROTECT_BALANCE -> this.navigateToPinPage(presentModally = false, closeModally = false, closeAfterConfirmation = true)
            // A retry reruns the same action chosen from the parameters or the external key.
            MoneyTransferView.MoneyTransferNextStep.TRY_AGAIN -> this.executeMainAction()
            else -> { }
        }
    }
}

// Reads a value stored under the key, choosing the bundle getter by type and falling back to JSON
private inline fun <reified T> Bundle.restoreValue(key: String): T? {
    // An absent key returns null instead of the primitive getters' defaults, such as false or 0.
    if (!containsKey(key)) {
        return null
    }
    // Types are matched exactly by class. A Parcelable subclass therefore falls through to the
    // JSON branch rather than the Parcelable one.
    return when (T::class) {
        Boolean::class -> getBoolean(key) as T
        Byte::class -> getByte(key) as T
        Char::class -> getChar(key) as T
        Short::class -> getShort(key) as T
        Int::class -> getInt(key) as T
        Long::class -> getLong(key) as T
        Float::class -> getFloat(key) as T
        Double::class -> getDouble(key) as T
        CharSequence::class -> getCharSequence(key) as T
        String::class -> getString(key) as T
        Parcelable::class -> getParcelable<Parcelable>(key) as T
        Uri::class -> getParcelable<Uri>(key) as T
        else -> getString(key, null)?.let {
            try {
                // Any other type is read as a JSON string through a Moshi adapter for T. A value
                // stored under the key with a non-string type comes back as null, and a parse
                // failure is printed and rethrown.
                moshi.adapter(T::class.java).fromJson(it)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
    }
}

// Stores a value under the key, removing the key for null and falling back to JSON
private inline fun <reified T> Bundle.saveValue(key: String, value: T?) {
    // Dispatch uses the runtime value, but the JSON adapter uses the declared type T. A value
    // saved this way must therefore be restored by requesting the same T.
    when (value) {
        null -> remove(key)
        is CharSequence -> putCharSequence(key, value)
        is Parcelable -> putParcelable(key, value)
        else -> putString(key, moshi.adapter(T::class.java).toJson(value))
    }
}
