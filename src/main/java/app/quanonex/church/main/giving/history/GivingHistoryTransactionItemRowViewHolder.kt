/*
 * Binds one GivingHistoryTransaction into a row: the name comes from getName, and the amount is
 * formatted as currency, coloured by type and given a sign or suffix from its flags.
 */
package app.quanonex.church.main.giving.history

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.extension.widget.recyclerview.resources
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGivingHistoryTransactionItemBinding
import app.quanonex.church.model.TransactionType

class GivingHistoryTransactionItemRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    /**
     * Bound once in the constructor, so later updateWith calls reuse the same views.
     */
    private val binding = RowGivingHistoryTransactionItemBinding.bind(itemView)

    fun updateWith(transaction: GivingHistoryTransaction): Unit = with(transaction) {
        // Declared var because the branch below rewrites it with a sign or suffix before it is
        // shown.
        var amountText = amount.formatAsCurrency()

        binding.givingHistoryTransactionNameTextView.text =
            transaction.getName(resources)

        binding.givingHistoryTransactionAmountTextView.apply {
            setTextColor(
                when (type) {
                    // Only deposits turn green; every other type, admin withdrawals included, is
                    // black.
                    TransactionType.BALANCE_DEPOSIT -> color(R.color.green)
                    else -> color(R.color.black)
                }
            )

            // For an admin correction of 5.0, a deposit shows "+ " and a withdrawal "- " before
            // the formatted amount. An admin correction of any other type falls through to the
            // monthly check, like a normal transaction. Only that path can add the monthly suffix,
            // so a signed amount never carries it.
            amountText = when {
                isAdminCorrection && type == TransactionType.BALANCE_DEPOSIT -> {
                    "+ $amountText"
                }
                isAdminCorrection && type == TransactionType.BALANCE_WITHDRAWAL -> {
                    "- $amountText"
                }
                else -> {
                    when {
                        isMonthlyPayment -> "$amountText ${getString(R.string.donation_payment_history_monthly_pay_suffix)}"
                        else -> amountText
                    }
                }
            }

            text = amountText
        }
    }
}
