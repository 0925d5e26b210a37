/*
 * Builds the fee label shared by payment methods and providers from an optional fixed amount and
 * an optional percentage.
 */
@file:JvmName("PaymentMethodKt")

package app.quanonex.church.model

import app.quanonex.church.common.extension.core.formatAsCurrency

fun formatTransactionCosts(transactionCostsAmount: Double?, transactionCostsPercentage: Double?): String? {
    return when {
        // With 0.25 and 1.5 the label reads "+ <0.25 as currency> + 1.5%". With neither set the
        // result is null.
        transactionCostsAmount != null && transactionCostsPercentage != null ->
            "+ ${transactionCostsAmount.formatAsCurrency()} + $transactionCostsPercentage%"

        transactionCostsAmount != null -> "+ ${transactionCostsAmount.formatAsCurrency()}"
        transactionCostsPercentage != null -> "+ $transactionCostsPercentage%"
        else -> null
    }
}
