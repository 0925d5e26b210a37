/*
 * Binds one unapproved-user row: its background depends on where the row sits in its section, it
 * shows an optional thumbnail, the name and the email, and it forwards approve and deny taps to
 * callbacks set by the owner. highlightName rebuilds the name text with colored spans, one for
 * each query match. The request manager returned by the thumbnail load is kept so that
 * prepareForReuse can clear that image when the row is recycled.
 */
package app.quanonex.church.user.unapprovedusers

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import app.quanonex.church.R
import app.quanonex.church.common.extension.glide.clear
import app.quanonex.church.common.extension.glide.loadThumbnail
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowUnapprovedUserBinding
import app.quanonex.church.model.QueryMatch
import app.quanonex.church.model.thumbnailUrl
import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.name

import com.bumptech.glide.RequestManager

class UnapprovedUserRowViewHolder(
    itemView: View
) : BetterViewHolder(itemView) {

    /**
     * Both callbacks are read when the tap happens, so they can be assigned after construction;
     * while null, a tap does nothing.
     */
    var onApproveUserClicked: (() -> Unit)? = null
    var onDenyUserClicked: (() -> Unit)? = null

    private var requestManager: RequestManager? = null

    /**
     * Click listeners are attached once, when the binding is created, and always delegate to
     * whichever callback is current.
     */
    private val binding = RowUnapprovedUserBinding.bind(itemView).apply {
        denyButton.setOnClickListener { onDenyUserClicked?.invoke() }
        approveButton.setOnClickListener { onApproveUserClicked?.invoke() }
    }

    private fun setHighlightSpan(
        spannable: SpannableString,
        match: String,
        query: String,
        useLastIndex: Boolean = false
    ) {
        val startIndex =
            if (useLastIndex) {
                // Last-name matches are searched from the end, so text that also occurs earlier in
                // the full name is colored at its last occurrence.
                spannable.lastIndexOf(string = match, ignoreCase = true)
            } else {
                spannable.indexOf(string = match, ignoreCase = true)
            }
        // The span length comes from the query, not the match; for example, match "Anna" found at
        // index 0 with query "An" colors indices 0 to 2.
        val endIndex = startIndex + query.length
        spannable.setSpan(
            ForegroundColorSpan(color(R.color.text_highlight)),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    fun highlightName(
        user: MinimalUser,
        firstNameQueries: List<QueryMatch>,
        lastNameQueries: List<QueryMatch>
    ) {
        // All spans go onto one SpannableString, which is assigned to the view only after both
        // loops.
        val spannabale = SpannableString(user.name)
        firstNameQueries.forEach { queryMatch ->
            setHighlightSpan(
                spannable = spannabale,
                match = queryMatch.match,
                query = queryMatch.query
            )
        }
        lastNameQueries.forEach { queryMatch ->
            setHighlightSpan(
                spannable = spannabale,
                match = queryMatch.match,
                query = queryMatch.query,
                useLastIndex = true
            )
        }
        binding.nameTextView.text = spannabale
    }

    override fun prepareForReuse() {
        super.prepareForReuse()
        binding.unapprovedUserRowImageView.clear(requestManager)
    }

    fun updateWith(
        viewModel: UnapprovedUserViewModel
    ) {
        val user = viewModel.user

        binding.unapprovedUserRow.background =
            getBackgroundDrawable(
                isFirstInSection = viewModel.isFirstInSection,
                isLastInSection = viewModel.isLastInSection
            )

        user.image?.let { image ->
            requestManager = binding.unapprovedUserRowImageView.loadThumbnail(
                imageUrl = image.thumbnailUrl,
                withCrossFadeAnimation = true
            )
        }

        // This resets the name to plain text and drops any highlight, so highlightName must run
        // after updateWith.
        binding.nameTextView.text = user.name
        binding.emailAddressTextView.text = user.emailAddress
    }
}
