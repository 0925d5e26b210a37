/*
 * Fills a tab row with either the discover or the create-group icon and label, chosen by the tab
 * type passed to updateWith.
 */
package app.quanonex.church.main.grouptabslayout

import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.widget.recyclerview.drawable
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowCreateGroupOrDiscoverTabBinding

class CreateGroupOrDiscoverTabViewHolder(
    itemView: View
) : BetterViewHolder(itemView) {

    /**
     * Bound once per holder, so rebinding only swaps the image and text.
     */
    private val binding = RowCreateGroupOrDiscoverTabBinding.bind(itemView)

    fun updateWith(type: TabType) {
        when (type) {
            TabType.DISCOVER -> {
                binding.imageView.setImageDrawable(drawable(R.drawable.ic_group_disocover))
                binding.textView.text = getString(R.string.group_navigation_item_discover)
            }
            else -> {
                binding.imageView.setImageDrawable(drawable(R.drawable.ic_group_add))
                binding.textView.text = getString(R.string.group_navigation_item_create)
            }
        }
    }
}
