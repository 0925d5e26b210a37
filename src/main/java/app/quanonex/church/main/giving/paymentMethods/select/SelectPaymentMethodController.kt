/*
 * Runs the payment-method selection screen. It registers itself as the view's data source and
 * delegate, loads methods from the repository and rebuilds the view models. When a local
 * transaction was passed in, it executes that transaction with the selected method and opens the
 * returned URL. The isLoading and isContinuing flags answer the view's queries, and every change
 * is followed by notifyDataChanged so the view reads them again.
 */
package app.quanonex.church.main.giving.paymentMethods.select

import app.quanonex.church.common.BetterBundle
import app.quanonex.church.common.extension.core.launchWithSupervisorScope
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.donkey.DonkeyController
import app.quanonex.church.main.giving.paymentMethods.PaymentMethodViewModel
import app.quanonex.church.main.giving.paymentMethods.PaymentMethodViewModelBuilder
import app.quanonex.church.main.giving.paymentMethods.ShowMoreProvidersViewModel
import app.quanonex.church.main.giving.paymentMethods.toSelectedPaymentMethod
import app.quanonex.church.model.DonkeyError
import app.quanonex.church.model.PaymentMethod
import app.quanonex.church.repository.PaymentMethodRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.TransactionRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers

class SelectPaymentMethodController(
    private val view: SelectPaymentMethodView,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val transactionRepository: TransactionRepository,
    sessionRepository: SessionRepository
) : DonkeyController(view, sessionRepository), SelectPaymentMethodView.DataSource,
    SelectPaymentMethodView.Delegate {
    /**
     * Set while a transaction run is in progress, which makes canContinue false. It is cleared
     * when the run fails and on every resume.
     */
    private var isContinuing = false
    private var parameters = view.parameters
    /**
     * Starts true only when the repository holds no methods yet. Cached methods are therefore
     * shown at once while loadPaymentMethods refreshes them.
     */
    private var isLoading = paymentMethodRepository.paymentMethods.isEmpty()
    private var paymentMethods = listOf<PaymentMethod>()
    private var viewModels: List<PaymentMethodViewModel> = emptyList()
    private val viewModelBuilder = PaymentMethodViewModelBuilder(
        paymentMethodRepository,
        paymentMethodRepository.selectedPaymentMethod
    )

    /**
     * Registration and the first mapViewModels happen here, before onViewCreate starts loading, so
     * the view can query state from the start.
     */
    init {
        view.dataSource = this
        view.delegate = this
        mapViewModels()
    }

    private fun executeContinueAction() {
        // Returns with no effect if either value is missing; canContinue and hasContinueButton
        // check these same two values.
        val paymentMethod = getSelectedPaymentMethod() ?: return
        val transaction = getLocalTransaction() ?: return

        // The flag is set and published before the IO work starts, so the view already sees a run
        // in progress.
        isContinuing = true
        view.notifyDataChanged()
        launchWithSupervisorScope(Dispatchers.IO) {
            try {
                val response = transactionRepository.executeLocalTransaction(
                    paymentMethod,
                    transaction
                )
                view.openUrl(response.url)
            } catch (e: Exception) {
                // The flag is cleared here only on failure. After a success it stays set until
                // onViewResume.
                isContinuing = false
                onErrorOccurred(DonkeyError(e))
            }
        }
    }

    private fun getLocalTransaction() = parameters?.localTransaction

    private fun getSelectedPaymentMethod() = paymentMethodRepository.selectedPaymentMethod

    private fun loadPaymentMethods() {
        launchWithSupervisorScope {
            try {
                paymentMethods = paymentMethodRepository.getPaymentMethods()
                mapViewModels()
            } catch (exception: Exception) {
                exception.printStackTrace()
                onErrorOccurred(DonkeyError(exception))
            } finally {
                // Loading ends and the view refreshes whether the fetch succeeded or failed.
                isLoading = false
                view.notifyDataChanged()
            }
        }
    }

    /**
     * Defaults to null on the init and load paths; onViewModelSelected passes the tapped model.
     */
    private fun mapViewModels(selectedViewModel:PaymentMethodViewModel? = null) {
        viewModels = viewModelBuilder.build(selectedViewModel, getSelectedPaymentMethod())
    }

    // Data Source
    override fun canContinue() = getSelectedPaymentMethod() != null && !isContinuing
    override fun hasContinueButton() = getLocalTransaction() != null
    override fun isContinuing() = isContinuing
    override fun isLoading() = isLoading
    /**
     * Falls back to PUSH when there are no parameters or they carry no transition type.
     */
    override fun transitionType() = parameters?.transitionType ?: TransitionType.PUSH

    override fun viewModels() = viewModels

    // Delegate
    override fun onBackButtonClicked() {
        view.navigateBack()
    }

    override fun onContinueButtonClicked() {
        executeContinueAction()
    }

    override fun onViewCreate() {
        super.onViewCreate()
        loadPaymentMethods()
    }

    override fun onViewModelSelected(viewModel: PaymentMethodViewModel) {
        // If the tapped model yields no selectable method, the current selection is kept.
        paymentMethodRepository.selectedPaymentMethod =
            viewModel.toSelectedPaymentMethod() ?: getSelectedPaymentMethod()

        mapViewModels(viewModel)
        view.notifyDataChanged()

        // Without a continue button the screen works as a picker: a real choice closes it 200 ms
        // after the refresh, while the show-more entry keeps it open.
        if (viewModel !is ShowMoreProvidersViewModel && !hasContinueButton()) {
            launchWithSupervisorScope {
                delay(200L)
                view.navigateBack()
            }
        }
    }

    override fun onViewRestore(savedState: BetterBundle) {
        super.onViewRestore(savedState)
        // Parameters are kept in the bundle as JSON
        val bundle = savedState.bundle
        // Reads the JSON that onViewSave writes under the same key. A missing key gives null
        // parameters, and a parse error is printed and then rethrown.
        parameters = bundle.getString("parameters", null)?.let { json ->
            try {
                getMoshi().adapter(SelectPaymentMethodParameters::class.java).fromJson(json)
            } catch (e: Exception) {
                e.printStackTrace()
                throw e
            }
        }
    }

    override fun onViewResume() {
        super.onViewResume()
        // Clearing the flag lets continue be used again when the screen returns to the foreground,
        // for example after a successful run.
        isContinuing = false
        view.notifyDataChanged()
    }

    override fun onViewSave(state: BetterBundle) {
        super.onViewSave(state)
        val parameters = parameters
        val bundle = state.bundle
        // Null parameters remove the key, so a later restore reads null rather than an older JSON
        // value.
        if (parameters == null) {
            bundle.remove("parameters")
        } else {
            bundle.putString("parameters", getMoshi().adapter(SelectPaymentMethodParameters::class.java).toJson(parameters))
        }
    }
}
