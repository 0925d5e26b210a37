/*
 * Shows a horizontal strip of tabs in a BetterRecyclerView: group tabs plus discover and
 * create-group entries, with a separate indicator view laid over the selected group tab. The view
 * is its own data source and delegate. notifyDataChanged diffs new view models against the held
 * list and swaps them in, and the delegate methods read that list to pick layouts, bind holders
 * and route taps to the public callbacks. While a caller feeds onScrollPositionUpdated a nonzero
 * offset, isProgrammaticallyScrolling stays set, so the recycler's scroll listener and item
 * animator leave the indicator alone. Tabs fade as they slide under stickyMyChurchGroupView.
 */
package app.quanonex.church.main.grouptabslayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.screenWidthInPixels
import app.quanonex.church.common.extension.android.children
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.ViewGroupsTabLayoutBinding
import app.quanonex.church.model.Change
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt

class GroupsTabLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attributeSet, defStyleAttr),
    BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    /**
     * Inflating with attachToRoot true makes the layout's views children of this FrameLayout at
     * construction time.
     */
    private val binding = ViewGroupsTabLayoutBinding.inflate(layoutInflater, this, true)

    var onCreateTabSelected: (() -> Unit)? = null
    var onDiscoverTabSelected: (() -> Unit)? = null
    /**
     * Fires only when the group tab that is already selected is tapped again.
     */
    var onTabReselected: ((position: Int) -> Unit)? = null
    /**
     * Fires when a different group tab is tapped, when onScrollStateUpdated settles on a new
     * position, and on every scrollToAndSelectTab call.
     */
    var onTabSelected: ((position: Int) -> Unit)? = null
    /**
     * While this is null, updateAlphaOfTab returns at once and tabs keep whatever alpha they
     * already have.
     */
    var stickyMyChurchGroupView: View? = null

    /**
     * Index into viewModels. It starts at 0 whatever the data is.
     */
    var selectedPosition = 0
        private set

    private val viewModels = ArrayList<TabViewModel>()
    /**
     * Width of one tab, used to centre tabs, move the indicator and decide whether the strip
     * overflows the screen.
     */
    private val itemWidth = dp(80.0f)
    private val centerOfScreen = screenWidthInPixels / 2
    /**
     * Left x that centres an item of itemWidth on the screen: half the screen width minus half of
     * 80dp.
     */
    private val centerForIndicatorX = centerOfScreen - dp(40.0f)
    /**
     * Set by the first nonzero offset in onScrollPositionUpdated and cleared by a zero offset.
     */
    private var isProgrammaticallyScrolling = false

    /**
     * Adapter positions from the first to the last visible item, read fresh on each access.
     */
    private val visibleTabPositions
        get() = IntRange(
            binding.groupsTabLayoutRecyclerView.findFirstVisibleItemPosition(),
            binding.groupsTabLayoutRecyclerView.findLastVisibleItemPosition()
        )

    init {
        binding.groupsTabLayoutRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A zero horizontal delta resets every child to full alpha; any other delta
                // recomputes the fade. This runs even during programmatic scrolling.
                updateAlphaOfTabs(dx == 0)

                if (isProgrammaticallyScrolling) {
                    return
                }

                binding.groupsTabLayoutIndicator.run {
                    // Shifts the indicator opposite to the content so it stays over the same tab.
                    // For example, dx = 30 moves it 30px left.
                    translationX -= dx
                }
            }
        })
        // When a tab's add, move or change animation ends, the indicator snaps to the selected
        // group tab's x and is shown. This is how it reappears after notifyDataChanged hides it.
        binding.groupsTabLayoutRecyclerView.itemAnimator = object : DefaultItemAnimator() {
            override fun onAnimationFinished(viewHolder: RecyclerView.ViewHolder) {
                if (isProgrammaticallyScrolling) {
                    return
                }
                (viewModels.getOrNull(viewHolder.absoluteAdapterPosition) as? GroupTabViewModel)?.also { viewModel ->
                    if (viewModel.isSelected) {
                        binding.groupsTabLayoutIndicator.run {
                            translationX = viewHolder.itemView.x
                            visibility = View.VISIBLE
                        }
                    }
                }
                // Runs for every finished holder, including the discover and create tabs.
                updateAlphaOfTab(viewHolder.itemView)
            }
        }
        binding.groupsTabLayoutRecyclerView.dataSource = this
        binding.groupsTabLayoutRecyclerView.delegate = this

        binding.groupsTabLayoutIndicator.run {
            visibility = View.INVISIBLE
        }
    }

    private fun hideIndicator() {
        binding.groupsTabLayoutIndicator.run {
            visibility = View.INVISIBLE
        }
    }

    /**
     * The offset puts the tab's left edge at half the view width minus half a tab, which centres
     * it. With width 1080 and itemWidth 210, the offset is 435.
     */
    private fun scrollTo(position: Int) {
        binding.groupsTabLayoutRecyclerView.scrollToPositionWithOffset(
            position,
            (width / 2 - (itemWidth / 2)).toInt()
        )
    }

    /**
     * Fades a tab in proportion to how far its left edge is past the sticky view. With a visible
     * sticky view 200px wide, x = 50 gives alpha 0.25, x = 200 gives 1, and any negative x gives
     * 0. When the sticky view is not visible, only negative x changes alpha.
     */
    private fun updateAlphaOfTab(tab: View) {

        val stickyMyChurchGroupTab =
            stickyMyChurchGroupView ?: return

        val tabHiddenBehindLeftEdge = tab.x < 0

        val shouldBecomeTransparent =
            stickyMyChurchGroupTab.visibility == View.VISIBLE &&
                    stickyMyChurchGroupTab.width >= tab.x

        val alpha = when {
            tabHiddenBehindLeftEdge -> 0f
            shouldBecomeTransparent -> {
                val availableWidth =
                    stickyMyChurchGroupTab.width

                val proportion = tab.x / availableWidth

                // min caps the result at full opacity.
                abs(min(proportion, 1f))
            }
            else -> 1f
        }

        tab.alpha = alpha
    }

    private fun updateAlphaOfTabs(reset: Boolean = false) {

        // Skips the work while detached, for example when data arrives before the view is
        // attached.
        if (!isAttachedToWindow) {
            return
        }

        binding.groupsTabLayoutRecyclerView.children.forEach { child ->

            if (reset) {

                child.alpha = 1f

            } else {

                updateAlphaOfTab(
                    tab = child
                )

            }
        }
    }

    /**
     * Compares the total tab width with the screen width, not with this view's width. Five 80dp
     * tabs on a 360dp screen give 400 > 360, so the strip is scrollable.
     */
    fun isScrollable(numberOfTabs: Int): Boolean {
        return numberOfTabs * itemWidth > screenWidthInPixels
    }

    fun notifyDataChanged(newViewModels: List<TabViewModel>) {

        val isScrollable = isScrollable(numberOfTabs = newViewModels.size)

        run {

            // Yields -1 when no group tab is marked selected, and the current selection is then
            // kept.
            val newSelectedPosition =
                newViewModels.indexOfFirst {

                    it is GroupTabViewModel &&
                            it.isSelected

                }

            val selectedHasChangedButIsNotHome =
                newSelectedPosition > -1 &&
                        selectedPosition != newSelectedPosition

            // With no new selection, hiding and scrolling are skipped, but the diff below still
            // runs.
            if (!selectedHasChangedButIsNotHome) {
                return@run
            }

            selectedPosition =
                newSelectedPosition

            // The indicator stays hidden until the item animator's onAnimationFinished places it
            // on the selected tab.
            hideIndicator()

            // A strip that fits on screen has every alpha reset to 1. A scrollable one has its
            // fades recomputed.
            updateAlphaOfTabs(
                reset = !isScrollable
            )

            // This scroll happens before the list is swapped, so the position refers to
            // newViewModels.
            scrollTo(
                position = selectedPosition
            )
        }

        // The snapshot keeps the diff's old list unchanged when viewModels is cleared and refilled
        // below.
        val diff = DiffCallback(viewModels.toList(), newViewModels)

        // viewModels, which every delegate method reads, is replaced only inside the block passed
        // along with the diff.
        binding.groupsTabLayoutRecyclerView.notifyDataSetChanged(diff) {
            viewModels.clear()
            viewModels.addAll(newViewModels)
        }
    }

    // region Delegate

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return viewModels.size
    }

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {

        // Taps on positions beyond the current list are ignored.
        val viewModel = viewModels.getOrNull(position) ?: return

        when (viewModel) {

            is GroupTabViewModel -> {

                val isReselected =
                    selectedPosition == position

                when {

                    isReselected -> {

                        onTabReselected?.invoke(position)

                    }

                    else -> {

                        selectedPosition =
                            position

                        onTabSelected?.invoke(position)

                    }
                }
            }

            is DiscoverTabViewModel -> {

                onDiscoverTabSelected?.invoke()

            }

            is CreateGroupTabViewModel -> {

                onCreateTabSelected?.invoke()

            }
        }
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // May be null. The branch below then binds the holder as the create-group tab.
        val viewModel = viewModels.getOrNull(position)

        when {

            viewModel is GroupTabViewModel &&
                    viewHolder is GroupTabViewHolder -> {

                viewHolder.updateWith(
                    viewModel = viewModel
                )

            }

            viewHolder is CreateGroupOrDiscoverTabViewHolder -> {

                viewHolder.updateWith(
                    type = if (viewModel is DiscoverTabViewModel) TabType.DISCOVER
                    else TabType.CREATE_GROUP
                )

            }
        }
    }

    /**
     * Uses layout resource ids as view types, and viewHolderForItemView maps them back. Every row
     * that is not a group tab, including an out-of-range one, gets the create-or-discover layout.
     */
    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {

        return if (viewModels.getOrNull(position) is GroupTabViewModel) {

            R.layout.view_group_tab
        } else {

            R.layout.view_create_or_discover_groups_tab
        }
    }

    /**
     * Partial rebind that applies only to group tab holders. It reads the first payload as the
     * Change built by DiffCallback.getChangePayload and updates only the fields that differ; badge
     * and image updates pass true.
     */
    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        if (viewHolder !is GroupTabViewHolder) return

        val change = payloads.firstOrNull() as Change<GroupTabViewModel>

        val oldViewModel = change.oldData as GroupTabViewModel
        val newViewModel = change.newData as GroupTabViewModel

        if (oldViewModel.badge != newViewModel.badge) {
            viewHolder.updateBadge(newViewModel.badge, true)
        }

        if (oldViewModel.image != newViewModel.image) {
            viewHolder.updateImage(newViewModel.image, true)
        }

        if (oldViewModel.name != newViewModel.name) {
            viewHolder.updateName(newViewModel.name)
        }

        if (oldViewModel.isSelected != newViewModel.isSelected) {
            viewHolder.updateIsSelected(newViewModel.isSelected)
        }
    }

    override fun viewHolderForItemView(recyclerView: BetterRecyclerView, itemView: View, viewType: Int): BetterViewHolder {
        return if (viewType == R.layout.view_group_tab) GroupTabViewHolder(itemView)
        else CreateGroupOrDiscoverTabViewHolder(itemView)
    }

    // endregion
    // region Public

    fun onScrollPositionUpdated(position: Int, positionOffset: Float) {
        // A zero offset means the swipe has settled, so the scroll listener and animator regain
        // control of the indicator.
        if (positionOffset == 0.0f) {
            isProgrammaticallyScrolling = false
            return
        }
        // Rounds to the nearer tab: position 2 with offset 0.6 gives 3, and with offset 0.4 gives
        // 2.
        val targetPosition = (position + positionOffset).roundToInt()
        if (targetPosition < 0 || targetPosition > viewModels.size) {
            return
        }
        isProgrammaticallyScrolling = true
        // Each visible group tab is told whether it is the target, so the text colour follows the
        // swipe.
        visibleTabPositions.forEach { visibleTabPosition ->
            (binding.groupsTabLayoutRecyclerView.findViewHolderForAdapterPosition(visibleTabPosition) as? GroupTabViewHolder)
                ?.hideIndicatorAndUpdatedSelectedTextColor(visibleTabPosition == targetPosition)
        }
        // If the tab for position is not laid out, the recycler jumps there and this call stops. A
        // later call can then find the holder.
        val holder = binding.groupsTabLayoutRecyclerView.findViewHolderForAdapterPosition(position) as? GroupTabViewHolder ?: run {
            binding.groupsTabLayoutRecyclerView.scrollToPosition(position)
            return
        }

        // Interpolates between this tab and the next. With x = 100, itemWidth = 200 and offset
        // 0.5, the result is 200.
        var indicatorTargetX = holder.itemView.x + itemWidth * positionOffset

        // Distance from the interpolated tab centre to the view centre, so scrolling by it centres
        // that point. With width 1000, itemWidth 200, x 300 and offset 0.5, the result is 100 +
        // 300 - 500 + 100 = 0, so no scroll.
        val scrollAmountX =
            itemWidth / 2 + holder.itemView.x - width / 2 + (itemWidth * positionOffset).toInt()

        // Both checks read the scroll range before scrollBy below. The first means the list is not
        // at its start; the second means it is at its end.
        val isScrollable = binding.groupsTabLayoutRecyclerView.canScrollHorizontally(-1)
        val isScrollEnd = !binding.groupsTabLayoutRecyclerView.canScrollHorizontally(1)

        // Rounds away from zero, so 2.3 becomes 3 and -2.3 becomes -3.
        val scrollAmount = (if (scrollAmountX < 0) floor(scrollAmountX.toDouble()) else ceil(scrollAmountX.toDouble())).toFloat().toInt()

        binding.groupsTabLayoutRecyclerView.scrollBy(scrollAmount, 0)

        binding.groupsTabLayoutIndicator.run {
            visibility = View.VISIBLE
        }

        // In the middle range the tab is centred, so the indicator is pinned at screen centre. At
        // either end the list cannot scroll further, so the indicator follows the interpolated x.
        if (!isScrollEnd && isScrollable) {
            indicatorTargetX = centerForIndicatorX
        }

        binding.groupsTabLayoutIndicator.run {
            translationX = indicatorTargetX
        }
    }

    fun onScrollStateUpdated(scrollState: Int, position: Int) {
        // Treats 0 as settled, the idle value in the platform's scroll-state constants, and
        // reports only a real change of position.
        if (scrollState == 0 && position != selectedPosition) {
            selectedPosition = position
            onTabSelected?.invoke(selectedPosition)
        }
    }

    /**
     * Sets the selection and fires the callback at once, without waiting for the smooth scroll to
     * finish or checking whether the position changed.
     */
    fun scrollToAndSelectTab(position: Int) {
        selectedPosition = position
        binding.groupsTabLayoutRecyclerView.smoothScrollToPosition(position)
        onTabSelected?.invoke(selectedPosition)
    }

    // endregion
    // region Nested

    class DiffCallback(
        oldList: List<TabViewModel>,
        newList: List<TabViewModel>
    ) :
        BetterDiffCallback<TabViewModel>(oldList, newList) {

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)

            return oldItem == newItem
        }

        /**
         * Group tabs match by id; other tabs match by type, so the discover and create entries
         * keep their identity across updates.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

            val oldItem = oldList.getOrNull(oldItemPosition)
            val newItem = newList.getOrNull(newItemPosition)

            return when {
                oldItem is GroupTabViewModel &&
                        newItem is GroupTabViewModel -> oldItem.id == newItem.id
                else -> oldItem?.type == newItem?.type
            }
        }

        /**
         * A Change payload is produced only between two group tabs, giving the payload bind both
         * versions to compare. Any other pair returns null.
         */
        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {

            val oldItem = oldList.getOrNull(oldItemPosition) ?: return null
            val newItem = newList.getOrNull(newItemPosition) ?: return null

            return if (oldItem is GroupTabViewModel &&
                newItem is GroupTabViewModel
            ) {
                Change(oldItem, newItem)
            } else {
                null
            }
        }
    }

    // endregion
}
