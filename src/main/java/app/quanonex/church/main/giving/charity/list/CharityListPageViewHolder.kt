/*
 * Drives one page of a paged view: a header with the user's thumbnail, a currency-formatted
 * balance and a top-up button, above a recycler of charity rows that gets a trailing "add new
 * charity" row when adding is allowed. updateWith is the single entry point for state: it stores
 * the add flag, sets the header, toggles the loading and empty-state views, then diffs the old
 * charity list against the new one and swaps the backing list inside the diff's update step. The
 * recycler reads rows back through this class as its data source and reports taps to it as its
 * delegate. Charity and refresh actions go to the GivingView.Delegate, while long presses, profile
 * taps and scroll changes go to callback properties set by the owner.
 */
package app.quanonex.church.main.giving.charity.list

import android.view.View
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.rectOnScreen
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.core.formatAsCurrency
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.PageViewHolder
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.PageCharityListBinding
import app.quanonex.church.main.giving.GivingView

class CharityListPageViewHolder(itemView: View) :
    PageViewHolder(itemView), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    var delegate: GivingView.Delegate? = null
    var onCharityLongPress: ((CharityViewModel) -> Unit)? = null
    var onProfileButtonClicked: (() -> Unit)? = null
    var onScrollChangeListener: (() -> Unit)? = null

    private val binding: PageCharityListBinding = PageCharityListBinding.bind(itemView)
    private val charityViewModels: MutableList<CharityViewModel> = mutableListOf()
    private var canAddCharities: Boolean = false

    /**
     * Both the recycler and the activity indicator get the sheet height plus 16dp as their bottom
     * margin, so a height of 200 gives a margin of 200 + dp(16).
     */
    var bottomSheetHeight: Int = 0
        set(value) {
            field = value
            val marginBottom = value + dp(16)
            binding.charityRecyclerView.setMarginBottom(marginBottom)
            binding.charitiesActivityIndicator.setMarginBottom(marginBottom)
        }

    init {
        binding.apply {
            charityPageUserThumbnailView.setOnClickListener(::onProfileButtonClick)
            charityListNestedScrollView.addAlternativeToolbars(charityListFakeToolbarForElevation)
            // Every scroll of the nested scroll view is forwarded to the owner's
            // onScrollChangeListener, if one is set.
            charityListNestedScrollView.setOnScrollChangeListener { _, _ ->
                onScrollChangeListener?.invoke()
            }
            charityPageBalanceTopUpButton.setOnClickListener(::onTopUpBalanceClick)
            swipeToRefreshCharitiesLayout.apply {
                setColorSchemeColors(color(R.color.accent_color_light))
                setOnRefreshListener(::onRefreshRequested)
            }
            charityRecyclerView.apply {
                setChangeAnimationEnabled(false)
                // With this class as data source and delegate, the recycler asks it for row
                // counts, view types and binding, and reports row taps back to it.
                dataSource = this@CharityListPageViewHolder
                delegate = this@CharityListPageViewHolder
            }
        }

        itemView.addOnLayoutChangeListener(::onLayoutChanged)
    }

    /**
     * Looks up adapter positions 1 through the charity count, keeping only holders that are
     * currently laid out and are charity rows, so the add row is dropped by the type filter. It
     * then counts titles whose on-screen bottom lies below belowY; for example, with 3 charities,
     * positions 1, 2 and 3 are checked.
     */
    fun numberOfHiddenCharityNames(belowY: Int): Int {
        val charityViewHolders =
            (1..charityViewModels.count()).map { row ->
                binding.charityRecyclerView.findViewHolderForAdapterPosition(row)
            }.filterNotNull()
                .filterIsInstance<CharityRowViewHolder>()
        // Returning -1 separates "no charity rows are laid out" from "none are hidden".
        if (charityViewHolders.isEmpty()) return -1
        return charityViewHolders
            .count {
                it.charityRowTitleTextView.rectOnScreen.bottom > belowY
            }
    }

    // Notifies the scroll listener again once the new layout has settled.
    private fun onLayoutChanged(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.postDelayed({ onScrollChangeListener?.invoke() }, 300L)
    }

    fun scrollToBottom(): Boolean {
        return binding.charityListNestedScrollView.scrollToBottom()
    }

    // SCROLLABLE_PAGE

    override fun scrollToTop() {
        binding.charityListNestedScrollView.scrollToTop()
    }

    override fun isScrolledToTop(): Boolean {
        return binding.charityListNestedScrollView.isScrolledToTop
    }

    override fun isScrollStateIdle(): Boolean {
        return binding.charityListNestedScrollView.isScrollStateIdle
    }

    /**
     * Asks the recycler itself, not the nested scroll view, whether it can still move toward its
     * top; -1 means the upward direction.
     */
    override val canScrollUp: Boolean get() {
        return binding.charityRecyclerView.canScrollVertically(-1)
    }

    // SCROLLABLE_PAGE

    fun getActivityIndicator(): View {
        return binding.charitiesActivityIndicator
    }

    /**
     * Skips the request if a refresh is already spinning, otherwise shows the spinner at once and
     * asks the delegate to refresh one second later.
     */
    override fun manuallyPullToRefreshIfPossible() {
        if (binding.swipeToRefreshCharitiesLayout.isRefreshing) return
        binding.swipeToRefreshCharitiesLayout.isRefreshing = true
        binding.swipeToRefreshCharitiesLayout.postDelayed({ delegate?.onRefresh() }, 1000L)
    }

    // RecyclerViewDataSource

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        // The add row counts as one extra row, so 4 charities with adding allowed give 5 rows, and
        // the add row sits at position 4.
        return charityViewModels.count() + if (canAddCharities) 1 else 0
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        if (viewHolder is CharityRowViewHolder) {
            // getOrNull returns early for a position with no charity model instead of throwing.
            val charityViewModel = charityViewModels.getOrNull(position) ?: return
            viewHolder.apply {
                onCharityAmountUpdated = { _, newAmount ->
                    delegate?.onCharityAmountUpdated(charityViewModel, newAmount)
                }
                onCharityClicked = { delegate?.onCharityNameClicked(charityViewModel) }
                onCharityAmountClicked = { delegate?.onCharityAmountClicked(charityViewModel) }
                updateWith(charityViewModel)
            }
            viewHolder.setOnLongClickListener { onCharityLongPress?.invoke(charityViewModel) }
        }
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder {
        // The view type is the row's layout resource id, and the add row needs only a plain
        // BetterViewHolder.
        return if (viewType == R.layout.item_add_new_charity) {
            BetterViewHolder(itemView)
        } else {
            CharityRowViewHolder(itemView)
        }
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // Only the position equal to the charity count is the add row; every other position is a
        // charity row.
        return if (position == charityViewModels.count()) {
            R.layout.item_add_new_charity
        } else {
            R.layout.item_charity_row
        }
    }

    // RecyclerViewDelegate

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // Any holder that is not a charity row is taken to be the add row.
        if (viewHolder is CharityRowViewHolder) {
            charityViewModels.getOrNull(position)?.let { delegate?.onCharityNameClicked(it) }
        } else {
            delegate?.onCreateCharityButtonClicked()
        }
    }

    // Update

    fun updateWith(charityListViewModel: CharityListViewModel) {
        // These names bind to the view model's components by position, so their order must match
        // its declaration.
        val (
            isLoading,
            user,
            balance,
            charities,
            canAdd
        ) = charityListViewModel

        // Stored before the recycler is notified, so numberOfRows already counts the add row under
        // the new flag.
        canAddCharities = canAdd

        binding.charityPageUserThumbnailView.updateWith(user)
        binding.charityPageBalanceTextView.text = balance?.formatAsCurrency()
        binding.charityPageBalanceTextView.isInvisible = isLoading

        updateSwipeToRefreshLayout(isLoading)
        binding.charitiesActivityIndicator.apply {
            // The indicator shows only while loading without a pull-to-refresh spinner, so the two
            // spinners never appear together.
            isVisible = isLoading && !binding.swipeToRefreshCharitiesLayout.isRefreshing
        }

        binding.zeroCharitiesTextView.apply {
            text = if (canAdd) {
                getString(R.string.there_are_no_created_charities_yet)
            } else {
                getString(R.string.there_are_no_charities_to_add_yet)
            }
            // The empty message appears only after loading ends with no charities, and its wording
            // depends on whether adding is allowed.
            isVisible = !isLoading && charities.isEmpty()
        }

        binding.charityRecyclerView.apply {
            // The recycler is hidden while loading, or when there are neither charities nor an add
            // row; isInvisible keeps its layout space.
            isInvisible = !(!isLoading && (charities.isNotEmpty() || canAdd))
            // toList takes a snapshot before updateData clears and refills charityViewModels, so
            // the diff compares the old rows against the new list.
            notifyDataSetChanged(
                DiffCallback(charityViewModels.toList(), charities),
                updateData = {
                    charityViewModels.clear()
                    charityViewModels.addAll(charities)
                }
            )
        }
    }

    private fun updateSwipeToRefreshLayout(isLoading: Boolean) {
        // This only switches a running spinner off when loading ends and never starts one, so the
        // spinner is driven by a user pull or by manuallyPullToRefreshIfPossible.
        if (binding.swipeToRefreshCharitiesLayout.isRefreshing) {
            binding.swipeToRefreshCharitiesLayout.isRefreshing = isLoading
        }
    }

    // LISTENERS

    private fun onProfileButtonClick(view: View) {
        onProfileButtonClicked?.invoke()
    }

    private fun onTopUpBalanceClick(view: View) {
        delegate?.onTopUpBalanceButtonClicked()
    }

    private fun onRefreshRequested() {
        delegate?.onRefresh()
    }

    // LISTENERS

    class DiffCallback(
        oldList: List<CharityViewModel>,
        newList: List<CharityViewModel>
    ) : BetterDiffCallback<CharityViewModel>(oldList, newList) {

        override fun areContentsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val old = oldList.getOrNull(oldItemPosition)
            val new = newList.getOrNull(newItemPosition)
            // Contents match when both the charity and the amount are equal; an out-of-range
            // position yields null on that side, and two nulls compare equal.
            return old?.charity == new?.charity && old?.amount == new?.amount
        }

        override fun areItemsTheSame(
            oldItemPosition: Int,
            newItemPosition: Int
        ): Boolean {
            val old = oldList.getOrNull(oldItemPosition)
            val new = newList.getOrNull(newItemPosition)
            // Rows are matched as the same item by charityId alone, so an amount change counts as
            // a content change to that row, not as a new row.
            return old?.charityId == new?.charityId
        }
    }

}
