/*
 * Shared base for post rows. It finds four child views by id, accepting either of two id
 * spellings, and forwards callbacks and post data to them. Each callback property stores its
 * lambda and hands it to the child view that owns the matching control: the creator view for
 * creator and group taps, the toolbar for comments, likes and share, and the concept view for
 * edit, delete and retry. updateWith binds a whole post, while the narrower update methods refresh
 * a single part, such as likes or the comment count, without rebinding the rest. Taps on the
 * message text go through pressRowButton so they act like a tap on the row.
 */
package app.quanonex.church.post.rows

import android.view.View
import androidx.core.view.isVisible
import app.quanonex.church.R
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.extension.widget.recyclerview.color
import app.quanonex.church.common.extension.widget.recyclerview.context
import app.quanonex.church.common.extension.widget.recyclerview.getString
import app.quanonex.church.common.ui.BetterTextView
import app.quanonex.church.common.ui.LikeButton
import app.quanonex.church.common.ui.recyclerview.BetterViewHolder
import app.quanonex.church.model.Church
import app.quanonex.church.model.LikeType
import app.quanonex.church.post.Post
import app.quanonex.church.post.PostConceptView
import app.quanonex.church.post.PostCreatorView
import app.quanonex.church.post.PostToolbarView
import app.quanonex.church.post.message

abstract class PostBaseRowViewHolder(itemView: View) : BetterViewHolder(itemView) {

    /**
     * This getter runs findViewById on every access and keeps no cached reference.
     */
    private val rowPostButton: View get() = itemView.findViewById(R.id.row_post_button)

    /**
     * Tries the camelCase id first and falls back to the snake_case id, so the same holder works
     * with layouts that use either name.
     */
    private val rowPostConceptView: PostConceptView get() = itemView.findViewById(R.id.row_post_conceptView) ?: itemView.findViewById(R.id.row_post_concept_view)
    private val rowPostCreatorView: PostCreatorView get() = itemView.findViewById(R.id.row_post_creatorView) ?: itemView.findViewById(R.id.row_post_creator_view)
    private val rowPostMessageTextView: BetterTextView get() = itemView.findViewById(R.id.row_post_messageTextView) ?: itemView.findViewById(R.id.row_post_message_text_view)
    private val rowPostToolbarView: PostToolbarView get() = itemView.findViewById(R.id.row_post_toolbarView) ?: itemView.findViewById(R.id.row_post_toolbar_view)

    /**
     * The setter both stores the lambda and pushes it to the creator view; reading the property
     * returns the stored copy.
     */
    var onCreatorInfoClicked: ((Post) -> Unit)? = null
        set(value) {
            field = value

            rowPostCreatorView.onCreatorInfoClicked = value
        }

    var onNavigateToGroupClicked: ((Post) -> Unit)? = null
        set(value) {
            field = value

            rowPostCreatorView.onNavigateToGroupClicked = value
        }

    /**
     * Comment, like and share callbacks are forwarded to the toolbar view.
     */
    var onCreateCommentButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value

            rowPostToolbarView.onCreateCommentButtonClicked = value
        }

    var onCommentsButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value

            rowPostToolbarView.onCommentsButtonClicked = onCommentsButtonClicked
        }

    /**
     * Edit, delete and retry callbacks are forwarded to the concept view.
     */
    var onEditPostButtonClicked: ((Post) -> Unit)? = null
        set(value) {
            field = value

            rowPostConceptView.onEditPostButtonClicked = onEditPostButtonClicked
        }

    var onDeletePostButtonClicked: ((Post) -> Unit)? = null
        set(value) {
            field = value

            rowPostConceptView.onDeletePostButtonClicked = onDeletePostButtonClicked
        }

    var onTryAgainButtonClicked: ((Post) -> Unit)? = null
        set(value) {
            field = value

            rowPostConceptView.onTryAgainButtonClicked = onTryAgainButtonClicked
        }

    var onLikeButtonClicked: ((LikeType?) -> Unit)? = null
        set(value) {
            field = value

            rowPostToolbarView.onLikeButtonClicked = onLikeButtonClicked
        }

    var onLikeButtonLongClicked: ((LikeButton) -> Unit)? = null
        set(value) {
            field = value

            rowPostToolbarView.onLikeButtonLongClicked = onLikeButtonLongClicked
        }

    var onShareButtonClicked: (() -> Unit)? = null
        set(value) {
            field = value

            rowPostToolbarView.onShareButtonClicked = value
        }

    /**
     * The touch point is in the text view's coordinates, and adding the creator view's bottom
     * shifts y into the row button. For example, a touch at (40, 12) with the creator bottom at 80
     * puts the hotspot at (40, 92).
     */
    fun pressRowButton(fromTextView: BetterTextView) {
        val point = fromTextView.lastTouchDownPosition

        rowPostButton.background.setHotspot(point.x, point.y + rowPostCreatorView.bottom)
        // The pressed state is set before callOnClick so the ripple shows. The click then runs the
        // row button's listener, which updateWith points at itemView's click.
        rowPostButton.isPressed = true

        rowPostButton.callOnClick()
    }

    private fun setMessage(church: Church, post: Post) {
        val msg = post.message(context = this.context, church = church)

        // The message is capped at six lines, and the end is replaced by a "see more" ellipsis in
        // the primary color; links are detected and can be tapped.
        rowPostMessageTextView.maxLines = 6
        rowPostMessageTextView.isLinkifyEnabled = true
        rowPostMessageTextView.canClickLinks = true
        // The view is hidden when the message is null or blank.
        rowPostMessageTextView.isVisible = msg.isNotNullOrBlank()
        rowPostMessageTextView.ellipsis = getString(R.string.common_see_more)
        rowPostMessageTextView.ellipsisColor = color(R.color.color_primary)
        // The second argument tells the text view whether the post's text may contain markdown.
        rowPostMessageTextView.setText(msg, post.canContainMarkdown)
        // A tap on the message counts as a tap on the row, unless text is being selected
        rowPostMessageTextView.setOnClickListener {
            if (!rowPostMessageTextView.hasSelection()) {
                pressRowButton(rowPostMessageTextView)
            }
        }
    }

    fun updateConceptView(post: Post) {
        rowPostConceptView.updateWith(post)
    }

    fun updateLike(post: Post) {
        rowPostToolbarView.updateLike(post, true)
    }

    fun updateMarkedAsRead(isRead: Boolean) {
        rowPostCreatorView.updateMarkedAsRead(isRead)
    }

    fun updateMessage(church: Church, post: Post) {
        setMessage(church, post)
    }

    fun updateNumberOfComments(post: Post) {
        rowPostToolbarView.updateNumberOfComments(post)
    }

    fun updatePostCreator(post: Post) {
        rowPostCreatorView.updateCreator(post, true, false)
    }

    fun updatePostedAt(post: Post) {
        rowPostCreatorView.updatePostedAt(post)
    }

    fun updateWith(
        church: Church,
        post: Post,
        isRead: Boolean,
        isGroupNameVisible: Boolean,
    ) {
        // The row button forwards to itemView's click listener, so direct row taps and
        // pressRowButton both end in the handler set on itemView.
        rowPostButton.setOnClickListener {
            itemView.callOnClick()
        }

        rowPostCreatorView.updateWith(
            post,
            isRead,
            isGroupNameVisible,
            true,
            false
        )
        rowPostToolbarView.updateWith(post)

        rowPostConceptView.updateWith(post)

        // The message is bound last, after the creator, toolbar and concept views.
        setMessage(church, post)
    }
}
