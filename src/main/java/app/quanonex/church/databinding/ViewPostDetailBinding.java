/*
 * Collects the thirty-four child references of the view_post_detail layout, along with its
 * CoordinatorLayout root, into one object. The two inflate overloads build the layout and pass its
 * root to bind, and bind also accepts a root that already exists. bind resolves each child by id
 * in a fixed order, sends the first absent one to a single throw at its end, and otherwise calls
 * the private constructor with all of them and the root cast to CoordinatorLayout. One child is
 * not kept as a view: the view under blocking_activity_indicator is passed to
 * ViewBlockingActivityIndicatorBinding.bind, and that result is stored instead.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.GivingCharitiesView;
import app.quanonex.church.common.ui.GivingFundraiserView;
import app.quanonex.church.common.ui.LikeSelectorView;
import app.quanonex.church.common.ui.media.ImageAndVideoView;
import app.quanonex.church.common.ui.media.PdfView;
import app.quanonex.church.common.ui.media.ThumbnailView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.tagusers.TagUserSelectorView;
import app.quanonex.church.common.ui.tagusers.TaggedUserNotAMemberView;
import app.quanonex.church.common.ui.widget.BetterEditText;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;
import app.quanonex.church.common.ui.widget.BetterScrollView;
import app.quanonex.church.linkpreview.LinkPreviewView;
import app.quanonex.church.post.PostToolbarView;
import app.quanonex.church.post.SharedDiscoverGroupsView;
import app.quanonex.church.post.SharedGroupView;
import app.quanonex.church.post.SharedPostView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

/**
 * Every public field is final and set once by the constructor, so a binding always refers to the
 * views under the one root it was built from. Binding the same root again yields a new object that
 * points at the same view objects.
 */
public final class ViewPostDetailBinding implements ViewBinding {

    /**
     * This field is private, and callers reach it through getRoot, which reports it as a
     * CoordinatorLayout rather than the plain View declared by the ViewBinding interface.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * This is the only field that holds a binding rather than a view. It is built from the child
     * found under blocking_activity_indicator, so that child is reached through this object.
     */
    @NonNull
    public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

    @NonNull
    public final ConstraintLayout bottomToolbar;

    @NonNull
    public final AppCompatImageButton cancelEditCommentButton;

    @NonNull
    public final BetterEditText commentEditText;

    @NonNull
    public final BetterScrollView commentEditTextContainer;

    @NonNull
    public final ProgressBar commentsActivityIndicator;

    @NonNull
    public final BetterRecyclerView commentsRecyclerView;

    @NonNull
    public final SwipeRefreshLayout commentsSwipeRefreshLayout;

    @NonNull
    public final AppCompatImageButton createCommentButton;

    @NonNull
    public final ProgressBar createOrUpdateCommentActivityIndicator;

    @NonNull
    public final MaterialTextView creatorTextView;

    @NonNull
    public final ThumbnailView creatorThumbnailView;

    @NonNull
    public final TextView editCommentTextView;

    @NonNull
    public final MaterialTextView groupNameTextView;

    @NonNull
    public final PostToolbarView postDetailActionsView;

    @NonNull
    public final ProgressBar postDetailActivityIndicator;

    /**
     * Declared as a plain View and looked up without a cast, so any view class placed under this
     * id in the layout is accepted.
     */
    @NonNull
    public final View postDetailBottomSheetSnackBarAnchorView;

    @NonNull
    public final FrameLayout postDetailContentView;

    @NonNull
    public final GivingCharitiesView postDetailGivingCharitiesView;

    @NonNull
    public final GivingFundraiserView postDetailGivingFundraiserView;

    @NonNull
    public final ImageAndVideoView postDetailImageAndVideoView;

    @NonNull
    public final MaterialTextView postDetailIsEditedTextView;

    @NonNull
    public final LikeSelectorView postDetailLikeSelectorView;

    @NonNull
    public final BetterTextView postDetailMessageTextView;

    @NonNull
    public final BetterNestedScrollView postDetailNestedScrollView;

    @NonNull
    public final PdfView postDetailPdfView;

    @NonNull
    public final SharedDiscoverGroupsView postDetailSharedDiscoverGroupsView;

    @NonNull
    public final SharedGroupView postDetailSharedGroupView;

    @NonNull
    public final SharedPostView postDetailSharedPostView;

    @NonNull
    public final LinkPreviewView postDetailWebLinkPreview;

    @NonNull
    public final MaterialTextView postedAtTextView;

    @NonNull
    public final TagUserSelectorView tagUserSelectorView;

    @NonNull
    public final TaggedUserNotAMemberView taggedUserNotAMemberView;

    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * The constructor is private, so an instance exists only after bind has found all thirty-four
     * children. The parameters come in the same order as the lookups in bind.
     */
    private ViewPostDetailBinding(@NonNull CoordinatorLayout rootView,
                                  @NonNull ViewBlockingActivityIndicatorBinding blockingActivityIndicator,
                                  @NonNull ConstraintLayout bottomToolbar,
                                  @NonNull AppCompatImageButton cancelEditCommentButton,
                                  @NonNull BetterEditText commentEditText,
                                  @NonNull BetterScrollView commentEditTextContainer,
                                  @NonNull ProgressBar commentsActivityIndicator,
                                  @NonNull BetterRecyclerView commentsRecyclerView,
                                  @NonNull SwipeRefreshLayout commentsSwipeRefreshLayout,
                                  @NonNull AppCompatImageButton createCommentButton,
                                  @NonNull ProgressBar createOrUpdateCommentActivityIndicator,
                                  @NonNull MaterialTextView creatorTextView,
                                  @NonNull ThumbnailView creatorThumbnailView,
                                  @NonNull TextView editCommentTextView,
                                  @NonNull MaterialTextView groupNameTextView,
                                  @NonNull PostToolbarView postDetailActionsView,
                                  @NonNull ProgressBar postDetailActivityIndicator,
                                  @NonNull View postDetailBottomSheetSnackBarAnchorView,
                                  @NonNull FrameLayout postDetailContentView,
                                  @NonNull GivingCharitiesView postDetailGivingCharitiesView,
                                  @NonNull GivingFundraiserView postDetailGivingFundraiserView,
                                  @NonNull ImageAndVideoView postDetailImageAndVideoView,
                                  @NonNull MaterialTextView postDetailIsEditedTextView,
                                  @NonNull LikeSelectorView postDetailLikeSelectorView,
                                  @NonNull BetterTextView postDetailMessageTextView,
                                  @NonNull BetterNestedScrollView postDetailNestedScrollView,
                                  @NonNull PdfView postDetailPdfView,
                                  @NonNull SharedDiscoverGroupsView postDetailSharedDiscoverGroupsView,
                                  @NonNull SharedGroupView postDetailSharedGroupView,
                                  @NonNull SharedPostView postDetailSharedPostView,
                                  @NonNull LinkPreviewView postDetailWebLinkPreview,
                                  @NonNull MaterialTextView postedAtTextView,
                                  @NonNull TagUserSelectorView tagUserSelectorView,
                                  @NonNull TaggedUserNotAMemberView taggedUserNotAMemberView,
                                  @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.blockingActivityIndicator = blockingActivityIndicator;
        this.bottomToolbar = bottomToolbar;
        this.cancelEditCommentButton = cancelEditCommentButton;
        this.commentEditText = commentEditText;
        this.commentEditTextContainer = commentEditTextContainer;
        this.commentsActivityIndicator = commentsActivityIndicator;
        this.commentsRecyclerView = commentsRecyclerView;
        this.commentsSwipeRefreshLayout = commentsSwipeRefreshLayout;
        this.createCommentButton = createCommentButton;
        this.createOrUpdateCommentActivityIndicator = createOrUpdateCommentActivityIndicator;
        this.creatorTextView = creatorTextView;
        this.creatorThumbnailView = creatorThumbnailView;
        this.editCommentTextView = editCommentTextView;
        this.groupNameTextView = groupNameTextView;
        this.postDetailActionsView = postDetailActionsView;
        this.postDetailActivityIndicator = postDetailActivityIndicator;
        this.postDetailBottomSheetSnackBarAnchorView = postDetailBottomSheetSnackBarAnchorView;
        this.postDetailContentView = postDetailContentView;
        this.postDetailGivingCharitiesView = postDetailGivingCharitiesView;
        this.postDetailGivingFundraiserView = postDetailGivingFundraiserView;
        this.postDetailImageAndVideoView = postDetailImageAndVideoView;
        this.postDetailIsEditedTextView = postDetailIsEditedTextView;
        this.postDetailLikeSelectorView = postDetailLikeSelectorView;
        this.postDetailMessageTextView = postDetailMessageTextView;
        this.postDetailNestedScrollView = postDetailNestedScrollView;
        this.postDetailPdfView = postDetailPdfView;
        this.postDetailSharedDiscoverGroupsView = postDetailSharedDiscoverGroupsView;
        this.postDetailSharedGroupView = postDetailSharedGroupView;
        this.postDetailSharedPostView = postDetailSharedPostView;
        this.postDetailWebLinkPreview = postDetailWebLinkPreview;
        this.postedAtTextView = postedAtTextView;
        this.tagUserSelectorView = tagUserSelectorView;
        this.taggedUserNotAMemberView = taggedUserNotAMemberView;
        this.toolbar = toolbar;
    }

    /**
     * Returns the very object that bind received, with no copy made. The narrowed return type lets
     * callers use CoordinatorLayout methods on it without casting.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPostDetailBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its resource name.
        int id;
        // Every failed lookup breaks out of this labeled block and skips the return, so control
        // reaches the throw. Because id is reassigned just before each lookup, the message names
        // the view that was absent and never an earlier one that was found.
        missingId: {
            // If rootView is not a ViewGroup, findChildViewById returns null for every id, so this
            // first id is the one reported.
            id = app.quanonex.church.R.id.blocking_activity_indicator;
            // Fetched as a plain View with no cast, because it is only handed to the nested bind
            // below.
            View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
            if (blockingActivityIndicator == null) {
                break missingId;
            }
            // The nested bind receives the found view as its root and runs before any later
            // lookup. Any exception it throws leaves this method directly, without the
            // missing-view message, and the remaining ids are never checked.
            ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(blockingActivityIndicator);

            id = app.quanonex.church.R.id.bottom_toolbar;
            // Each cast succeeds for the named class or a subclass. A view of an unrelated class
            // under the same id throws ClassCastException here, which is not reported through the
            // missing-view path.
            ConstraintLayout bottomToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (bottomToolbar == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.cancel_edit_comment_button;
            AppCompatImageButton cancelEditCommentButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (cancelEditCommentButton == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.comment_edit_text;
            // findChildViewById searches the whole subtree below rootView. So comment_edit_text is
            // found at any depth, whether or not it sits inside comment_edit_text_container, and
            // only rootView itself is never matched.
            BetterEditText commentEditText = (BetterEditText) ViewBindings.findChildViewById(rootView, id);
            if (commentEditText == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.comment_edit_text_container;
            BetterScrollView commentEditTextContainer = (BetterScrollView) ViewBindings.findChildViewById(rootView, id);
            if (commentEditTextContainer == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.comments_activity_indicator;
            ProgressBar commentsActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (commentsActivityIndicator == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.comments_recycler_view;
            BetterRecyclerView commentsRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (commentsRecyclerView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.comments_swipe_refresh_layout;
            SwipeRefreshLayout commentsSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (commentsSwipeRefreshLayout == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.create_comment_button;
            AppCompatImageButton createCommentButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (createCommentButton == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.create_or_update_comment_activity_indicator;
            ProgressBar createOrUpdateCommentActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (createOrUpdateCommentActivityIndicator == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.creator_text_view;
            MaterialTextView creatorTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (creatorTextView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.creator_thumbnail_view;
            ThumbnailView creatorThumbnailView = (ThumbnailView) ViewBindings.findChildViewById(rootView, id);
            if (creatorThumbnailView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.edit_comment_text_view;
            TextView editCommentTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (editCommentTextView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.group_name_text_view;
            MaterialTextView groupNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (groupNameTextView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_actions_view;
            PostToolbarView postDetailActionsView = (PostToolbarView) ViewBindings.findChildViewById(rootView, id);
            if (postDetailActionsView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_activity_indicator;
            ProgressBar postDetailActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (postDetailActivityIndicator == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_bottom_sheet_snack_bar_anchor_view;
            View postDetailBottomSheetSnackBarAnchorView = ViewBindings.findChildViewById(rootView, id);
            if (postDetailBottomSheetSnackBarAnchorView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_content_view;
            FrameLayout postDetailContentView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (postDetailContentView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_giving_charities_view;
            GivingCharitiesView postDetailGivingCharitiesView = (GivingCharitiesView) ViewBindings.findChildViewById(rootView, id);
            if (postDetailGivingCharitiesView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_giving_fundraiser_view;
            GivingFundraiserView postDetailGivingFundraiserView = (GivingFundraiserView) ViewBindings.findChildViewById(rootView, id);
            if (postDetailGivingFundraiserView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_image_and_video_view;
            ImageAndVideoView postDetailImageAndVideoView = (ImageAndVideoView) ViewBindings.findChildViewById(rootView, id);
            if (postDetailImageAndVideoView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_is_edited_text_view;
            MaterialTextView postDetailIsEditedTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (postDetailIsEditedTextView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_like_selector_view;
            LikeSelectorView postDetailLikeSelectorView = (LikeSelectorView) ViewBindings.findChildViewById(rootView, id);
            if (postDetailLikeSelectorView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_message_text_view;
            // The casts also fix which classes the layout must use. For example, a plain TextView
            // under post_detail_message_text_view, instead of a BetterTextView, would fail at this
            // cast.
            BetterTextView postDetailMessageTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
            if (postDetailMessageTextView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_nested_scroll_view;
            BetterNestedScrollView postDetailNestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (postDetailNestedScrollView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_pdf_view;
            PdfView postDetailPdfView = (PdfView) ViewBindings.findChildViewById(rootView, id);
            if (postDetailPdfView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_shared_discover_groups_view;
            SharedDiscoverGroupsView postDetailSharedDiscoverGroupsView = (SharedDiscoverGroupsView) ViewBindings.findChildViewById(rootView, id);
            if (postDetailSharedDiscoverGroupsView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_shared_group_view;
            SharedGroupView postDetailSharedGroupView = (SharedGroupView) ViewBindings.findChildViewById(rootView, id);
            if (postDetailSharedGroupView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_shared_post_view;
            SharedPostView postDetailSharedPostView = (SharedPostView) ViewBindings.findChildViewById(rootView, id);
            if (postDetailSharedPostView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.post_detail_web_link_preview;
            LinkPreviewView postDetailWebLinkPreview = (LinkPreviewView) ViewBindings.findChildViewById(rootView, id);
            if (postDetailWebLinkPreview == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.posted_at_text_view;
            MaterialTextView postedAtTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
            if (postedAtTextView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.tag_user_selector_view;
            TagUserSelectorView tagUserSelectorView = (TagUserSelectorView) ViewBindings.findChildViewById(rootView, id);
            if (tagUserSelectorView == null) {
                break missingId;
            }

            id = app.quanonex.church.R.id.tagged_user_not_a_member_view;
            TaggedUserNotAMemberView taggedUserNotAMemberView = (TaggedUserNotAMemberView) ViewBindings.findChildViewById(rootView, id);
            if (taggedUserNotAMemberView == null) {
                break missingId;
            }

            // This is the last lookup, and the ids run in name order. When several views are
            // absent, only the earliest is reported. For example, if comment_edit_text and toolbar
            // are both missing, the message names comment_edit_text, and toolbar is reported only
            // once every earlier view is present.
            id = app.quanonex.church.R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only after all lookups, so a root that is not a CoordinatorLayout
            // gets through every lookup and then throws ClassCastException here. A non-null result
            // is always a fully populated binding.
            return new ViewPostDetailBinding((CoordinatorLayout) rootView,
                    binding_blockingActivityIndicator, bottomToolbar, cancelEditCommentButton,
                    commentEditText, commentEditTextContainer, commentsActivityIndicator,
                    commentsRecyclerView, commentsSwipeRefreshLayout, createCommentButton,
                    createOrUpdateCommentActivityIndicator, creatorTextView, creatorThumbnailView,
                    editCommentTextView, groupNameTextView, postDetailActionsView,
                    postDetailActivityIndicator, postDetailBottomSheetSnackBarAnchorView,
                    postDetailContentView, postDetailGivingCharitiesView,
                    postDetailGivingFundraiserView, postDetailImageAndVideoView,
                    postDetailIsEditedTextView, postDetailLikeSelectorView, postDetailMessageTextView,
                    postDetailNestedScrollView, postDetailPdfView, postDetailSharedDiscoverGroupsView,
                    postDetailSharedGroupView, postDetailSharedPostView, postDetailWebLinkPreview,
                    postedAtTextView, tagUserSelectorView, taggedUserNotAMemberView, toolbar);
        }
        // This line is reached only by a break. getResourceName returns the package:type/entry
        // form, so a missing toolbar yields a message ending in :id/toolbar. The local missingId
        // does not clash with the block label, because labels live in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ViewPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as the three-argument overload with no parent. The layout_ attributes
        // on the layout's root element then get no LayoutParams from a parent, and the caller must
        // attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPostDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true. With true, the inflater would
        // return parent rather than the layout's root, and bind would then search parent and cast
        // it. parent is still passed so the inflater can build LayoutParams for the root.
        View root = inflater.inflate(app.quanonex.church.R.layout.view_post_detail, parent,
                false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this call throws
            // NullPointerException. The view is added before bind runs, so if bind throws, the
            // inflated view remains in parent.
            parent.addView(root);
        }
        return bind(root);
    }

}
