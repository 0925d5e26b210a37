/*
 * Row for a charity giving post. The charities view is shown read-only, and the give-button
 * callback is passed straight to it whenever it is set.
 */
package app.quanonex.church.post.rows

import android.view.View
import app.quanonex.church.databinding.RowPostCharitiesBinding

class PostCharitiesRowViewHolder(itemView: View) : PostBaseRowViewHolder(itemView) {

    private val binding = RowPostCharitiesBinding.bind(itemView)

    init {
        binding.rowPostGivingCharitiesView.setEditable(false)
    }

    var onGiveToCharitiesButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value

            binding.rowPostGivingCharitiesView.setOnGiveButtonClicked(onGiveToCharitiesButtonClicked)
        }
}
