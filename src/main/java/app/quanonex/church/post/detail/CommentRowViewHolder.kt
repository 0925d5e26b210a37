/*
 * Binds one comment into a list row and turns taps into callbacks or line-limit changes.
 * `updateWith` stores the comment and fills the creator, timestamp, edited flag and message. The
 * click listeners set in `init` either toggle how many lines the message shows or call the two
 * nullable callbacks, which the owner assigns.
 */
package app.quanonex.church.post.detail

import android.annotation.SuppressLint
import android.view.View
import app.quanonex.church.R
import app.quanonex.church.common.extension.datetime.toCreatedAtString
import app.quanonex.church.common.extension.datetime.toDateTime
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.databinding.RowCommentBinding
import app.quanonex.church.model.Comment
import app.quanonex.church.model.creatorName
import app.quanonex.church.model.isEdited

/**
 * A row whose message is collapsed to `MAX_LINES` lines on each bind and expands or collapses when
 * the message or its container is tapped.
 */
@SuppressLint("ClickableViewAccessibility")
class CommentRowViewHolder constructor(itemView: View) : BetterViewHolder(itemView) {

    private val binding = RowCommentBinding.bind(itemView)

    /**
     * Stays null until the first `updateWith`, so a toggle before that sets a null message.
     */
    private var comment: Comment? = null

    var onCreatorInfoClicked: (() -> Unit)? = null
    var onMessageLongClicked: (() -> Unit)? = null

    companion object {
        /**
         * Collapsed line limit: 8 when collapsed, `Int.MAX_VALUE` when expanded.
         */
        private const val MAX_LINES = 8
    }

    init {
        // The container and the text view get the same handlers, so a tap or long press anywhere
        // on the message acts alike.
        binding.commentCreatorThumbnailView.setOnClickListener(::onCreatorThumbnailClick)
        binding.commentMessageContainer.setOnLongClickListener(::onMessageContainerLongClick)
        binding.commentMessageContainer.setOnClickListener(::onMessageContainerClick)
        binding.commentMessageTextView.setOnLongClickListener(::onMessageTextLongClick)
        binding.commentMessageTextView.setOnClickListener(::onMessageTextClick)
        binding.commentMessageTextView.isLinkifyEnabled = true
        binding.commentMessageTextView.canClickLinks = true
        binding.commentMessageTextView.ellipsis = getString(R.string.expand)
        binding.commentMessageTextView.ellipsisColor = color(R.color.link)
    }

    private fun onMessageContainerLongClick(view: View): Boolean {
        onMessageLongClicked?.invoke()
        // Returning true consumes the long press, so no click (and no toggle) follows it.
        return true
    }

    private fun onMessageContainerClick(view: View) = toggleCommentMessageMaxLines()

    private fun onMessageTextLongClick(view: View): Boolean {
        onMessageLongClicked?.invoke()
        return true
    }

    private fun onMessageTextClick(view: View) = toggleCommentMessageMaxLines()

    /**
     * The `?: Unit` keeps the return type `Unit` when no callback is set.
     */
    private fun onCreatorThumbnailClick(v: View) = onCreatorInfoClicked?.invoke() ?: Unit

    private fun setMessage(comment: Comment) {
        // Every bind starts collapsed, so a reused row does not carry over an earlier expanded
        // state.
        binding.commentMessageTextView.maxLines = MAX_LINES
        binding.commentMessageTextView.setText(comment.message, true)
    }

    private fun toggleCommentMessageMaxLines() {
        // From 8, a tap sets `Int.MAX_VALUE` (expanded), and the next tap returns it to 8.
        binding.commentMessageTextView.maxLines = if (binding.commentMessageTextView.maxLines == Int.MAX_VALUE) MAX_LINES else Int.MAX_VALUE
        binding.commentMessageTextView.setText(comment?.message, true)
    }

    override fun prepareForReuse() {
        super.prepareForReuse()
        binding.commentCreatorThumbnailView.prepareForReuse()
    }

    fun updateWith(comment: Comment, isHighlighted: Boolean) {
        // An equal comment skips the whole rebind, background highlight included;
        // `prepareForReuse` does not clear `comment`.
        if (this.comment == comment) {
            return
        }
        this.comment = comment
        binding.commentMessageContainer.setBackgroundResource(if (isHighlighted) R.drawable.shape_chat_container_right else R.drawable.shape_chat_container_left)
        binding.commentCreatorThumbnailView.updateWith(comment.creator)
        binding.commentCreatorNameTextView.text = comment.creatorName(context)
        binding.commentCreatedAtTextView.text = comment.createdAt.toDateTime()?.toCreatedAtString(context)
        binding.commentRowIsEditedTextView.visibility = if (comment.isEdited) View.VISIBLE else View.GONE
        setMessage(comment)
    }

}
