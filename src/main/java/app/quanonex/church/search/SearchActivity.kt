/*
 * Displays search results in a list, sends the user's input to `delegate` and reads result rows
 * from `dataSource`. Typing resets paging and scroll, then reports the query. The delegate's side
 * later calls `updateUI`, which diffs the data source's rows against a local copy. Each row's view
 * model type picks a layout, the layout picks a view holder, and full binds attach click handlers
 * while payload binds redraw only changed fields. `delegate` and `dataSource` must be assigned
 * before `onCreate`, because it reads `canCreateGroups` and calls `updateUI`.
 */
package app.quanonex.church.search

import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.hideKeyboard
import app.quanonex.church.common.extension.android.maxNumberOfColumns
import app.quanonex.church.common.extension.android.requestFocusAndShowKeyboard
import app.quanonex.church.common.extension.core.debounceHandler
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.recyclerview.EndlessScrollListener
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.common.ui.transition.TransitionType
import app.quanonex.church.databinding.ActivitySearchBinding
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.model.Change
import app.quanonex.church.search.viewholders.SearchGroupsViewHolder
import app.quanonex.church.search.viewholders.SearchLoadingRowViewHolder
import app.quanonex.church.search.viewholders.SearchMyAndDiscoverGroupsViewHolder
import app.quanonex.church.search.viewholders.SearchPostOrCommentViewHolder
import app.quanonex.church.search.viewholders.SearchSectionRowViewHolder

class SearchActivity : DonkeyBaseActivity(), SearchView, BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {
    override lateinit var delegate: SearchView.Delegate
    override lateinit var dataSource: SearchView.DataSource
    /**
     * Local copy of the rows the list reads. It is replaced only inside the `notifyDataSetChanged`
     * block, so counts and positions stay in step with what the recycler view was last told.
     */
    private val viewModels = mutableListOf<SearchViewModel>()
    private lateinit var binding: ActivitySearchBinding
    /**
     * Asks the delegate for the next page near the end of the list. Its state is reset on every
     * query change so the new results are paged from the start.
     */
    private val endlessScrollListener = object : EndlessScrollListener() {
        override fun onLoadMore() {
            delegate.onLoadMore()
        }
    }
    /**
     * Runs 300 ms after the last call. It reads `dataSource` when it fires, not when scheduled, so
     * the panel reflects the latest rows. The transition excludes the list so only the no-results
     * views animate.
     */
    private val noResultsDebounceHandler = debounceHandler(300L, this) {
        beginDelayedTransition(ParallelAutoTransition().excludeTarget(binding.recyclerView, true))
        binding.noResultsContainer.isVisible = dataSource.viewModels().isEmpty()
    }

    /**
     * Read from the data source on every access, never cached.
     */
    private val canCreateGroups: Boolean
        get() = dataSource.canCreateGroups()

    override fun onCreate() {
        super.onCreate()

        binding = ActivitySearchBinding.inflate(layoutInflater)
        @Suppress("MagicNumber")
        setContentView(binding.root)
        initialiseToolbar(R.drawable.ic_back, "")
        binding.clearSearchButton.setOnClickListener {
            binding.searchEditText.setText("")
            binding.searchEditText.requestFocusAndShowKeyboard()
        }
        // Order matters: paging state and scroll position are reset before the delegate hears the
        // new query, so loading for the new results starts from the top.
        binding.searchEditText.onTextChangedListener = { text ->
            endlessScrollListener.resetState()
            binding.recyclerView.scrollToTop()
            delegate.onSearchQueryChanged(text)
            binding.clearSearchButton.isVisible = text.isNotEmpty()
        }
        binding.searchEditText.requestFocusAndShowKeyboard()
        binding.recyclerView.addOnScrollListener(endlessScrollListener)
        binding.recyclerView.showElevationWhenScrollViewIsBelowToolbar = true
        // No item animator, so diffed changes and in-place payload updates show without row
        // animations.
        binding.recyclerView.itemAnimator = null
        binding.recyclerView.dataSource = this
        binding.recyclerView.delegate = this
        binding.noResultsDescriptionTextView.isVisible = canCreateGroups
        binding.createGroupCard.isVisible = canCreateGroups
        binding.createGroupCard.setOnClickListener { delegate.onCreateGroupButtonClicked() }
        // First fill, not animated; needs `dataSource` already set.
        updateUI(false)
    }

    /**
     * Hides the keyboard before closing with the modal pop transition.
     */
    override fun navigateBack() {
        hideKeyboard()
        finish(TransitionType.MODAL_POP)
    }

    override fun onBackButtonClicked() {
        delegate.onBackButtonClicked()
    }

    /**
     * Counts the local copy, not the data source, so the count matches the rows last applied by
     * the diff.
     */
    override fun numberOfRows(recyclerView: BetterRecyclerView) = viewModels.count()

    override fun numberOfColumns() = maxNumberOfColumns

    /**
     * `getOrNull` maps an out-of-range position, or any unlisted model such as a loading row, to
     * the loading layout.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int = when (viewModels.getOrNull(position)) {
        is SearchSectionViewModel -> R.layout.activity_search_section_row
        is SearchMyGroupsViewModel, is SearchDiscoverGroupsViewModel -> R.layout.activity_search_groups
        is SearchMyAndDiscoverGroupsViewModel -> R.layout.activity_search_my_and_discover_groups
        is SearchPostOrCommentViewModel -> R.layout.activity_search_post_or_comment
        else -> R.layout.row_loading
    }

    /**
     * The layout id doubles as the view type, and any unknown id gets a loading row holder.
     */
    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder = when (viewType) {
        R.layout.activity_search_section_row -> SearchSectionRowViewHolder(itemView)
        R.layout.activity_search_groups -> SearchGroupsViewHolder(itemView)
        R.layout.activity_search_my_and_discover_groups -> SearchMyAndDiscoverGroupsViewHolder(itemView)
        R.layout.activity_search_post_or_comment -> SearchPostOrCommentViewHolder(itemView)
        else -> SearchLoadingRowViewHolder(itemView)
    }

    /**
     * Full bind. The model type and holder type must match as a pair; any other pair leaves the
     * holder untouched. Each closure object receives `delegate` for that row kind's clicks.
     */
    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        val viewModel = viewModels.getOrNull(position)
        if (viewModel is SearchSectionViewModel && viewHolder is SearchSectionRowViewHolder) {
            viewHolder.updateWith(viewModel)
        } else if (viewModel is SearchMyGroupsViewModel && viewHolder is SearchGroupsViewHolder) {
            viewHolder.onGroupClickListener = SearchActivityPrepareViewHolderForDisplayClosure(delegate)
            viewHolder.updateWith(viewModel)
        } else if (viewModel is SearchDiscoverGroupsViewModel && viewHolder is SearchGroupsViewHolder) {
            viewHolder.onGroupClickListener = SearchActivityPrepareViewHolderForDisplayClosure2(delegate)
            viewHolder.updateWith(viewModel)
        } else if (viewModel is SearchMyAndDiscoverGroupsViewModel && viewHolder is SearchMyAndDiscoverGroupsViewHolder) {
            viewHolder.onGroupClickListener = SearchActivityPrepareViewHolderForDisplayClosure3(delegate)
            // This holder also receives the parent list.
            viewHolder.updateWith(binding.recyclerView, viewModel)
        } else if (viewModel is SearchPostOrCommentViewModel && viewHolder is SearchPostOrCommentViewHolder) {
            // The lambda captures this bind's `viewModel`, so the delegate learns which post or
            // comment owned the tapped media.
            viewHolder.onImageOrVideoClicked = { imageOrVideo -> delegate.onImageOrVideoSelected(viewModel, imageOrVideo) }
            viewHolder.onPdfButtonClicked = SearchActivityPrepareViewHolderForDisplayClosure5(delegate)
            viewHolder.onLinkPreviewClicked = SearchActivityPrepareViewHolderForDisplayClosure6(delegate)
            viewHolder.updatedWith(viewModel)
        }
    }

    @Suppress("MagicNumber")
    override fun updateUI(animated: Boolean) {
        // Fresh rows from the data source; the field of the same name still holds the old ones.
        val viewModels = dataSource.viewModels()
        // Always schedules the debounced empty check. If there is more than one row, the panel is
        // hidden at once. With exactly one row, for example a lone loading row, it stays as it is
        // until the debounced check hides it.
        noResultsDebounceHandler.invoke()
        if (viewModels.count() > 1) binding.noResultsContainer.isVisible = false
        // `toList` snapshots the old rows because the block below empties and refills the same
        // list.
        binding.recyclerView.notifyDataSetChanged(DiffUtilCallback(this.viewModels.toList(), viewModels)) {
            this.viewModels.clear()
            this.viewModels.addAll(viewModels)
        }
    }

    /**
     * Only post or comment rows react to a tap; other rows and stale positions are ignored.
     */
    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        val viewModel = viewModels.getOrNull(position) ?: return
        if (viewModel is SearchPostOrCommentViewModel) delegate.onPostOrCommentSelected(viewModel)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // The toolbar's home button goes through the delegate instead of finishing here;
            // closing happens when the delegate calls `navigateBack`.
            delegate.onBackButtonClicked()
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * Partial bind. It expects at least one payload, and the first must be the `Change` built by
     * `getChangePayload`. `first()` throws on an empty list.
     */
    override fun prepareViewHolderForDisplay(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int, payloads: List<Any>) {
        val change = payloads.first() as Change<*>
        val old = change.oldData as SearchViewModel
        val new = change.newData as SearchViewModel
        if (old is SearchSectionViewModel && new is SearchSectionViewModel && viewHolder is SearchSectionRowViewHolder) viewHolder.updateWith(new)
        if (old is SearchMyGroupsViewModel && new is SearchMyGroupsViewModel && viewHolder is SearchGroupsViewHolder) viewHolder.updateWith(new)
        if (old is SearchDiscoverGroupsViewModel && new is SearchDiscoverGroupsViewModel && viewHolder is SearchGroupsViewHolder) viewHolder.updateWith(new)
        if (old is SearchPostOrCommentViewModel && new is SearchPostOrCommentViewModel && viewHolder is SearchPostOrCommentViewHolder) {
            // Each field is compared separately so only changed parts are redrawn. The PDF part is
            // also redrawn when the PDF list itself changes.
            if (old.spannableCreatorName != new.spannableCreatorName) viewHolder.updateCreatorName(new)
            if (old.spannableMessage != new.spannableMessage) viewHolder.updateMessage(new)
            if (old.postOrComment.pdfs != new.postOrComment.pdfs || old.spannablePdfName != new.spannablePdfName) viewHolder.updatePdf(new)
            if (old.spannableLinkPreviewTitle != new.spannableLinkPreviewTitle || old.spannableLinkPreviewDescription != new.spannableLinkPreviewDescription) viewHolder.updateLinkPreview(new)
        }
    }

    /**
     * Identity rules for diffing. For example, a post with id 7 at old position 2 and new position
     * 5 counts as the same item moved, then gets content-compared.
     */
    class DiffUtilCallback(private var oldItems: List<SearchViewModel>, private var newItems: List<SearchViewModel>) : BetterDiffCallback<SearchViewModel>(oldItems, newItems) {
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldItems.getOrNull(oldItemPosition) ?: return false
            val new = newItems.getOrNull(newItemPosition) ?: return false
            // Sections match by `type`. The my-groups and discover-groups rows match any row of
            // their own kind, so each is treated as a single updatable item. Posts and comments
            // match by id, and loading rows match each other. Out-of-range positions never match.
            return if (old is SearchSectionViewModel && new is SearchSectionViewModel) old.type == new.type
            else if (old is SearchMyGroupsViewModel && new is SearchMyGroupsViewModel) true
            else if (old is SearchDiscoverGroupsViewModel && new is SearchDiscoverGroupsViewModel) true
            else if (old is SearchPostOrCommentViewModel && new is SearchPostOrCommentViewModel) old.postOrComment.id == new.postOrComment.id
            else old is SearchLoadingViewModel && new is SearchLoadingViewModel
        }

        /**
         * Uses the view models' equality. Two out-of-range positions compare `null == null` and
         * count as equal.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        /**
         * Both old and new models are packed into a `Change`, which the payload bind unpacks to
         * decide which fields to redraw.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val old = oldItems.getOrNull(oldItemPosition) ?: return null
            val new = newItems.getOrNull(newItemPosition) ?: return null
            return Change(old, new)
        }
    }
}
