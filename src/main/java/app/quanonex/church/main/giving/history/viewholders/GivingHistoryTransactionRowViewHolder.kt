/*
 * Binds one giving-history entry as a row with a date and time header above a nested list of
 * transaction rows and info rows. updateWith turns the GivingHistoryTransactionViewModel into a
 * list of TransactionViewModel items, diffs it against the current list with DiffCallback, and
 * passes a lambda that replaces the backing list. The holder is the DataSource and Delegate of its
 * inner BetterRecyclerView, so the row count, view type and binding callbacks all read the shared
 * viewModels list. prepareForReuse empties that list and resets the inner list before the holder
 * is bound to another entry.
 */
package app.quanonex.church.main.giving.history.viewholders

import android.text.format.DateUtils
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.datetime.format
import app.quanonex.church.common.extension.datetime.now
import app.quanonex.church.common.extension.datetime.toShortStyleString
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGivingHistoryTransactionBinding
import app.quanonex.church.main.giving.history.GivingHistoryTransaction
import app.quanonex.church.main.giving.history.GivingHistoryTransactionItemRowViewHolder
import app.quanonex.church.main.giving.history.GivingHistoryTransactionViewModel
import org.joda.time.DateTime
import org.joda.time.LocalDate

class GivingHistoryTransactionRowViewHolder(itemView: View)
    : BetterViewHolder(itemView), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    /*
     * Properties.
     */

    private val binding = RowGivingHistoryTransactionBinding.bind(itemView)

    /**
     * Backing list for the nested rows; changed only by the updateData lambda in updateWith and by
     * prepareForReuse, and read by every DataSource callback below.
     */
    private val viewModels: MutableList<TransactionViewModel> = mutableListOf()

    /*
     * Lifecycle.
     */

    init {
        // Registering here means the inner list calls back into this holder for row count, view
        // types and binding.
        binding.givingHistoryTransactionRowRecyclerView.dataSource = this
        binding.givingHistoryTransactionRowRecyclerView.delegate = this
    }

    /*
     * BetterViewHolder overrides.
     */

    override fun prepareForReuse() {
        super.prepareForReuse()
        // Clearing the list keeps a recycled holder from holding the previous entry's rows until
        // updateWith runs again.
        viewModels.clear()

        binding.givingHistoryTransactionRowRecyclerView.reset()
    }

    /*
     * BetterRecyclerView.DataSource overrides.
     */

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int = viewModels.count()

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // A position outside the current list binds nothing.
        val item = viewModels.getOrNull(position) ?: return

        // Binding happens only when the item type matches the holder type; any mismatch falls
        // through without updating the row.
        when {
            (item is TransactionItemViewModel) && (viewHolder is GivingHistoryTransactionItemRowViewHolder) -> {
                viewHolder.updateWith(item.transaction)
            }
            (item is TransactionInfoItemViewModel) && (viewHolder is GivingHistoryTransactionItemInfoRowViewHolder) -> {
                viewHolder.updateWith(item.key, item.value, item.marginTop, item.marginBottom)
            }
        }
    }

    /**
     * The view type is a layout resource id; every type other than the transaction item layout
     * gets an info-row holder.
     */
    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder = when (viewType) {
        R.layout.row_giving_history_transaction_item -> GivingHistoryTransactionItemRowViewHolder(itemView)
        else -> GivingHistoryTransactionItemInfoRowViewHolder(itemView)
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // A position outside the list gives null, which falls to the info layout.
        val item = viewModels.getOrNull(position)

        return when (item) {
            is TransactionItemViewModel -> R.layout.row_giving_history_transaction_item
            else -> R.layout.row_giving_history_transaction_item_info
        }
    }

    /*
     * Public.
     */

    fun updateWith(viewModel: GivingHistoryTransactionViewModel) {
        binding.givingHistoryTransactionRowDateTextView.text = formatToGivingHistoryDate(viewModel.createdAt.toLocalDate())
        binding.givingHistoryTransactionRowTimeTextView.text = viewModel.createdAt.toLocalTime().toShortStyleString(context)

        // toList copies the old items, so the diff compares a snapshot even after updateData
        // clears and refills the mutable list.
        val newViewModels = viewModel.toTransactionViewModels()

        binding.givingHistoryTransactionRowRecyclerView.notifyDataSetChanged(
                DiffCallback(viewModels.toList(), newViewModels),
                updateData = {
                    this.viewModels.clear()
                    this.viewModels.addAll(newViewModels)
                }
        )
    }

    /*
     * DiffUtil.Callback.
     */

    class DiffCallback(
            private val oldItems: List<TransactionViewModel>,
            private val newItems: List<TransactionViewModel>
    ) : BetterDiffCallback<TransactionViewModel>(oldItems, newItems) {

        /**
         * Both items are data classes, so this compares every field; two out-of-range positions
         * give null == null and count as equal.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition)
            val newItem = newItems.getOrNull(newItemPosition)

            return (oldItem == newItem)
        }

        /**
         * Transaction rows match by transaction id and info rows by key, so the balance or
         * payment-method row keeps its identity across updates and is then compared by content; a
         * transaction row and an info row never match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems.getOrNull(oldItemPosition) ?: return false
            val newItem = newItems.getOrNull(newItemPosition) ?: return false

            val isSame = when {
                (oldItem is TransactionItemViewModel) && (newItem is TransactionItemViewModel) -> {
                    oldItem.transaction.id == newItem.transaction.id
                }
                (oldItem is TransactionInfoItemViewModel) && (newItem is TransactionInfoItemViewModel) -> {
                    oldItem.key == newItem.key
                }
                else -> false
            }

            return isSame
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            // No partial payload, so a changed row is rebound in full.
            return null
        }

    }

    /*
     * Misc.
     */

    private fun LocalDate.formatToCanceledAtDate() = format(context, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR)

    /**
     * Dates in the current year omit the year; a date from another year shows it. An empty
     * formatted string stays empty, because getOrNull(0) gives null and orEmpty returns "".
     */
    private fun formatToGivingHistoryDate(dateTime: LocalDate) = when (dateTime.year) {
        now.year -> {
            dateTime.format(context, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_WEEKDAY)
        }
        else -> {
            dateTime.format(context, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY)
        }
    }.let {
        // Capitalize first letter
        (it
                .getOrNull(0)?.uppercaseChar()
                ?.plus(it.substring(1)))
                .orEmpty()
    }

    private fun GivingHistoryTransactionViewModel.toTransactionViewModels(): MutableList<TransactionViewModel> {
        // Only the fallback payment-method row shows this value; null costs give an empty value,
        // and any other amount is prefixed with "+ ".
        val amountFormatted = when (transactionCosts) {
            null -> ""
            else -> "+ ${transactionCosts.formatAsCurrency()}"
        }

        val transactionItemViewModels = transactions.map {
            TransactionItemViewModel(transaction = it)
        }

        var result: MutableList<TransactionViewModel> = mutableListOf()

        // Transaction rows always come first; the single branch below adds info rows after them,
        // each by concatenating into a new list.
        result = (result + transactionItemViewModels).toMutableList()

        when (paymentMethod) {
            "BALANCE" -> {
                // No balance row when any of the transactions is an admin correction
                if (!transactions.any { it.isAdminCorrection }) {
                    result = (result + TransactionInfoItemViewModel(
                            key = getString(R.string.gift_balance),
                            value = null,
                            marginTop = dp(16),
                            marginBottom = dp(16)
                    )).toMutableList()
                }
            }
            "DIRECT_DEBIT" -> {
                // No end date gives the endless text; an end date with terms left and no
                // cancellation gives the months-left text, for example amountLeft 3 passes 3 into
                // the string; every other case gives an empty value.
                fun endDateValue(hasEndDate: Boolean, amountLeft: Int, canceledAt: DateTime?): String {
                    return when {
                        !hasEndDate -> getString(R.string.periodic_direct_debit_endless_time)
                        canceledAt == null && amountLeft > 0 -> getString(R.string.periodic_direct_debit_months_left, amountLeft)
                        else -> ""
                    }
                }

                // A null directDebitInformation yields no end date, 0 terms, 0.0 total and no
                // cancellation, so only the planned-time row is added, with its endless text and a
                // 16dp bottom margin.
                val hasEndDate = directDebitInformation?.hasEndDate == true

                val amountLeft = directDebitInformation?.numberOfTerms ?: 0
                val totalAmount = directDebitInformation?.totalAmount ?: 0.0

                val canceledAt: DateTime? = directDebitInformation?.canceledAt
                // && binds before ||, so this is canceled or (end date and terms left), the same
                // two cases the when below adds a second row for.
                val shouldDisplayAmountInformation = (canceledAt != null) || hasEndDate && (amountLeft > 0)

                // The bottom margin drops to 0 exactly when a second row with an 8dp top margin
                // follows, so the two rows sit as a pair.
                result = (result + TransactionInfoItemViewModel(
                        key = getString(R.string.gift_planned_transaction_time),
                        value = endDateValue(hasEndDate, amountLeft, canceledAt),
                        marginTop = dp(16),
                        marginBottom = if (shouldDisplayAmountInformation) 0 else dp(16)
                )).toMutableList()

                // A cancellation takes priority: a canceled debit shows its cancel date and never
                // the total, even with terms left.
                when {
                    canceledAt != null -> {
                        result = (result + TransactionInfoItemViewModel(
                                key = getString(R.string.canceled),
                                value = canceledAt.toLocalDate().formatToCanceledAtDate(),
                                marginTop = dp(8),
                                marginBottom = dp(16)
                        )).toMutableList()
                    }
                    hasEndDate && (amountLeft > 0) -> {
                        result = (result + TransactionInfoItemViewModel(
                                key = getString(R.string.periodic_direct_debit_total),
                                value = totalAmount.formatAsCurrency(),
                                marginTop = dp(8),
                                marginBottom = dp(16)
                        )).toMutableList()
                    }
                }
            }
            else -> {
                // A null paymentMethodName is formatted into the key as an empty string.
                result = (result + TransactionInfoItemViewModel(
                        key = getString(R.string.payment_method_x, paymentMethodName ?: ""),
                        value = amountFormatted,
                        marginTop = dp(16),
                        marginBottom = dp(16)
                )).toMutableList()
            }
        }

        return result
    }

    /*
     * TransactionViewModel.
     */

    sealed class TransactionViewModel

    /**
     * Equality depends on GivingHistoryTransaction's own equals, which
     * DiffCallback.areContentsTheSame relies on.
     */
    data class TransactionItemViewModel(
            val transaction: GivingHistoryTransaction
    ) : TransactionViewModel()

    /**
     * value is null only for the balance row; the margins are pixel values from dp and are applied
     * by the info-row holder.
     */
    data class TransactionInfoItemViewModel(
            val key: String,
            val value: String?,
            val marginTop: Int,
            val marginBottom: Int
    ) : TransactionViewModel()

}
