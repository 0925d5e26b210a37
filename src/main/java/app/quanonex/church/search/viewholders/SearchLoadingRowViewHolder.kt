/*
 * Loading row: a progress bar with 32 dp margins, drawn without a divider.
 */
package app.quanonex.church.search.viewholders

import android.view.View

import app.quanonex.church.common.extension.android.setMargin
import app.quanonex.church.common.extension.widget.recyclerview.dp
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowLoadingBinding

class SearchLoadingRowViewHolder(itemView: View) : BetterViewHolder(itemView) {
    override var hasDivider = false
    private val binding = RowLoadingBinding.bind(itemView)

    init {
        // The margin is applied in code on each new holder.
        binding.progressBar.setMargin(dp(32))
    }
}
