/*
 * Binds one profile row, filling the key, value and optional sub-value texts and choosing the
 * container's vertical padding from whether a sub-value is present.
 */
package app.quanonex.church.user.detail

import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.common.extension.android.setPaddingBottom
import app.quanonex.church.common.extension.android.setPaddingTop
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowProfileItemBinding

class ProfileItemViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowProfileItemBinding.bind(itemView)

    init {
        // Forward clicks on the container to the item view
        binding.profileItemContainer.setOnClickListener { itemView.callOnClick() }
        // Long clicks are forwarded too, and the item view's result is returned as the container's
        // consumed flag.
        binding.profileItemContainer.setOnLongClickListener { itemView.performLongClick() }
    }

    fun updateWith(profileItem: ProfileItem) {
        val hasSubValue = profileItem.subValue != null
        // A row with a sub-value gets 12 dp above and below, one without gets 24 dp; dp() turns
        // that into pixels for the padding setters.
        val paddingDp = if (hasSubValue) 12 else 24
        val padding = dp(paddingDp)
        binding.keyTextView.text = profileItem.key
        binding.valueTextView.text = profileItem.value
        binding.subValueTextView.text = profileItem.subValue
        // A null sub-value hides the view entirely.
        binding.subValueTextView.isVisible = hasSubValue
        binding.profileItemContainer.setPaddingTop(padding)
        binding.profileItemContainer.setPaddingBottom(padding)
    }
}
