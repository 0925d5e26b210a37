/*
 * Draws the footer row of the giving history list. Exactly one of its two views is visible,
 * depending on whether a next-page position exists.
 */
package app.quanonex.church.main.giving.history.viewholders

import android.view.View

import androidx.core.view.isVisible

import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowGivingHistoryLastItemBinding
import app.quanonex.church.main.giving.history.GivingHistoryLastItemViewModel

class GivingHistoryLastItemRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowGivingHistoryLastItemBinding.bind(itemView)

    fun updateWith(viewModel: GivingHistoryLastItemViewModel) {
        // A non-null nextFrom shows the loading indicator. A null nextFrom shows the text view
        // instead.
        binding.rowGivingHistoryLastItemActivityIndicator.isVisible = viewModel.nextFrom != null
        binding.rowGivingHistoryLastItemTextView.isVisible = viewModel.nextFrom == null
    }
}
