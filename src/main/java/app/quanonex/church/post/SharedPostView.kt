/*
 * Renders a post embedded inside another post as a rounded card with a creator header, an optional
 * delete button, a collapsible message, a "show original" label and at most one type-specific
 * content view below that label. updateWith drives everything: a null post turns the card into a
 * deleted placeholder, and any other post restyles the container, fills the fixed parts and picks
 * one content view by a fixed priority. The content view lives in contentView; it is reused when
 * the next post needs the same type, replaced otherwise, and dropped by prepareForReuse. Set the
 * callback properties before updateWith, because most of them are copied into child views during
 * binding.
 */
package app.quanonex.church.post

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.quanonex.church.R
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.dp
import app.quanonex.church.common.extension.android.drawable
import app.quanonex.church.common.extension.android.getString
import app.quanonex.church.common.extension.android.layoutInflater
import app.quanonex.church.common.extension.android.setMarginTop
import app.quanonex.church.common.extension.android.setPaddingBottom
import app.quanonex.church.common.extension.core.isNotNullOrBlank
import app.quanonex.church.common.ui.BetterTextView
import app.quanonex.church.common.ui.GivingCharitiesView
import app.quanonex.church.common.ui.GivingFundraiserView
import app.quanonex.church.common.ui.media.ImageAndVideoView
import app.quanonex.church.common.ui.media.PdfView
import app.quanonex.church.databinding.SharedPostViewBinding
import app.quanonex.church.linkpreview.LinkPreviewResponse
import app.quanonex.church.linkpreview.LinkPreviewState
import app.quanonex.church.linkpreview.LinkPreviewView
import app.quanonex.church.model.Church
import app.quanonex.church.model.ImageOrVideo
import app.quanonex.church.model.Pdf
import app.quanonex.church.model.PostFundraiser
import app.quanonex.church.model.toWebLinkPreviewResponse

import kotlin.reflect.KClass
import kotlin.reflect.full.primaryConstructor

class SharedPostView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // region Private properties

    private var contentView: View? = null


    /**
     * Inflated and attached to this FrameLayout during construction, so every child view exists
     * before init runs and before any updateWith call.
     */
    private val binding: SharedPostViewBinding =
        SharedPostViewBinding.inflate(layoutInflater, this, true)

    // endregion

    // region Lifecycle

    init {
        // The collapsed message shows at most six lines followed by the see-more text. setMessage
        // and toggleMessageMaxLines use the same limit of 6, so all three places must change
        // together.
        binding.sharedPostMessageTextView.apply {
            canClickLinks = true
            isLinkifyEnabled = true
            setMaxLines(6)
            ellipsis = this@SharedPostView.getString(R.string.see_more)
            ellipsisColor = this@SharedPostView.color(R.color.netLinkBlueSecond)
        }

        // The property is read at click time, so this callback may be assigned after binding,
        // unlike the callbacks that are copied into child views.
        binding.sharedPostDeleteButton.setOnClickListener {
            onDeleteButtonClicked?.invoke()
        }
    }

    // endregion

    // region Public properties

    val sharedPostMessageTextView: BetterTextView
        get() = binding.sharedPostMessageTextView

    var onCreatorInfoClicked: ((Post) -> Unit)? = null

    var onDeleteButtonClicked: (() -> Unit)? = null

    var onGiveToCharitiesButtonClicked: (() -> Unit)? = null

    var onGiveToFundraiserButtonClicked: ((PostFundraiser) -> Unit)? = null

    var onImageOrVideoButtonClicked: ((ImageOrVideo) -> Unit)? = null

    var onLinkPreviewButtonClicked: ((LinkPreviewResponse) -> Unit)? = null

    var onNavigateToGroupClicked: ((Post) -> Unit)? = null

    var onPdfButtonClicked: ((Pdf) -> Unit)? = null

    var onShowMoreImagesOrVideosButtonClicked: ((ImageOrVideo) -> Unit)? = null

    var onSharedGroupButtonClicked: ((SharedGroup) -> Unit)? = null

    var onSharedGroupActionButtonClicked: ((SharedGroup) -> Unit)? = null

    var onSharedDiscoverGroupsButtonClicked: (() -> Unit)? = null

    /**
     * Fired both by the "show original" label and, when clickable and allowed, by the whole
     * container.
     */
    var onShowOriginalPostButtonClicked: ((Post) -> Unit)? = null

    // endregion

    // region Private methods

    // Reuses the current content view if it already has type T, otherwise swaps in the new one
    // and places it below the "show original" label at the bottom of the container.
    private inline fun <reified T : View> getContentView(activityClass: KClass<T>): T? {
        // A fresh instance is built through the class's primary constructor with (context, null,
        // 0) before the type check, so T needs a three-argument primary constructor of that shape.
        // If the class has no primary constructor, null comes back and the calling setter stops.
        val newContentView = activityClass.primaryConstructor?.call(context, null, 0) ?: return null
        // On a match the existing view is kept with its constraints untouched and the instance
        // just built is dropped. A GivingCharitiesView followed by another charities post
        // therefore keeps the same view.
        if (contentView is T) return contentView as T
        removeContentViewIfNeeded()
        binding.sharedPostContainer.addView(newContentView)
        contentView = newContentView
        (newContentView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // A width of 0dp in a ConstraintLayout means match constraints, so the view stretches
            // between the parent's start and end.
            width = this@SharedPostView.dp(0)
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            topToBottom = binding.sharedPostShowOriginalTextView.id
            bottomMargin = this@SharedPostView.dp(16)
        }.let { newContentView.layoutParams = it }
        (binding.sharedPostShowOriginalTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Chains the label above the new view and releases the label from the parent's bottom,
            // so the content view becomes the bottom of the card. setBottomConstraint reverses
            // this.
            bottomToTop = newContentView.id
            bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        }.let { binding.sharedPostShowOriginalTextView.layoutParams = it }
        return newContentView
    }

    private fun removeContentViewIfNeeded() {
        // Returns when nothing is attached. Clearing the field makes the next getContentView build
        // and attach a fresh view.
        val removeView = contentView ?: return
        binding.sharedPostContainer.removeView(removeView)
        contentView = null
    }

    /**
     * Used when the post needs no content view: it pins the label to the parent's bottom again and
     * drops the chain that getContentView sets up.
     */
    private fun setBottomConstraint() {
        (binding.sharedPostShowOriginalTextView.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToTop = ConstraintLayout.LayoutParams.UNSET
        }.let { binding.sharedPostShowOriginalTextView.layoutParams = it }
    }

    private fun setCharitiesView() {
        val charitiesView =
            getContentView(GivingCharitiesView::class) as GivingCharitiesView? ?: return
        charitiesView.setHasWhiteBackground(true)
        charitiesView.setEditable(false)
        charitiesView.setOnGiveButtonClicked(onGiveToCharitiesButtonClicked)
    }

    private fun setDeleteButton(canEdit: Boolean) {
        // Resets the 4dp top margin that setPostDeletedView applies, since the same view can be
        // rebound from a deleted state.
        binding.sharedPostDeleteButton.setMarginTop(0)
        binding.sharedPostDeleteButton.visibility =
            if (canEdit) View.VISIBLE else View.GONE
    }

    private fun setFundraiserView(post: Post) {
        // Returns before touching the content view when there is no fundraiser, so any previously
        // attached content view stays in place.
        val fundraiser = post.fundraiser ?: return
        val fundraiserView =
            getContentView(GivingFundraiserView::class) as GivingFundraiserView? ?: return
        fundraiserView.hasWhiteBackground = true
        fundraiserView.isEditable = false
        fundraiserView.onGiveButtonClicked = onGiveToFundraiserButtonClicked
        fundraiserView.updateWith(fundraiser)
    }

    private fun setImagesAndVideosView(post: Post) {
        val imagesAndVideosView =
            getContentView(ImageAndVideoView::class) as ImageAndVideoView? ?: return
        imagesAndVideosView.isEditable = false
        imagesAndVideosView.setClickable(true)
        imagesAndVideosView.onImageOrVideoButtonClicked = onImageOrVideoButtonClicked
        imagesAndVideosView.onShowMoreImagesOrVideosButtonClicked = onShowMoreImagesOrVideosButtonClicked
        imagesAndVideosView.setImagesAndVideos(post.imagesAndVideos)
    }

    private fun setLinkPreview(post: Post) {
        val linkPreviewView =
            getContentView(LinkPreviewView::class) as LinkPreviewView? ?: return
        val linkPreviewResponse =
            post.linkPreviews.firstOrNull()?.toWebLinkPreviewResponse()
        // The state is SUCCEEDED only when the first link preview converts to a non-null response.
        // With no previews the view gets UNKNOWN and a null response.
        val lpvState =
            linkPreviewResponse?.let { LinkPreviewState.SUCCEEDED } ?: LinkPreviewState.UNKNOWN
        linkPreviewView.hasWhiteBackground = true
        linkPreviewView.isEditable = false
        linkPreviewView.setClickable(true)
        linkPreviewView.onLinkPreviewClicked = onLinkPreviewButtonClicked
        linkPreviewView.updateWith(lpvState, linkPreviewResponse)
    }

    private fun setMessage(
        message: String?,
        isClickable: Boolean,
        isWithMarkdown: Boolean
    ) {
        // Undoes the deleted-state spacing (24dp margin and padding) and any earlier expansion, so
        // a rebound view starts collapsed at six lines.
        binding.sharedPostMessageTextView.setMarginTop(0)
        binding.sharedPostMessageTextView.setPaddingBottom(dp(16))
        binding.sharedPostMessageTextView.setMaxLines(6)
        binding.sharedPostMessageTextView.visibility =
            if (message?.isNotNullOrBlank() != true) GONE else View.VISIBLE
        binding.sharedPostMessageTextView.setText(message, isWithMarkdown)
        if (isClickable) {
            binding.sharedPostMessageTextView.setOnClickListener {
                // Taps on long text toggle it open or closed instead of opening the post. Example:
                // a 10-line message collapsed to 6 is ellipsized, so a tap expands it; the next
                // tap sees lineCount 10 > 6 and collapses it. A 3-line message instead ripples and
                // forwards the tap to the container.
                if (binding.sharedPostMessageTextView.lineCount > 6 || binding.sharedPostMessageTextView.isEllipsized()) {
                    toggleMessageMaxLines(message, isWithMarkdown)
                } else {
                    triggleContainerRipple()
                    binding.sharedPostContainer.callOnClick()
                }
            }
        } else binding.sharedPostMessageTextView.setOnClickListener(null)
    }

    private fun setPdfView(post: Post) {
        val pdfView = getContentView(PdfView::class) as PdfView? ?: return

        val concept = post.isConcept
        val localPdf = post.localPdfs.firstOrNull()
        val remotePdf = post.pdfs.firstOrNull()

        pdfView.hasWhiteBackground = true
        pdfView.isEditable = false
        pdfView.setClickable(true)
        pdfView.onPdfButtonClicked = onPdfButtonClicked

        // A concept post prefers its first local PDF; otherwise the first remote PDF is shown.
        // With neither, the view keeps whatever it displayed before.
        when {
            concept && localPdf != null -> pdfView.updateWith(localPdf)
            remotePdf != null -> pdfView.updateWith(remotePdf, true)
        }
    }

    private fun setPostCreatorView(post: Post, isClickable: Boolean) {
        binding.sharedPostCreatorView.visibility = VISIBLE
        binding.sharedPostCreatorView.onCreatorInfoClicked = onCreatorInfoClicked
        binding.sharedPostCreatorView.onNavigateToGroupClicked = onNavigateToGroupClicked
        binding.sharedPostCreatorView.updateWith(post, true, true, isClickable, true)
    }

    private fun setPostDeletedView(canEdit: Boolean) {
        removeContentViewIfNeeded()
        // The deleted placeholder always uses the gray background and never reacts to taps.
        binding.sharedPostContainer.setBackground(drawable(R.drawable.selectable_gray_rounded_6dp))
        // Android's setOnClickListener makes a view clickable even when passed null, so the
        // listener is cleared before setClickable(false) fixes the final state.
        binding.sharedPostContainer.setOnClickListener(null)
        binding.sharedPostContainer.setClickable(false)
        binding.sharedPostContainer.setFocusable(false)
        binding.sharedPostCreatorView.visibility = GONE
        binding.sharedPostDeleteButton.visibility = if (canEdit) VISIBLE else GONE
        binding.sharedPostDeleteButton.setMarginTop(dp(4))
        binding.sharedPostMessageTextView.setMarginTop(dp(24))
        binding.sharedPostMessageTextView.setPaddingBottom(dp(24))
        binding.sharedPostMessageTextView.visibility = VISIBLE
        // The placeholder text replaces the message. The show-original label is hidden and the
        // creator header is gone, so only this text and the delete button remain.
        binding.sharedPostMessageTextView.text = getString(R.string.group_timeline_post_deleted)
        binding.sharedPostShowOriginalTextView.visibility = GONE
    }

    private fun setSharedDiscoverGroupsView() {
        val discoverGroupsView =
            getContentView(SharedDiscoverGroupsView::class) as SharedDiscoverGroupsView? ?: return
        discoverGroupsView.hasWhiteBackground = true
        discoverGroupsView.isEditable = false
        discoverGroupsView.onActionButtonClicked = onSharedDiscoverGroupsButtonClicked
    }

    private fun setSharedGroupView(post: Post) {
        val sharedGroupView =
            getContentView(SharedGroupView::class) as SharedGroupView? ?: return
        sharedGroupView.hasWhiteBackground = true
        sharedGroupView.onButtonClicked = onSharedGroupButtonClicked
        sharedGroupView.onActionButtonClicked = onSharedGroupActionButtonClicked
        sharedGroupView.updateWith(post.sharedGroup, false)
    }

    private fun toggleMessageMaxLines(message: String?, isWithMarkdown: Boolean) {
        // Flips between 6 and Int.MAX_VALUE, for example 6 becomes unlimited and unlimited becomes
        // 6. The text is then set again with the same markdown flag under the new limit.
        binding.sharedPostMessageTextView.maxLines =
            if (binding.sharedPostMessageTextView.maxLines == Int.MAX_VALUE) 6 else Int.MAX_VALUE
        binding.sharedPostMessageTextView.setText(message, isWithMarkdown)
    }

    private fun triggleContainerRipple() {
        // Puts the ripple's origin where the finger touched the message, then presses and releases
        // the container so its selectable background shows the ripple from that point.
        val position = binding.sharedPostMessageTextView.lastTouchDownPosition
        binding.sharedPostContainer.background.setHotspot(position.x, position.y)
        binding.sharedPostContainer.isPressed = true
        binding.sharedPostContainer.isPressed = false
    }

    // endregion

    // region Public methods

    fun prepareForReuse() {
        // Only detaches the content view; every other part keeps its state until the next
        // updateWith overwrites it.
        removeContentViewIfNeeded()
    }

    fun updateWith(
        church: Church,
        post: Post?,
        canEdit: Boolean,
        canShowOriginalPost: Boolean,
        isClickable: Boolean
    ) {
        // A null post is treated as a deleted original post, and the rest of the binding is
        // skipped.
        if (post == null) {
            setPostDeletedView(canEdit)
            return
        }
        val messageText =
            post.message(
                context,
                church
            )
        // The white background marks the card as tappable; it is used only when taps are allowed
        // and the original post can be opened.
        binding.sharedPostContainer.setBackground(
            drawable(
                if (isClickable && canShowOriginalPost) R.drawable.selectable_white_rounded_6dp
                else R.drawable.selectable_gray_rounded_6dp
            )
        )
        // Cleared first because setOnClickListener forces clickable to true. After this,
        // setClickable and setFocusable leave both flags equal to isClickable, and a listener is
        // added back only for the white-background case.
        binding.sharedPostContainer.setOnClickListener(null)
        binding.sharedPostContainer.setClickable(isClickable)
        binding.sharedPostContainer.setFocusable(isClickable)
        if (isClickable && canShowOriginalPost) binding.sharedPostContainer.setOnClickListener {
            onShowOriginalPostButtonClicked?.invoke(post)
        }
        setPostCreatorView(post, isClickable)
        setDeleteButton(canEdit)
        setMessage(messageText, isClickable, post.canContainMarkdown)
        binding.sharedPostShowOriginalTextView.visibility =
            if (canShowOriginalPost) VISIBLE else GONE
        // This listener is set in every case, but the label is GONE when canShowOriginalPost is
        // false, so it cannot be tapped then.
        binding.sharedPostShowOriginalTextView.setOnClickListener {
            onShowOriginalPostButtonClicked?.invoke(post)
        }

        when {
            // Exactly one branch runs, in this order. A post with both images and PDFs shows only
            // the images view. When no branch matches, the label is pinned to the bottom instead,
            // and the earlier content view is not removed there.
            post.hasImagesAndVideos -> setImagesAndVideosView(post)
            post.hasPdfs -> setPdfView(post)
            post.hasLinkPreviews -> setLinkPreview(post)
            post.hasCharities -> setCharitiesView()
            post.hasFundraiser -> setFundraiserView(post)
            post.hasSharedGroup -> setSharedGroupView(post)
            // Discover-groups posts are recognised by their content type rather than by a has-flag
            // like the branches above.
            post.contentType == PostContentType.DISCOVER_GROUPS -> setSharedDiscoverGroupsView()
            else -> setBottomConstraint()
        }
    }

    // endregion

}
