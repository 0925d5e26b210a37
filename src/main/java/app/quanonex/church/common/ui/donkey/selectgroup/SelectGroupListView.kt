/*
 * An overlay that shows a list of groups over a select-group button with a circular reveal and
 * reports which group was tapped. Each public show overload reads the button's screen position,
 * width, height and margins and passes them to a private show. That show positions the list
 * container, refreshes the rows and animates the dismiss layer and the container in, while hide
 * runs both animations in reverse. Rows come from the groups property through the
 * BetterRecyclerView data source and delegate callbacks, with DiffCallback comparing the last
 * shown list against the current one. The Delegate is told before the list appears and after the
 * hide animation finishes.
 */
package app.quanonex.church.common.ui.donkey.selectgroup

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.widget.FrameLayout

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.animation.addOnAnimationEndListener
import app.quanonex.church.common.extension.android.animation.addOnAnimationStartListener
import app.quanonex.church.common.extension.android.animation.alphaAnimator
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.locationOnScreen as pointOnScreen // View has a hidden member of that name in android-all
import app.quanonex.church.common.extension.android.setMarginBottom
import app.quanonex.church.common.extension.android.setMarginEnd
import app.quanonex.church.common.extension.android.setMarginStart
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.ui.recyclerview.BetterDiffCallback
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.SelectGroupListViewBinding
import app.quanonex.church.model.Group
import app.quanonex.church.model.Position

import kotlin.math.hypot

class SelectGroupListView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr),
    BetterRecyclerView.DataSource,
    BetterRecyclerView.Delegate {

    var delegate: Delegate? = null
    var onGroupSelected: ((Group) -> Unit)? = null

    private val binding = SelectGroupListViewBinding.inflate(layoutInflater, this, true)
    /**
     * The list last handed to the recycler view, so the next diff is computed against what the
     * rows currently show; only updateRecyclerView changes it.
     */
    private var previousGroups: List<Group> = listOf()
    /**
     * Milliseconds shared by the fade and reveal animations in both show and hide, so they run in
     * step.
     */
    private val duration = 300L
    /**
     * The reveal origin within the container, recomputed on each show.
     */
    private var animationCenterX: Int = 0
    private var animationCenterY: Int = 0

    /**
     * Setting this diffs against previousGroups right away, whether or not the overlay is showing.
     */
    var groups: List<Group> = listOf()
        set(value) {
            field = value
            updateRecyclerView()
        }

    init {
        // INVISIBLE rather than GONE keeps the view in layout while nothing is drawn.
        visibility = View.INVISIBLE

        // Clips the rows to the container's outline.
        binding.selectGroupListContainer.clipToOutline = true

        // Tapping the layer behind the list closes it without selecting anything.
        binding.selectGroupDismissView.setOnClickListener { hide() }

        binding.selectGroupRecyclerview.dataSource = this
        binding.selectGroupRecyclerview.delegate = this
    }

    override fun numberOfRows(recyclerView: BetterRecyclerView): Int {
        return groups.size
    }

    override fun onRowSelected(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // A position outside the current list is ignored, with no callback and no hide.
        val group = groups.getOrNull(position) ?: return
        // The callback runs before hide starts, so the overlay is still on screen when it fires.
        onGroupSelected?.invoke(group)
        hide()
    }

    /**
     * Margins fall back to 0 when the button's layout params are not MarginLayoutParams.
     */
    fun show(selectGroupButton: SelectGroupButton, touchDownPosition: Position) {
        val locationOnScreen = selectGroupButton.pointOnScreen
        val totalWidth = selectGroupButton.containerWidth
        val height = selectGroupButton.height
        val marginStart = (selectGroupButton.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
        val marginEnd = (selectGroupButton.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0

        show(
            locationOnScreen = locationOnScreen,
            totalWidth = totalWidth,
            height = height,
            marginStart = marginStart,
            marginEnd = marginEnd,
            touchDownPosition = touchDownPosition
        )
    }

    fun show(selectGroupButtonSmall: SelectGroupButtonSmall, touchDownPosition: Position) {
        val locationOnScreen = selectGroupButtonSmall.pointOnScreen
        val totalWidth = selectGroupButtonSmall.containerWidth
        val height = selectGroupButtonSmall.height
        val marginStart = (selectGroupButtonSmall.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
        val marginEnd = (selectGroupButtonSmall.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0

        show(
            locationOnScreen = locationOnScreen,
            totalWidth = totalWidth,
            height = height,
            marginStart = marginStart,
            marginEnd = marginEnd,
            touchDownPosition = touchDownPosition
        )
    }

    /**
     * Diff from previousGroups to groups, then record groups so the next diff starts from the list
     * now displayed.
     */
    private fun updateRecyclerView() {
        binding.selectGroupRecyclerview.notifyDataSetChanged(
            DiffCallback(previousGroups, groups)
        )
        previousGroups = groups
    }

    private fun show(
        locationOnScreen: Point,
        totalWidth: Int,
        height: Int,
        marginStart: Int,
        marginEnd: Int,
        touchDownPosition: Position
    ) {
        delegate?.onShowSelectGroupListView()

        // Refreshes even if groups did not change, in which case diffing two equal lists yields no
        // row updates.
        updateRecyclerView()

        // Reveal from the touch point only when the touch lies within the button's width
        val buttonFullyVisible = locationOnScreen.x <= touchDownPosition.x.toInt() && touchDownPosition.x.toInt() <= locationOnScreen.x + totalWidth
        // The container's diagonal, so a circle of this radius covers the whole container from any
        // center inside it. For example, 300 by 400 gives 500. It uses the container's size before
        // the margins set below are applied.
        val revealRadius = hypot(binding.selectGroupListContainer.width.toDouble(), binding.selectGroupListContainer.height.toDouble()).toFloat()
        // The touch x is used as the reveal x as it stands. For a button at x 16 and 300 wide, a
        // touch at 100 gives 100, and a touch at 400 gives 0, the left edge.
        animationCenterX = if (buttonFullyVisible) touchDownPosition.x.toInt() else 0
        // Half the button height, since the container's top margin below lines it up with the
        // button's top.
        animationCenterY = height / 2

        // The container's top matches the button's screen y, and the bottom keeps 72 dp free.
        binding.selectGroupListContainer.setMarginTop(locationOnScreen.y)
        binding.selectGroupListContainer.setMarginStart(marginStart)
        binding.selectGroupListContainer.setMarginEnd(marginEnd)
        binding.selectGroupListContainer.setMarginBottom(dp(72))

        // The root must be visible before the animations start, or neither can be seen.
        visibility = View.VISIBLE
        binding.selectGroupDismissView.alphaAnimator(1.0f)
            .setDuration(duration)
            .start()
        // The container becomes visible only as the reveal starts, so it is not drawn at full size
        // before growing from radius 0.
        ViewAnimationUtils.createCircularReveal(binding.selectGroupListContainer, animationCenterX, animationCenterY, 0.0f, revealRadius)
            .addOnAnimationStartListener { binding.selectGroupListContainer.visibility = View.VISIBLE }
            .setDuration(duration)
            .start()
    }

    fun hide() {
        val hideRadius = hypot(binding.selectGroupListContainer.width.toDouble(), binding.selectGroupListContainer.height.toDouble()).toFloat()
        binding.selectGroupDismissView.alphaAnimator(0.0f)
            .setDuration(duration)
            .start()
        // Collapses toward the container's top-left corner, not back to the touch point.
        ViewAnimationUtils.createCircularReveal(binding.selectGroupListContainer, 0, 0, hideRadius, 0.0f)
            .addOnAnimationEndListener {
                // Once the animation ends, the container is removed from layout, the root is
                // hidden, and only then is the delegate told.
                binding.selectGroupListContainer.visibility = View.GONE
                visibility = View.INVISIBLE
                delegate?.onSelectGroupListViewHidden()
            }
            .setDuration(duration)
            .start()
    }

    override fun viewTypeForRow(recyclerView: BetterRecyclerView, position: Int): Int {
        return R.layout.row_select_group
    }

    override fun viewHolderForItemView(
        recyclerView: BetterRecyclerView,
        itemView: View,
        viewType: Int
    ): SelectGroupRowViewHolder {
        return SelectGroupRowViewHolder(itemView)
    }

    override fun prepareViewHolderForDisplay(
        recyclerView: BetterRecyclerView,
        viewHolder: BetterViewHolder,
        position: Int
    ) {
        // An out-of-range position leaves the holder's previous content in place.
        val group = groups.getOrNull(position) ?: return
        (viewHolder as SelectGroupRowViewHolder).updateWith(group)
    }

    /**
     * getOrNull turns an out-of-range index into null, and two nulls compare as equal.
     */
    class DiffCallback(oldList: List<Group>, newList: List<Group>) : BetterDiffCallback<Group>(oldList, newList) {

        /**
         * Only image, name, approved-member count and selection are compared, so changes to other
         * fields do not rebind a row.
         */
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList.getOrNull(oldItemPosition)
            val new = newList.getOrNull(newItemPosition)
            return old?.image == new?.image &&
                old?.name == new?.name &&
                old?.numberOfApprovedMembers == new?.numberOfApprovedMembers &&
                old?.isSelected == new?.isSelected
        }

        /**
         * Rows are matched by id, so a group whose id stays the same is updated in place rather
         * than replaced.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val old = oldList.getOrNull(oldItemPosition)
            val new = newList.getOrNull(newItemPosition)
            return old?.id == new?.id
        }
    }

    /**
     * Both callbacks have empty defaults, so implementers override only the ones they need.
     */
    interface Delegate {
        fun onShowSelectGroupListView() {}
        fun onSelectGroupListViewHidden() {}
    }

}
