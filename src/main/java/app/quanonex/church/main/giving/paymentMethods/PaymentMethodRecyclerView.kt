package app.quanonex.church.main.giving.paymentMethods

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Change

typealias OnViewModelSelected = (PaymentMethodViewModel) -> Unit

class PaymentMethodRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BetterRecyclerView(context, attrs, defStyleAttr), BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    // region View model

    var onViewModelSelected: OnViewModelSelected? = null

    private val viewModels: MutableList<PaymentMethodViewModel> = mutableListOf()

    // endregion View model

    // region Lifecycle

    init {
        dataSource = this
        delegate = this
    }

    // endregion Lifecycle

    // region Data

    fun notifyDataChanged(newViewModels: List<PaymentMethodViewModel>) {
        // The old list is copied before diffing because updateData clears and refills viewModels
        // in place. Diffing against the live list would compare the new data with itself.
        notifyDataSetChanged(
            DiffCallback(
                oldList = this.viewModels.toList(),
                newList = newViewModels
            ),
            updateData = {
                this.viewModels.clear()
                this.viewModels.addAll(newViewModels)
            }
        )
    }

    // endregion Data

    // region Data source

    /**
     * Defines the number of rows in the recycler view. Should return a value greater or equal to 0.
     *
     * @param recyclerView The recycler view that requires this information.
     *
     * @return The number of rows in the recycler view.
     */
    override fun numberOfRows(
        recyclerView: BetterRecyclerView
    ): Int = viewModels.size

    // endregion Data source

    // region Delegate

    /**
     * Called when a row is selected. This is also called for disabled rows.
     *
     * @param recyclerView The recycler view that requires this information.
     * @param viewHolder The row view holder of the row that is selected.
     * @param position The position of the view holder.
     */
    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // A stale or out-of-range position is ignored rather than throwing.
        val viewModel = viewModels.getOrNull(position) ?: return
        onViewModelSelected?.invoke(viewModel)
    }

    /**
     * Prepares the view holder for use, such as changing the background when the row is selected
     * or disabled.
     *
     * @param recyclerView The recycler view that requires this information.
     * @param viewHolder The view holder to module for display.
     * @param position The position of the view holder.
     */
    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // Mismatched view model and holder pairs are skipped. The show-more row uses a plain
        // BetterViewHolder and is never bound here.
        val viewModel = viewModels.getOrNull(position) ?: return
        when {
            viewModel is PaymentMethodItemViewModel && viewHolder is PaymentMethodRowViewHolder -> {
                viewHolder.updateWith(viewModel)
            }
            viewModel is PaymentMethodProviderViewModel && viewHolder is PaymentMethodProviderRowViewHolder -> {
                viewHolder.updateWith(viewModel)
            }
        }
    }

    /**
     * If you want to modify the view holder after is it scraped and re-used by another cell.
     */
    override fun prepareViewHolderForReuse(view: BetterRecyclerView, holder: BetterViewHolder) {
        super<Delegate>.prepareViewHolderForReuse(view, holder)
    }

    /**
     * @see RecyclerView.Adapter.onCreateViewHolder
     *
     * @param recyclerView The recycler view that requires this information.
     * @param itemView The view of the row.
     * @param viewType The view type, as defined by [viewTypeForRow].
     *
     * @return A new view holder that represents the row.
     */
    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder = when (viewType) {
        // View types are layout ids, so this mapping must stay in step with viewTypeForRow.
        R.layout.row_payment_method_provider -> PaymentMethodProviderRowViewHolder(itemView)
        R.layout.row_show_more_providers -> BetterViewHolder(itemView) // show more providers row
        else -> PaymentMethodRowViewHolder(itemView)
    }

    /**
     * Defines the view type of the row. This can be any value, but very large differences in
     * numbers could cause OutOfMemory errors due to arrays being created in memory.
     *
     * @param recyclerView The recycler view that requires this information.
     * @param position The row position.
     *
     * @return An integer representing the type of view required.
     */
    override fun viewTypeForRow(
        recyclerView: BetterRecyclerView,
        position: Int
    ): Int = when (viewModels.getOrNull(position)) {
        is PaymentMethodProviderViewModel -> R.layout.row_payment_method_provider
        is ShowMoreProvidersViewModel -> R.layout.row_show_more_providers // show more providers row
        else -> R.layout.row_payment_method // PaymentMethodItemViewModel or null
    }

    /**
     * Updates only the selected state of the row from the last change payload.
     */
    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Only the last payload is read, since each Change carries the whole new view model.
        // payloads.last() throws on an empty list, and the cast fails for anything but a Change,
        // so this overload relies on payloads coming from DiffCallback.getChangePayload.
        val change = payloads.last() as Change<*>
        when (val viewModel = change.newData as PaymentMethodViewModel) {
            is PaymentMethodItemViewModel -> {
                if (viewHolder is PaymentMethodRowViewHolder) {
                    viewHolder.updateSelectedState(viewModel)
                }
            }
            is PaymentMethodProviderViewModel -> {
                if (viewHolder is PaymentMethodProviderRowViewHolder) {
                    viewHolder.updateSelectedState(viewModel)
                }
            }
            else -> Unit
        }
    }

    // endregion Delegate

    // region Diff callback

    class DiffCallback(
        oldList: List<PaymentMethodViewModel>,
        newList: List<PaymentMethodViewModel>
    ) : BetterDiffCallback<PaymentMethodViewModel>(oldList, newList) {

        /**
         * Compares whole view models. When items match but contents differ, getChangePayload
         * supplies a payload so only the selected state is rebound.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = (
            oldList.getOrNull(oldItemPosition) == newList.getOrNull(newItemPosition)
        )

        /**
         * Two rows are the same item only when both are the same view model class. Item and
         * show-more rows match on payment method type, and provider rows match on provider id. A
         * method's item row and its show-more row share a type but never match.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = (
            when (val oldViewModel = oldList.getOrNull(oldItemPosition)) {
                is PaymentMethodItemViewModel -> {
                    when (val newViewModel = newList.getOrNull(newItemPosition)) {
                        is PaymentMethodItemViewModel -> {
                            oldViewModel.paymentMethod.type == newViewModel.paymentMethod.type
                        }
                        else -> false
                    }
                }
                is ShowMoreProvidersViewModel -> {
                    when (val newViewModel = newList.getOrNull(newItemPosition)) {
                        is ShowMoreProvidersViewModel -> {
                            oldViewModel.paymentMethod.type == newViewModel.paymentMethod.type
                        }
                        else -> false
                    }
                }
                is PaymentMethodProviderViewModel -> {
                    when (val newViewModel = newList.getOrNull(newItemPosition)) {
                        is PaymentMethodProviderViewModel -> {
                            oldViewModel.paymentMethodProvider.id ==
                                newViewModel.paymentMethodProvider.id
                        }
                        else -> false
                    }
                }
                else -> false
            }
        )

        /**
         * Returns null when either position is out of range, which leaves the row to a full
         * rebind.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldViewModel = oldList.getOrNull(oldItemPosition) ?: return null
            val newViewModel = newList.getOrNull(newItemPosition) ?: return null
            return Change(
                oldData = oldViewModel,
                newData = newViewModel
            )
        }
    }

    // endregion Diff callback
}
