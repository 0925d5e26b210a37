/*
 * Binds the view tree inflated from the create-or-edit-post layout to one typed final field per
 * child view, so callers reach each view without searching for it themselves. Both inflate
 * overloads end in bind, and callers holding an already inflated root can call bind directly. bind
 * looks up each required child ID in a fixed order. The first ID that is absent stops the walk and
 * raises a NullPointerException naming that ID. Only when every lookup succeeds does the private
 * constructor run, and the instance then keeps the same view references for its whole life.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.GivingCharitiesView;
import app.quanonex.church.common.ui.GivingFundraiserView;
import app.quanonex.church.common.ui.donkey.selectgroup.SelectGroupButton;
import app.quanonex.church.common.ui.media.ImageAndVideoView;
import app.quanonex.church.common.ui.media.PdfView;
import app.quanonex.church.common.ui.tagusers.TagUserSelectorView;
import app.quanonex.church.common.ui.tagusers.TaggedUserNotAMemberView;
import app.quanonex.church.common.ui.widget.BetterEditText;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;
import app.quanonex.church.linkpreview.LinkPreviewView;
import app.quanonex.church.post.SharedDiscoverGroupsView;
import app.quanonex.church.post.SharedGroupView;
import app.quanonex.church.post.SharedPostView;

/**
 * Every public field is final and non-null once an instance exists, because the only constructor
 * is private and only bind calls it, after checking each looked-up view against null.
 */
public final class ViewCreateOrEditPostBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. It is the same object that
   * contentCoordinator refers to, since bind fills both from the root view it was given.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton atButton;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Unlike the other fields, this one is not found by ID among the descendants. bind casts the
   * root itself into it, so it always equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final ConstraintLayout createOrEditPostBottomToolbar;

  @NonNull
  public final ConstraintLayout createOrEditPostContainer;

  @NonNull
  public final View createOrEditPostStatusBarView;

  /**
   * Typed as plain View, so bind accepts any view class carrying this ID, and callers get only the
   * base View API unless they cast. The same holds for the other View-typed fields.
   */
  @NonNull
  public final View dividerViewAt;

  @NonNull
  public final View dividerViewGivingAction;

  @NonNull
  public final View dividerViewMedia;

  @NonNull
  public final View dividerViewPdf;

  @NonNull
  public final View dividerViewTakePicture;

  @NonNull
  public final GivingCharitiesView givingCharitiesView;

  @NonNull
  public final GivingFundraiserView givingFundraiserView;

  @NonNull
  public final ImageAndVideoView imageOrVideoView;

  @NonNull
  public final BetterEditText messageTextField;

  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  @NonNull
  public final PdfView pdfView;

  @NonNull
  public final View remainingSpaceView;

  @NonNull
  public final AppCompatImageButton selectGivingActionButton;

  @NonNull
  public final SelectGroupButton selectGroupButtonView;

  @NonNull
  public final AppCompatImageButton selectMediaButton;

  @NonNull
  public final AppCompatImageButton selectPdfButton;

  @NonNull
  public final SharedDiscoverGroupsView sharedDiscoverGroupsView;

  @NonNull
  public final SharedGroupView sharedGroupView;

  @NonNull
  public final SharedPostView sharedPostView;

  @NonNull
  public final View spaceForTagginView;

  @NonNull
  public final TagUserSelectorView tagUserSelectorView;

  @NonNull
  public final TaggedUserNotAMemberView taggedUserNotAMemberView;

  @NonNull
  public final AppCompatImageButton takePictureButton;

  @NonNull
  public final LinkPreviewView webLinkPreview;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. It stores each reference and does no lookups or checks of its own.
   */
  private ViewCreateOrEditPostBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton atButton, @NonNull FrameLayout contentContainer,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull ConstraintLayout createOrEditPostBottomToolbar,
      @NonNull ConstraintLayout createOrEditPostContainer,
      @NonNull View createOrEditPostStatusBarView, @NonNull View dividerViewAt,
      @NonNull View dividerViewGivingAction, @NonNull View dividerViewMedia,
      @NonNull View dividerViewPdf, @NonNull View dividerViewTakePicture,
      @NonNull GivingCharitiesView givingCharitiesView,
      @NonNull GivingFundraiserView givingFundraiserView,
      @NonNull ImageAndVideoView imageOrVideoView, @NonNull BetterEditText messageTextField,
      @NonNull BetterNestedScrollView nestedScrollView, @NonNull PdfView pdfView,
      @NonNull View remainingSpaceView, @NonNull AppCompatImageButton selectGivingActionButton,
      @NonNull SelectGroupButton selectGroupButtonView,
      @NonNull AppCompatImageButton selectMediaButton,
      @NonNull AppCompatImageButton selectPdfButton,
      @NonNull SharedDiscoverGroupsView sharedDiscoverGroupsView,
      @NonNull SharedGroupView sharedGroupView, @NonNull SharedPostView sharedPostView,
      @NonNull View spaceForTagginView, @NonNull TagUserSelectorView tagUserSelectorView,
      @NonNull TaggedUserNotAMemberView taggedUserNotAMemberView,
      @NonNull AppCompatImageButton takePictureButton, @NonNull LinkPreviewView webLinkPreview) {
    this.rootView = rootView;
    this.atButton = atButton;
    this.contentContainer = contentContainer;
    this.contentCoordinator = contentCoordinator;
    this.createOrEditPostBottomToolbar = createOrEditPostBottomToolbar;
    this.createOrEditPostContainer = createOrEditPostContainer;
    this.createOrEditPostStatusBarView = createOrEditPostStatusBarView;
    this.dividerViewAt = dividerViewAt;
    this.dividerViewGivingAction = dividerViewGivingAction;
    this.dividerViewMedia = dividerViewMedia;
    this.dividerViewPdf = dividerViewPdf;
    this.dividerViewTakePicture = dividerViewTakePicture;
    this.givingCharitiesView = givingCharitiesView;
    this.givingFundraiserView = givingFundraiserView;
    this.imageOrVideoView = imageOrVideoView;
    this.messageTextField = messageTextField;
    this.nestedScrollView = nestedScrollView;
    this.pdfView = pdfView;
    this.remainingSpaceView = remainingSpaceView;
    this.selectGivingActionButton = selectGivingActionButton;
    this.selectGroupButtonView = selectGroupButtonView;
    this.selectMediaButton = selectMediaButton;
    this.selectPdfButton = selectPdfButton;
    this.sharedDiscoverGroupsView = sharedDiscoverGroupsView;
    this.sharedGroupView = sharedGroupView;
    this.sharedPostView = sharedPostView;
    this.spaceForTagginView = spaceForTagginView;
    this.tagUserSelectorView = tagUserSelectorView;
    this.taggedUserNotAMemberView = taggedUserNotAMemberView;
    this.takePictureButton = takePictureButton;
    this.webLinkPreview = webLinkPreview;
  }

  /**
   * Returns the CoordinatorLayout type rather than plain View, which the ViewBinding interface
   * allows as a covariant return, so callers can use CoordinatorLayout methods without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no layout parameters and the
   * root stays detached. The caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ViewCreateOrEditPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build the root's layout parameters from the
   * layout's attributes even though it attaches nothing. attachToParent true requires a non-null
   * parent, since addView is then called on it.
   */
  @NonNull
  public static ViewCreateOrEditPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout's own root rather than
    // the parent. Attaching is then done separately by addView, and bind always receives the
    // inflated root.
    View root = inflater.inflate(R.layout.view_create_or_edit_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attachment, so if a required view is missing, the exception is thrown
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Also usable on its own with a root inflated elsewhere. The root must contain every required
   * child ID, and it must be a CoordinatorLayout, or the casts below throw ClassCastException.
   */
  @NonNull
  public static ViewCreateOrEditPostBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // The labeled block gives every failed lookup a single exit. Each break skips the constructor
    // call and lands on the throw below, with id still holding the ID that failed.
    missingId: {
      // IDs are checked in the order written here. If several are missing, only the first in this
      // order is named: with both at_button and web_link_preview absent, the message names
      // at_button.
      id = R.id.at_button;
      // ViewBindings.findChildViewById searches the children of the root and their descendants,
      // not the root itself. A view found under this ID but of another class fails the cast to the
      // declared type with ClassCastException.
      AppCompatImageButton atButton = ViewBindings.findChildViewById(rootView, id);
      if (atButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // No ID is set before this step and no lookup is made, so it cannot break out. A root that
      // is not a CoordinatorLayout throws ClassCastException here instead of the
      // NullPointerException below.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      // Each remaining lookup follows the same three steps: set id, look up, break on null.
      // Setting id before the lookup is what lets the message name the right view, so keep that
      // order when adding a view.
      id = R.id.create_or_edit_post_bottom_toolbar;
      ConstraintLayout createOrEditPostBottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostBottomToolbar == null) {
        break missingId;
      }

      id = R.id.create_or_edit_post_container;
      ConstraintLayout createOrEditPostContainer = ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostContainer == null) {
        break missingId;
      }

      id = R.id.create_or_edit_post_status_bar_view;
      View createOrEditPostStatusBarView = ViewBindings.findChildViewById(rootView, id);
      if (createOrEditPostStatusBarView == null) {
        break missingId;
      }

      id = R.id.divider_view_at;
      View dividerViewAt = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewAt == null) {
        break missingId;
      }

      id = R.id.divider_view_giving_action;
      View dividerViewGivingAction = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewGivingAction == null) {
        break missingId;
      }

      id = R.id.divider_view_media;
      View dividerViewMedia = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewMedia == null) {
        break missingId;
      }

      id = R.id.divider_view_pdf;
      View dividerViewPdf = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewPdf == null) {
        break missingId;
      }

      id = R.id.divider_view_take_picture;
      View dividerViewTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewTakePicture == null) {
        break missingId;
      }

      id = R.id.giving_charities_view;
      GivingCharitiesView givingCharitiesView = ViewBindings.findChildViewById(rootView, id);
      if (givingCharitiesView == null) {
        break missingId;
      }

      id = R.id.giving_fundraiser_view;
      GivingFundraiserView givingFundraiserView = ViewBindings.findChildViewById(rootView, id);
      if (givingFundraiserView == null) {
        break missingId;
      }

      id = R.id.image_or_video_view;
      ImageAndVideoView imageOrVideoView = ViewBindings.findChildViewById(rootView, id);
      if (imageOrVideoView == null) {
        break missingId;
      }

      id = R.id.message_text_field;
      BetterEditText messageTextField = ViewBindings.findChildViewById(rootView, id);
      if (messageTextField == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      BetterNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pdf_view;
      PdfView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.remaining_space_view;
      View remainingSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (remainingSpaceView == null) {
        break missingId;
      }

      id = R.id.select_giving_action_button;
      AppCompatImageButton selectGivingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (selectGivingActionButton == null) {
        break missingId;
      }

      id = R.id.select_group_button_view;
      SelectGroupButton selectGroupButtonView = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupButtonView == null) {
        break missingId;
      }

      id = R.id.select_media_button;
      AppCompatImageButton selectMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (selectMediaButton == null) {
        break missingId;
      }

      id = R.id.select_pdf_button;
      AppCompatImageButton selectPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (selectPdfButton == null) {
        break missingId;
      }

      id = R.id.shared_discover_groups_view;
      SharedDiscoverGroupsView sharedDiscoverGroupsView = ViewBindings.findChildViewById(rootView, id);
      if (sharedDiscoverGroupsView == null) {
        break missingId;
      }

      id = R.id.shared_group_view;
      SharedGroupView sharedGroupView = ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupView == null) {
        break missingId;
      }

      id = R.id.shared_post_view;
      SharedPostView sharedPostView = ViewBindings.findChildViewById(rootView, id);
      if (sharedPostView == null) {
        break missingId;
      }

      id = R.id.space_for_taggin_view;
      View spaceForTagginView = ViewBindings.findChildViewById(rootView, id);
      if (spaceForTagginView == null) {
        break missingId;
      }

      id = R.id.tag_user_selector_view;
      TagUserSelectorView tagUserSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (tagUserSelectorView == null) {
        break missingId;
      }

      id = R.id.tagged_user_not_a_member_view;
      TaggedUserNotAMemberView taggedUserNotAMemberView = ViewBindings.findChildViewById(rootView, id);
      if (taggedUserNotAMemberView == null) {
        break missingId;
      }

      id = R.id.take_picture_button;
      AppCompatImageButton takePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (takePictureButton == null) {
        break missingId;
      }

      // Last of the 29 ID lookups. Reaching the return below means all of them succeeded, which
      // together with the cast root fills all 30 public fields.
      id = R.id.web_link_preview;
      LinkPreviewView webLinkPreview = ViewBindings.findChildViewById(rootView, id);
      if (webLinkPreview == null) {
        break missingId;
      }

      // The root is cast again for the constructor's root argument, so rootView and
      // contentCoordinator end up as the same object.
      return new ViewCreateOrEditPostBinding((CoordinatorLayout) rootView, atButton,
          contentContainer, contentCoordinator, createOrEditPostBottomToolbar,
          createOrEditPostContainer, createOrEditPostStatusBarView, dividerViewAt,
          dividerViewGivingAction, dividerViewMedia, dividerViewPdf, dividerViewTakePicture,
          givingCharitiesView, givingFundraiserView, imageOrVideoView, messageTextField,
          nestedScrollView, pdfView, remainingSpaceView, selectGivingActionButton,
          selectGroupButtonView, selectMediaButton, selectPdfButton, sharedDiscoverGroupsView,
          sharedGroupView, sharedPostView, spaceForTagginView, tagUserSelectorView,
          taggedUserNotAMemberView, takePictureButton, webLinkPreview);
    }
    // Reached only through a break, so id is the ID of the first missing view. getResourceName
    // turns it into the package:type/entry form: a missing take_picture_button yields a name
    // ending in id/take_picture_button.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no throws clause, and a layout
    // lacking a view fails here rather than when the field would later be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
