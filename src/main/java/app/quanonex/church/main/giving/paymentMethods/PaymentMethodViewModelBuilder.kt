/*
 * Builds the flat row list for the payment method picker: an item row for each payment method,
 * then its provider rows, then a show-more row when the provider list is cut short. The selection
 * is taken from the passed view model first, then the current selected method, then the one given
 * to the constructor. Expanded methods are remembered across calls to build, so a method that was
 * opened keeps all its providers on later builds, while a new builder starts fully collapsed.
 */
package app.quanonex.church.main.giving.paymentMethods

import app.quanonex.church.model.PaymentMethod
import app.quanonex.church.model.SelectedPaymentMethod
import app.quanonex.church.repository.PaymentMethodRepository

class PaymentMethodViewModelBuilder(
    private val paymentMethodRepository: PaymentMethodRepository,
    private val initialSelectedPaymentMethod: SelectedPaymentMethod? = null
) {

    // region Config

    private val paymentMethods: List<PaymentMethod>
        get() = paymentMethodRepository.paymentMethods

    /**
     * This list only grows. A method is added when its show-more row is tapped or when its
     * selected provider is past the third.
     */
    private var expandedPaymentMethods: List<PaymentMethod> = listOf()

    // endregion Config

    /**
     * @param selectedViewModel If the view model is null, the selected payment method is used.
     */
    fun build(
        selectedViewModel: PaymentMethodViewModel? = null,
        currentSelectedPaymentMethod: SelectedPaymentMethod?
    ): List<PaymentMethodViewModel> {
        val selectedOrInitialPaymentMethod = selectedViewModel
            ?.toSelectedPaymentMethod()
            ?: currentSelectedPaymentMethod
            ?: initialSelectedPaymentMethod

        val selectedProvider = selectedOrInitialPaymentMethod?.provider

        // Tapping a show-more row expands that method for this build and for every later one.
        if (selectedViewModel is ShowMoreProvidersViewModel) {
            expandedPaymentMethods += selectedViewModel.paymentMethod
        }

        val viewModels = mutableListOf<PaymentMethodViewModel>()
        paymentMethods.forEachIndexed { index, paymentMethod ->
            val paymentMethodProviders = paymentMethod.providers.orEmpty()
            val indexOfSelectedProvider = paymentMethodProviders.indexOf(selectedProvider)
            // indexOf gives -1 when the selected provider is not in this method. Only a selection
            // at index 3 or later, which a collapsed list would hide, forces expansion.
            val canExpandPaymentMethodProviders = indexOfSelectedProvider > 2
            if (canExpandPaymentMethodProviders) {
                expandedPaymentMethods += paymentMethod
            }
            val canShowAllProviders = (
                expandedPaymentMethods.contains(paymentMethod) ||
                paymentMethods.size == 1 ||
                indexOfSelectedProvider > 2
            )
            
            // Transaction costs
            val transactionCosts = paymentMethodProviders.map { it.transactionCostsAmount }.distinct()
            val transactionCostPercentages = paymentMethodProviders.map { it.transactionCostsPercentage }.distinct()
            // A method without providers yields two empty lists, so this is false for it.
            val isTransactionCostSameAcrossAllProviders = (
                transactionCosts.size == 1 && transactionCostPercentages.size == 1
            )

            val previousPaymentMethod = paymentMethods.getOrNull(index - 1)
            // At index 0 the previous method is null. With no selection, null equals null, so this
            // branch runs and yields false because both providers are null.
            val hasTopDivider = if (
                previousPaymentMethod == selectedOrInitialPaymentMethod?.paymentMethod
            ) {
                // After the selected method, the divider is left out only when the selection was
                // that method's last provider.
                val lastProviderOfPreviousPaymentMethod = previousPaymentMethod
                    ?.providers
                    ?.lastOrNull()
                lastProviderOfPreviousPaymentMethod != selectedProvider
            } else if (index in 1 until paymentMethods.size) {
                // The selected method gets a divider only if provider rows follow it.
                if (paymentMethod == selectedOrInitialPaymentMethod?.paymentMethod) {
                    !paymentMethod.providers.isNullOrEmpty()
                } else {
                    true
                }
            } else {
                false
            }
            val paymentMethodViewModel = PaymentMethodItemViewModel(
                paymentMethod = paymentMethod,
                hasTopDivider = hasTopDivider,
                isSelectable = paymentMethodProviders.isEmpty() || isTransactionCostSameAcrossAllProviders,
                showTransactionCosts = paymentMethodProviders.isEmpty(),
                isSelected = paymentMethod.isSelected(selectedOrInitialPaymentMethod)
            )

            val rows = mutableListOf<PaymentMethodViewModel>()
            rows += paymentMethodViewModel
            rows += paymentMethodProviders
                .subList(0, if (canShowAllProviders) {
                    paymentMethodProviders.size
                } else if (paymentMethodProviders.size in (1 until 5)) {
                    paymentMethodProviders.size
                } else if (paymentMethodProviders.size > 4) {
                    3
                } else {
                    0
                })
                .mapIndexed { providerIndex, provider ->
                    PaymentMethodProviderViewModel(
                        paymentMethod = paymentMethod,
                        paymentMethodProvider = provider,
                        showTransactionCosts = !isTransactionCostSameAcrossAllProviders,
                        isLastItem = (
                            index == paymentMethods.size - 1 &&
                            providerIndex == paymentMethodProviders.size - 1
                        ),
                        isSelected = provider.isSelected(selectedOrInitialPaymentMethod)
                    )
                }
            // This matches the cut to 3 rows above, so the show-more row appears only when
            // providers were hidden.
            if (!canShowAllProviders && paymentMethodProviders.size > 4) {
                rows += ShowMoreProvidersViewModel(paymentMethod = paymentMethod)
            }
            viewModels += rows
        }
        return viewModels
    }
}
