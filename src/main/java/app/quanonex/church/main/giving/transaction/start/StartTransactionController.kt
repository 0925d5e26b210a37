/*
 * Drives the screen where a donor starts giving. It loads payment methods, shows the cheapest
 * transaction cost, and makes Continue either give once through an external payment method or open
 * the amount entry page. On create it works from the repository's cached methods first, then
 * reloads them in the background and repeats the same steps. The selection is held in
 * selectedPaymentMethodViewModel, which only mapViewModels sets, and both the donation type and
 * the Continue behaviour are derived from it. The parameters survive a saved-state restore as
 * Moshi JSON under the bundle key "parameters".
 */
package app.quanonex.church.main.giving.transaction.start

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.giving.information.GivingInformationParameters
import app.quanonex.church.main.giving.information.GivingInformationView
import app.quanonex.church.main.giving.paymentMethods.PaymentMethodItemViewModel
import app.quanonex.church.main.giving.paymentMethods.PaymentMethodProviderViewModel
import app.quanonex.church.main.giving.paymentMethods.PaymentMethodViewModel
import app.quanonex.church.main.giving.paymentMethods.PaymentMethodViewModelBuilder
import app.quanonex.church.main.giving.paymentMethods.toSelectedPaymentMethod
import app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountParameters
import app.quanonex.church.main.giving.transaction.start.StartTransactionView.DonationType
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.SelectedPaymentMethod
import app.quanonex.church.repository.PaymentMethodRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.TransactionRepository
import kotlinx.coroutines.Dispatchers

/**
 * Controller for a [StartTransactionView].
 *
 * @constructor
 * Constructs a [StartTransactionController].
 *
 * @property view
 * The view.
 * @property paymentMethodRepository
 * The payment method repository.
 * @property transactionRepository
 * The transaction repository.
 * @param sessionRepository
 * The session repository.
 */
class StartTransactionController(
    private val view: StartTransactionView,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val transactionRepository: TransactionRepository,
    sessionRepository: SessionRepository,
) :
    StartTransactionView.DataSource,
    StartTransactionView.Delegate,
    DonkeyController(view, sessionRepository) {
    /**
     * Set to true by giveOnce. It is cleared when the request fails or when the screen resumes,
     * for example after the opened URL is left.
     */
    private var isStartingTransaction = false
    private var minimumTransactionCosts: String? = null
    private var parameters: StartTransactionParameters? = view.parameters
    /**
     * Starts true only when the repository has no cached methods. The finally block in
     * loadPaymentMethods always clears it, so cached methods show at once while a refresh runs.
     */
    private var isLoading: Boolean = paymentMethodRepository.paymentMethods.isEmpty()
    private var paymentMethodViewModels: List<PaymentMethodViewModel> = emptyList()
    /**
     * When this is non-null the screen is in give-once mode; when it is null the screen is in
     * top-up-balance-and-give mode.
     */
    private var selectedPaymentMethodViewModel: PaymentMethodViewModel? = null
    private val paymentMethodViewModelBuilder = PaymentMethodViewModelBuilder(
        paymentMethodRepository = paymentMethodRepository,
    )

    /**
     * The view pulls its data and reports taps through these references, so they are assigned
     * before any lifecycle callback runs.
     */
    init {
        view.dataSource = this
        view.delegate = this
    }

    /**
     * @see [DonkeyController.onViewCreate]
     */
    override fun onViewCreate() {
        super.onViewCreate()
        // Uses whatever methods are already cached, so the screen has content before
        // loadPaymentMethods finishes.
        setMinimumTransactionCosts()
        mapViewModels()
        loadPaymentMethods()
    }

    /**
     * @see [DonkeyController.onViewRestore]
     */
    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        val bundle = savedState.bundle
        // A missing key yields null. Malformed JSON is logged and rethrown, so a corrupt bundle
        // fails the restore instead of silently dropping the charity donations.
        parameters = if (bundle.containsKey("parameters")) {
            // Parameters are stored as JSON
            bundle.getString("parameters", null)?.let { json ->
                try {
                    getMoshi().adapter(StartTransactionParameters::class.java).fromJson(json)
                } catch (error: Exception) {
                    error.printStackTrace()
                    throw error
                }
            }
        } else {
            null
        }
    }

    /**
     * @see [DonkeyController.onViewSave]
     */
    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val parameters = parameters
        val bundle = state.bundle
        if (parameters == null) {
            // Removes the key so a value from an earlier save cannot be restored once parameters
            // became null.
            bundle.remove("parameters")
        } else {
            bundle.putString(
                "parameters",
                getMoshi().adapter(StartTransactionParameters::class.java).toJson(parameters),
            )
        }
    }

    /**
     * @see [DonkeyController.onViewResume]
     */
    override fun onViewResume() {
        super.onViewResume()
        // Re-enables starting a transaction after the user comes back from the URL opened by
        // giveOnce.
        isStartingTransaction = false
        view.notifyDataChanged()
    }

    /**
     * @see [StartTransactionView.DataSource.minimumTransactionCosts]
     */
    override fun minimumTransactionCosts() = minimumTransactionCosts

    /**
     * @see [StartTransactionView.DataSource.isStartingTransaction]
     */
    override fun isStartingTransaction() = isStartingTransaction

    /**
     * @see [StartTransactionView.Delegate.onBackButtonClicked]
     */
    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    /**
     * @see [StartTransactionView.Delegate.onContinueButtonClicked]
     */
    override fun onContinueButtonClicked() {
        // Gives once only if a view model is selected and it converts to a SelectedPaymentMethod.
        // If nothing is selected, or the conversion returns null, Continue falls through to amount
        // entry.
        selectedPaymentMethodViewModel?.let { viewModel ->
            viewModel.toSelectedPaymentMethod()?.let { selectedPaymentMethod ->
                giveOnce(selectedPaymentMethod = selectedPaymentMethod)
                return
            }
        }
        navigateToEnterTransactionAmountPage()
    }

    /**
     * @see [StartTransactionView.Delegate.onMoreInfoButtonClicked]
     */
    override fun onMoreInfoButtonClicked() {
        val parameters = GivingInformationParameters(GivingInformationView.GivingInformationType.UPDATE_BALANCE)
        return view.navigateToGivingInformationPage(parameters)
    }

    /**
     * @see [StartTransactionView.Delegate.onPaymentMethodViewModelSelected]
     */
    override fun onPaymentMethodViewModelSelected(viewModel: PaymentMethodViewModel) {
        // Passes the tapped model so that mapViewModels can decide whether it replaces the current
        // selection.
        mapViewModels(selectedViewModel = viewModel)
        view.notifyDataChanged()
    }

    /**
     * @see [StartTransactionView.Delegate.onTopUpBalanceAndGiveSelected]
     */
    override fun onTopUpBalanceAndGiveSelected() {
        // With a method selected, this option first only clears the selection and switches the
        // mode. Navigation happens only when the screen is already in top-up mode.
        if (selectedPaymentMethodViewModel != null) {
            mapViewModels()
            view.notifyDataChanged()
        } else {
            navigateToEnterTransactionAmountPage()
        }
    }

    /**
     * @see [StartTransactionView.DataSource.paymentMethodViewModels]
     */
    override fun paymentMethodViewModels() = paymentMethodViewModels

    /**
     * @see [StartTransactionView.DataSource.selectedDonationType]
     */
    override fun selectedDonationType() = getSelecteDonationType()

    /**
     * @see [StartTransactionView.DataSource.isLoading]
     */
    override fun isLoading() = isLoading

    // MARK: Private

    /**
     * Gets the charity donations.
     *
     * @return
     * The charity donations.
     */
    private fun getCharityDonations() = parameters?.charityDonations ?: emptyList()

    /**
     * Gets the selected donation type.
     *
     * @return
     * The selected donation type.
     */
    private fun getSelecteDonationType(): DonationType {
        // The donation type follows only from whether a payment method view model is selected.
        selectedPaymentMethodViewModel?.let {
            return DonationType.GIVE_ONCE
        }
        return DonationType.TOP_UP_BALANCE_AND_GIVE
    }

    /**
     * Starts a transaction to give once.
     *
     * @param selectedPaymentMethod
     * The selected payment method.
     */
    private fun giveOnce(selectedPaymentMethod: SelectedPaymentMethod) {
        // Stored before the request is made, so the repository keeps this choice even when the
        // request fails.
        paymentMethodRepository.selectedPaymentMethod = selectedPaymentMethod
        isStartingTransaction = true
        view.notifyDataChanged()
        // On success the view opens the URL from the response. The flag stays true until
        // onViewResume clears it.
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                val response = transactionRepository.donateToCharitiesWithExternalPaymentMethod(
                    selectedPaymentMethod = selectedPaymentMethod,
                    charityDonations = getCharityDonations(),
                )
                view.openUrl(response.url)
            } catch (error: Exception) {
                isStartingTransaction = false
                onErrorOccurred(DonkeyError(error))
            }
        }
    }

    /**
     * Loads the payment methods.
     */
    private fun loadPaymentMethods() {
        launchWithSupervisorScope {
            try {
                paymentMethodRepository.getPaymentMethods()
                // Recomputed because getPaymentMethods may have replaced the cached list read in
                // onViewCreate.
                setMinimumTransactionCosts()
                // Called without an argument, which clears any selection the user made while the
                // reload was running.
                mapViewModels()
            }
            catch (error: Exception) {
                onErrorOccurred(DonkeyError(error))
            }
            finally {
                isLoading = false
                view.notifyDataChanged()
            }
        }
    }

    /**
     * Maps the view models.
     *
     * @param selectedViewModel
     * The selected view model.
     */
    private fun mapViewModels(selectedViewModel: PaymentMethodViewModel? = null) {
        // Only item and provider view models count as a new selection. Any other subtype is passed
        // on to the builder without changing the selection.
        val isEditing = selectedViewModel is PaymentMethodItemViewModel ||
                selectedViewModel is PaymentMethodProviderViewModel
        // There are three cases: an item or provider replaces the selection, null clears it, and
        // any other view model keeps the current one.
        selectedPaymentMethodViewModel = if (isEditing) {
            selectedViewModel
        } else if (selectedViewModel == null) {
            null
        } else {
            selectedPaymentMethodViewModel
        }
        val selectedMethod = selectedPaymentMethodViewModel?.let { selectedPaymentMethodViewModel ->
            selectedPaymentMethodViewModel.toSelectedPaymentMethod()
        }
        // The builder receives both the tapped model and the method resolved from the kept
        // selection, and rebuilds the whole list from them.
        paymentMethodViewModels = paymentMethodViewModelBuilder.build(
            selectedViewModel = selectedViewModel,
            currentSelectedPaymentMethod = selectedMethod,
        )
    }

    /**
     * Navigates to the [app.quanonex.church.main.giving.transaction.enteramount.EnterTransactionAmountView].
     */
    private fun navigateToEnterTransactionAmountPage() {
        // The same PUSH value goes both into the parameters and into the navigation call, so the
        // next page knows how it was entered.
        val transitionType = TransitionType.PUSH
        val parameters = EnterTransactionAmountParameters(
            transitionType = transitionType,
            charityDonations = getCharityDonations(),
        )
        view.navigateToEnterTransactionAmountPage(
            parameters = parameters,
            transitionType = transitionType,
        )
    }

    /**
     * Sets the minimum transaction costs.
     */
    private fun setMinimumTransactionCosts() {
        // Collects the cost of each method and of each of its providers, skipping nulls, and takes
        // the minimum. For example, a method costing 0.29 with providers costing 0.25 and null
        // gives 0.25. With no amounts at all the result is null.
        val paymentMethods = paymentMethodRepository.paymentMethods
        val allAmounts = paymentMethods.flatMap { paymentMethod ->
            val providerAmounts = (paymentMethod.providers ?: emptyList()).mapNotNull { provider ->
                provider.transactionCostsAmount
            }
            listOfNotNull(paymentMethod.transactionCostsAmount) + providerAmounts
        }
        minimumTransactionCosts = allAmounts.minOrNull()?.formatAsCurrency()
    }
}
