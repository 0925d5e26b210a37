/*
 * Lays out the my and discover group sections by inflating one tile per group straight into each
 * section's LinearLayout. Each updateWith call discards and rebuilds every tile. Both sections
 * share padding and margins worked out from the parent, the tile width and the column count.
 * Tapping a tile forwards its group to onGroupClickListener.
 */
package app.quanonex.church.search.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.core.view.updatePadding

import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.common.extension.android.maxNumberOfColumns
import app.quanonex.church.common.extension.android.setMarginHorizontal
import app.quanonex.church.common.extension.android.setScaleEffectOnTouch
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.extension.widget.recyclerview.layoutInflater
import app.quanonex.church.common.extension.widget.recyclerview.resources
import app.quanonex.church.common.ui.recyclerview.BetterGridRecyclerView
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSearchGroupBinding
import app.quanonex.church.databinding.RowSearchMyAndDiscoverGroupsBinding
import app.quanonex.church.search.SearchMyAndDiscoverGroupsViewModel
import app.quanonex.church.search.models.SearchGroup

class SearchMyAndDiscoverGroupsViewHolder(itemView: View) : BetterViewHolder(itemView) {
    override var hasDivider = false

    var onGroupClickListener: ((group: SearchGroup) -> Unit)? = null

    private val binding = RowSearchMyAndDiscoverGroupsBinding.bind(itemView)

    init {
        // clipToOutline clips each section's children to that layout's outline, such as a rounded
        // background.
        binding.myGroupsLinearLayout.clipToOutline = true
        binding.discoverGroupsLinearLayout.clipToOutline = true
    }

    private fun getRowSearchGroupBinding(group: SearchGroup): RowSearchGroupBinding {
        val rowSearchGroupBinding = RowSearchGroupBinding.inflate(layoutInflater)

        // Image
        val url = FileApiImpl.fileUrl(group.image?.thumbnailKey)
        if (url == null) rowSearchGroupBinding.placeholderImageView.isVisible = true
        else rowSearchGroupBinding.imageView.loadThumbnail(url)

        // Name
        rowSearchGroupBinding.textView.text = group.name

        // Click listener
        rowSearchGroupBinding.root.setScaleEffectOnTouch()
        // The listener is read at click time, so one assigned after updateWith still receives
        // taps.
        rowSearchGroupBinding.root.setOnClickListener {
            onGroupClickListener?.invoke(group)
        }

        return rowSearchGroupBinding
    }

    fun updateWith(parent: ViewGroup, viewModel: SearchMyAndDiscoverGroupsViewModel) {
        // Destructuring takes the view model's first two components: the my and discover lists.
        val (myGroups, discoverGroups) = viewModel

        // Calculate inter item spacing
        val interItemSpacing = BetterGridRecyclerView.calculateInterItemSpacing(
            parent = parent,
            itemWidth = SearchGroupRowViewHolder.itemWidth(resources),
            numberOfColumns = context.maxNumberOfColumns,
            additionalMargin = dp(32),
        )
        // Half the spacing goes to the layout's side padding and half to each tile's side margins.
        // For example, 12 px spacing gives 6 px padding and 6 px margins, so there are 12 px
        // between tiles and 12 px at each edge.
        val horizontalSpacing = interItemSpacing / 2
        // Bottom padding never drops below 8 dp, while top padding keeps the raw spacing. For
        // example, 4 px spacing still gives a bottom of dp(8).
        val verticalSpacing = if (interItemSpacing < dp(8)) dp(8) else interItemSpacing

        // My groups
        binding.myGroupsContainerView.isVisible = myGroups.isNotEmpty()
        // Clearing first keeps repeat calls from stacking duplicate tiles.
        binding.myGroupsLinearLayout.removeAllViews()
        binding.myGroupsLinearLayout.updatePadding(
            left = horizontalSpacing,
            right = horizontalSpacing,
            top = interItemSpacing,
            bottom = verticalSpacing,
        )
        for (group in myGroups) {
            addToView(binding.myGroupsLinearLayout, group, horizontalSpacing)
        }

        // Discover groups
        binding.discoverGroupsContainerView.isVisible = discoverGroups.isNotEmpty()
        binding.discoverGroupsLinearLayout.removeAllViews()
        binding.discoverGroupsLinearLayout.updatePadding(
            left = horizontalSpacing,
            right = horizontalSpacing,
            top = interItemSpacing,
            bottom = verticalSpacing,
        )
        for (group in discoverGroups) {
            addToView(binding.discoverGroupsLinearLayout, group, horizontalSpacing)
        }
    }

    private fun addToView(linearLayout: LinearLayout, group: SearchGroup, horizontalSpacing: Int) {
        val rowSearchGroupBinding = getRowSearchGroupBinding(group)
        linearLayout.addView(rowSearchGroupBinding.root)
        // Margins are set after addView, once the parentless-inflated root has layout params from
        // the LinearLayout.
        rowSearchGroupBinding.root.setMarginHorizontal(horizontalSpacing)
    }
}
