/*
 * Shows a section header in search results, with its title picked from the section type. The
 * divider is enabled only for the posts-and-comments section.
 */
package app.quanonex.church.search.viewholders

import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowSearchSectionBinding
import app.quanonex.church.search.SearchSectionType
import app.quanonex.church.search.SearchSectionViewModel

class SearchSectionRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    /**
     * Recomputed on every updateWith, so a recycled holder never keeps the previous section's
     * divider setting.
     */
    override var hasDivider: Boolean = false

    private val binding = RowSearchSectionBinding.bind(itemView)

    fun updateWith(viewModel: SearchSectionViewModel) {
        hasDivider = viewModel.type == SearchSectionType.POSTS_AND_COMMENTS
        // The when covers all three SearchSectionType values, each mapped to its own string
        // resource.
        binding.textView.text = getString(
            when (viewModel.type) {
                SearchSectionType.MY_GROUPS -> R.string.common_myGroups
                SearchSectionType.DISCOVER_GROUPS -> R.string.common_discoverGroups
                SearchSectionType.POSTS_AND_COMMENTS -> R.string.searchView_postsAndComments
            }
        )
    }
}
