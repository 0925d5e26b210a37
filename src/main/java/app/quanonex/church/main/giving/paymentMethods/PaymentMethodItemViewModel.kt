/*
 * Describes one payment-method row: the method itself plus flags for a top divider, showing
 * transaction costs, being selectable and being selected.
 */
package app.quanonex.church.main.giving.paymentMethods

import app.quanonex.church.model.PaymentMethod

data class PaymentMethodItemViewModel(
    val paymentMethod: PaymentMethod,
    val hasTopDivider: Boolean,
    val showTransactionCosts: Boolean,
    val isSelectable: Boolean,
    val isSelected: Boolean
) : PaymentMethodViewModel()
