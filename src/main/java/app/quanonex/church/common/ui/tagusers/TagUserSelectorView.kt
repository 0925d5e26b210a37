/*
 * A bottom sheet that lists taggable users in a BetterRecyclerView and slides in and out by
 * animating translationY. The view is both data source and delegate of its recycler, so the
 * recycler reads row count, view type, holder creation and binding from it. notifyDataChanged
 * diffs the current viewModels list against the new one and animates the sheet's margin and
 * padding. Row taps are forwarded through onViewModelClicked. The sheet starts hidden, and
 * isVisible holds only while translationY is exactly 0, so a sheet caught mid-animation counts as
 * hidden.
 */
package app.quanonex.church.common.ui.tagusers

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.setPaddingTop
import app.quanonex.church.common.extension.android.screenHeightInPixels
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.TagUsersSheetBinding
import app.quanonex.church.model.Change

import kotlin.jvm.JvmOverloads

class TagUserSelectorView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context, attributeSet, defStyleAttr), BetterRecyclerView.DataSource, BetterRecyclerView.Delegate {

    private val binding = TagUsersSheetBinding.inflate(layoutInflater, this, true)

    /**
     * Backing list for the rows, replaced only inside notifyDataChanged.
     */
    private val viewModels = mutableListOf<TagUserViewModel>()

    var onViewModelClicked: ((TagUserViewModel) -> (Unit))? = null

    // region Properties

    val isVisible get() = translationY == 0f

    /**
     * Stored in dp units and passed through dp() wherever it is applied to the layout.
     */
    var heightMinusElevation: Int = 0
        private set

    var heightPlusElevation: Int = 0
        private set

    // endregion

    // region Lifecycle

    init {
        // Screens at most 1280 pixels tall use the small sizes. At 1280 px the sheet is 110 + 8 =
        // 118 dp with elevation, and at 1920 px it is 224 + 20 = 244 dp.
        val isSmall = screenHeightInPixels <= 1280
        heightMinusElevation = if (isSmall) 110 else 224
        val elevation = if (isSmall) 8 else 20
        heightPlusElevation = heightMinusElevation + elevation

        with(binding) {
            recyclerView.clipToOutline = true
            recyclerView.dataSource = this@TagUserSelectorView
            recyclerView.delegate = this@TagUserSelectorView
            recyclerView.itemAnimator = null
            recyclerView.elevation = dp(elevation.toFloat())
            recyclerView.layoutParams = (recyclerView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Caps the list height at heightMinusElevation, leaving the elevation part of
                // heightPlusElevation outside the list.
                matchConstraintMaxHeight = dp(heightMinusElevation)
            }
            // Starts pushed down by its full height plus elevation, so nothing shows until show()
            // is called.
            translationY = dp(heightPlusElevation).toFloat()
        }
    }

    // endregion

    // region Public

    fun hide(onComplete: (() -> (Unit))? = null) {
        // Slides back to the same offset set in init. The list is scrolled to the top right away,
        // not at the end of the animation, so the next show starts at the first row.
        animate().translationY(dp(heightPlusElevation).toFloat()).withEndAction { onComplete?.invoke() }.start()
        binding.recyclerView.scrollToTop()
    }

    fun show(onComplete: (() -> (Unit))? = null) {
        animate().translationY(0f).withEndAction { onComplete?.invoke() }.start()
    }

    fun notifyDataChanged(newViewModels: List<TagUserViewModel>) {
        // Ends any transition still running on this view so the new one starts from settled
        // bounds.
        TransitionManager.endTransitions(this)
        // Excludes the recycler's children, so only the sheet's own margin and padding change is
        // animated. The rows change through the diff instead.
        val transition = ParallelAutoTransition().excludeChildren(binding.recyclerView, true)
        beginDelayedTransition(transition)
        // An empty list collapses the margin and padding to 0. A non-empty list gets a 12 dp top
        // margin and 4 dp top padding.
        binding.recyclerView.setMarginTop(if (newViewModels.isEmpty()) 0 else dp(12))
        binding.recyclerView.setPaddingTop(if (newViewModels.isNotEmpty()) dp(4) else 0)
        binding.recyclerView.scrollToTop()
        // The old list is copied with toList so the diff keeps a fixed snapshot while the lambda
        // clears and refills viewModels.
        binding.recyclerView.notifyDataSetChanged(DiffUtilCallback(viewModels.toList(), newViewModels)) {
            viewModels.clear()
            viewModels.addAll(newViewModels)
        }
    }

    // endregion

    // region Internal

    internal class DiffUtilCallback(
        private val oldItems: List<TagUserViewModel>,
        private val newItems: List<TagUserViewModel>,
    ): BetterDiffCallback<TagUserViewModel>(oldItems, newItems) {

        // region BetterDiffCallback

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Uses data class equality, so a row is unchanged only if both the user and the
            // membership flag are equal.
            return oldItems.getOrNull(oldItemPosition) == newItems.getOrNull(newItemPosition)
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows are the same item when their user ids match. An out-of-range position yields
            // null, and two nulls compare equal.
            return oldItems.getOrNull(oldItemPosition)?.user?.id == newItems.getOrNull(newItemPosition)?.user?.id
        }

        // endregion
    }

    // endregion

    // region Extensions

    // region BetterRecyclerView

    override fun numberOfRows(recyclerView: BetterRecyclerView) = viewModels.size

    override fun onRowSelected(recyclerView: BetterRecyclerView, viewHolder: BetterViewHolder, position: Int) {
        // Taps at positions past the end of the list are ignored.
        val viewModel = viewModels.getOrNull(position) ?: return
        onViewModelClicked?.invoke(viewModel)
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        val viewModel = viewModels.getOrNull(position) ?: return

        when (viewHolder) {
            is TagUserRowViewHolder -> {
                viewHolder.updateWith(viewModel)
            }
        }
    }

    override fun prepareViewHolderForReuse(
        view: BetterRecyclerView,
        holder: BetterViewHolder
    ) {
        super<BetterRecyclerView.Delegate>.prepareViewHolderForReuse(view, holder)
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): BetterViewHolder {
        return TagUserRowViewHolder(itemView)
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // Partial bind. It reads only the last payload as a Change holding the old and new view
        // models. Only a change in group membership updates the row, and other differences are
        // left as they are.
        val payload = payloads.last() as Change<*>
        val oldViewModel = payload.oldData as TagUserViewModel
        val newViewModel = payload.newData as TagUserViewModel

        when (viewHolder) {
            is TagUserRowViewHolder -> {
                if (oldViewModel.isGroupMember != newViewModel.isGroupMember) viewHolder.updateGroupMember(newViewModel)
            }
        }
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        // There is a single row type, and its layout id also serves as the view type.
        return R.layout.row_tag_user
    }

    // endregion

    // endregion
}
