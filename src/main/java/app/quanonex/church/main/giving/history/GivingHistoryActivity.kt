/*
 * Shows the giving history as a list of balance-and-tax, transaction and last-item rows supplied
 * by the data source, and forwards refresh, load-more, tax-overview and back actions to the
 * delegate. Each updateUI pulls the loading flag and a fresh row list, picks which of the refresh
 * spinner, activity indicator and empty state to show, and applies the list through a diff that
 * swaps the stored rows. Binding the last row is what requests the next part of the history.
 * Navigation parameters come from a JSON intent extra.
 */
package app.quanonex.church.main.giving.history

import android.view.MenuItem
import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.json.getMoshi
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.PushActivityTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.common.ui.transition.navigationIcon
import app.quanonex.church.common.ui.transition.reversed
import app.quanonex.church.databinding.ActivityGivingHistoryBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.main.giving.history.taxoverview.GivingTaxOverviewActivity
import app.quanonex.church.main.giving.history.viewholders.GivingHistoryBalanceAndTaxRowViewHolder
import app.quanonex.church.main.giving.history.viewholders.GivingHistoryLastItemRowViewHolder
import app.quanonex.church.main.giving.history.viewholders.GivingHistoryTransactionRowViewHolder

class GivingHistoryActivity : DonkeyBaseActivity(), GivingHistoryView, BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    override lateinit var dataSource: GivingHistoryView.DataSource

    override lateinit var delegate: GivingHistoryView.Delegate

    private lateinit var binding: ActivityGivingHistoryBinding

    /**
     * The rows currently shown; the recycler view reads this list, and it changes only inside the
     * diff's updateData step.
     */
    private val viewModels = mutableListOf<GivingHistoryViewModel>()

    /**
     * Parsed anew on each read from the JSON "parameters" extra; a missing extra or a parse
     * failure falls back to a modal push transition.
     */
    override val parameters: GivingHistoryParameters
        get() = intent?.extras?.getString("parameters")?.let {
            try {
                getMoshi().adapter(GivingHistoryParameters::class.java).fromJson(it)
            } catch (exception: Exception) {
                exception.printStackTrace()
                null
            }
        } ?: GivingHistoryParameters(transitionType = TransitionType.MODAL_PUSH)

    // Lifecycle

    override fun onCreate() {
        super.onCreate()

        binding = ActivityGivingHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initialiseToolbar(dataSource.transitionType().navigationIcon(), getString(R.string.giving_history_title))

        binding.givingHistoryRecyclerView.dataSource = this
        binding.givingHistoryRecyclerView.delegate = this
        binding.givingHistorySwipeToRefreshLayout.setOnRefreshListener { delegate.onRefreshData() }
        binding.givingHistoryEmptyStateTitleTextView.text = getString(R.string.giving_history_empty)

        // Draws the first state without animation now that the binding and the recycler view are
        // set up.
        updateUI(animated = false)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button counts as back; the call still falls through to the
        // superclass.
        if (item.itemId == android.R.id.home) {
            delegate.onBackButtonClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    // GivingHistoryView

    override fun navigateBack() {
        finish(dataSource.transitionType().reversed())
    }

    override fun navigateToGivingTaxOverviewPage() {
        startActivity(GivingTaxOverviewActivity::class, transition = PushActivityTransition)
    }

    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The recycler view is left out of the layout transition, leaving its rows to the diff
            // updates.
            beginDelayedTransition(ParallelAutoTransition().excludeTarget(binding.givingHistoryRecyclerView, true))
        }
        val isLoading = dataSource.isLoading()
        val newViewModels = dataSource.viewModels()

        // These two checks use the rows still on screen: a reload over 20 shown rows gets the
        // pull-to-refresh spinner, while a first load with no rows gets the activity indicator.
        binding.givingHistorySwipeToRefreshLayout.update(isLoading && viewModels.isNotEmpty())
        binding.givingHistoryActivityIndicator.isVisible = isLoading && viewModels.isEmpty()
        // The empty state uses the new list, so it appears once loading ends with zero rows.
        binding.givingHistoryEmptyStateContainer.isVisible = !isLoading && newViewModels.isEmpty()

        // The old list is copied because updateData clears and refills viewModels, which the diff
        // must not see change.
        binding.givingHistoryRecyclerView.notifyDataSetChanged(
            DiffCallback(viewModels.toList(), newViewModels),
            updateData = {
                viewModels.clear()
                viewModels.addAll(newViewModels)
            }
        )
    }

    // BetterRecyclerView

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int = viewModels.size

    /**
     * Row types are the layout ids; any other row, and a position past the end, fall back to the
     * last-item layout.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int =
        when (viewModels.getOrNull(position)) {
            is GivingHistoryBalanceAndTaxViewModel -> R.layout.row_giving_history_balance_and_tax
            is GivingHistoryTransactionViewModel -> R.layout.row_giving_history_transaction
            else -> R.layout.row_giving_history_last_item
        }

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder =
        when (viewType) {
            // Only the balance row gets a callback, routing its tax overview button to the
            // delegate.
            R.layout.row_giving_history_balance_and_tax -> GivingHistoryBalanceAndTaxRowViewHolder(itemView).apply {
                onTaxOverViewButtonClicked = { delegate.onTaxOverviewButtonClicked() }
            }
            R.layout.row_giving_history_transaction -> GivingHistoryTransactionRowViewHolder(itemView)
            else -> GivingHistoryLastItemRowViewHolder(itemView)
        }

    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        when (val viewModel = viewModels.getOrNull(position)) {
            is GivingHistoryBalanceAndTaxViewModel -> (viewHolder as GivingHistoryBalanceAndTaxRowViewHolder).updateWith(viewModel)
            is GivingHistoryTransactionViewModel -> (viewHolder as GivingHistoryTransactionRowViewHolder).updateWith(viewModel)
            is GivingHistoryLastItemViewModel -> {
                (viewHolder as GivingHistoryLastItemRowViewHolder).updateWith(viewModel)
                // The last row asks for the next part of the history
                if (viewModel.nextFrom != null) delegate.onLoadMore()
            }
            // A position past the end binds nothing.
            null -> {}
        }
    }

    class DiffCallback(
        oldList: List<GivingHistoryViewModel>,
        newList: List<GivingHistoryViewModel>
    ) : BetterDiffCallback<GivingHistoryViewModel>(oldList, newList) {

        /**
         * Transactions match by key, so a moved or edited transaction animates as the same row;
         * other rows match on class alone, e.g. the balance row before and after a refresh.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)
            return when {
                oldItem is GivingHistoryTransactionViewModel && newItem is GivingHistoryTransactionViewModel ->
                    oldItem.key == newItem.key
                else -> oldItem != null && newItem != null && oldItem::class == newItem::class
            }
        }

        /**
         * Content counts as unchanged only when the two row models are equal under ==.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
            oldList.getOrNull(oldItemPosition) == newList.getOrNull(newItemPosition)
    }
}
