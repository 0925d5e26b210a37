/*
 * Wraps the fundraiser create-or-edit layout so callers reach its views through typed, final
 * fields instead of repeated id lookups. Both inflate methods build the tree from
 * R.layout.view_create_or_edit_fundraiser and hand its root to bind. bind resolves and casts each
 * child by id, then passes them all to the private constructor. bind can also be called directly
 * on a tree inflated elsewhere. The only state is the fields, which are set once in the
 * constructor and never reassigned.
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

import app.quanonex.church.R;
import app.quanonex.church.common.ui.UploadInfoView;
import app.quanonex.church.common.ui.media.ImageAndVideoView;
import app.quanonex.church.common.ui.media.PdfView;
import app.quanonex.church.common.ui.widget.BetterEditText;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;
import app.quanonex.church.linkpreview.LinkPreviewView;

/**
 * Instances come only from bind, since the constructor is private; the fields hold references to
 * views living in the inflated tree.
 */
public final class ViewCreateOrEditFundraiserBinding {
  /**
   * Holds the root view itself rather than a child found by id, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final ConstraintLayout createOrEditFundraiserBottomToolbar;

  @NonNull
  public final BetterEditText createOrEditFundraiserDescriptionTextField;

  @NonNull
  public final View createOrEditFundraiserDividerView1;

  @NonNull
  public final View createOrEditFundraiserDividerView2;

  @NonNull
  public final ImageAndVideoView createOrEditFundraiserImageOrVideoView;

  @NonNull
  public final BetterNestedScrollView createOrEditFundraiserNestedScrollView;

  @NonNull
  public final FrameLayout createOrEditFundraiserPdfOrMediaContainer;

  @NonNull
  public final PdfView createOrEditFundraiserPdfView;

  @NonNull
  public final View createOrEditFundraiserRemainingSpaceView;

  @NonNull
  public final AppCompatImageButton createOrEditFundraiserSelectMediaButton;

  @NonNull
  public final AppCompatImageButton createOrEditFundraiserSelectPdfButton;

  @NonNull
  public final UploadInfoView createOrEditFundraiserUploadView;

  @NonNull
  public final LinkPreviewView createOrEditFundraiserWebLinkPreview;

  /**
   * Stores its arguments without checking them; bind only calls this after every lookup has
   * returned non-null.
   */
  private ViewCreateOrEditFundraiserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull ConstraintLayout createOrEditFundraiserBottomToolbar,
      @NonNull BetterEditText createOrEditFundraiserDescriptionTextField,
      @NonNull View createOrEditFundraiserDividerView1,
      @NonNull View createOrEditFundraiserDividerView2,
      @NonNull ImageAndVideoView createOrEditFundraiserImageOrVideoView,
      @NonNull BetterNestedScrollView createOrEditFundraiserNestedScrollView,
      @NonNull FrameLayout createOrEditFundraiserPdfOrMediaContainer,
      @NonNull PdfView createOrEditFundraiserPdfView,
      @NonNull View createOrEditFundraiserRemainingSpaceView,
      @NonNull AppCompatImageButton createOrEditFundraiserSelectMediaButton,
      @NonNull AppCompatImageButton createOrEditFundraiserSelectPdfButton,
      @NonNull UploadInfoView createOrEditFundraiserUploadView,
      @NonNull LinkPreviewView createOrEditFundraiserWebLinkPreview) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.createOrEditFundraiserBottomToolbar = createOrEditFundraiserBottomToolbar;
    this.createOrEditFundraiserDescriptionTextField = createOrEditFundraiserDescriptionTextField;
    this.createOrEditFundraiserDividerView1 = createOrEditFundraiserDividerView1;
    this.createOrEditFundraiserDividerView2 = createOrEditFundraiserDividerView2;
    this.createOrEditFundraiserImageOrVideoView = createOrEditFundraiserImageOrVideoView;
    this.createOrEditFundraiserNestedScrollView = createOrEditFundraiserNestedScrollView;
    this.createOrEditFundraiserPdfOrMediaContainer = createOrEditFundraiserPdfOrMediaContainer;
    this.createOrEditFundraiserPdfView = createOrEditFundraiserPdfView;
    this.createOrEditFundraiserRemainingSpaceView = createOrEditFundraiserRemainingSpaceView;
    this.createOrEditFundraiserSelectMediaButton = createOrEditFundraiserSelectMediaButton;
    this.createOrEditFundraiserSelectPdfButton = createOrEditFundraiserSelectPdfButton;
    this.createOrEditFundraiserUploadView = createOrEditFundraiserUploadView;
    this.createOrEditFundraiserWebLinkPreview = createOrEditFundraiserWebLinkPreview;
  }

  /**
   * Declared after the constructor but still assigned in it, as Java allows. Being final, it
   * always returns the exact view that was passed to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params of the XML root element are not generated for
   * any container, and the returned root is detached.
   */
  @NonNull
  public static ViewCreateOrEditFundraiserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root gets layout params that suit it, while the
   * inflater's own attach flag stays false. When attachToParent is true, parent must be non-null,
   * because addView is called on it.
   */
  @NonNull
  public static ViewCreateOrEditFundraiserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_create_or_edit_fundraiser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when attaching, the root is already inside parent even if bind
    // then throws for a missing view.
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, or the cast at the start of the block throws
   * ClassCastException before any lookup. Each found child is also cast to its declared type, so a
   * view with the right id but another class throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public static ViewCreateOrEditFundraiserBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one fails with its resource name.
    int id;
    // The labeled block gives every failed lookup one jump target via break. id is set before each
    // lookup so that, after a break, it still holds the id that was not found.
    missingId: {
      // Not looked up by id: the root fills this field, and it is later passed again as rootView.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;
      id = R.id.create_or_edit_fundraiser_bottom_toolbar;
      // findChildViewById searches the views below rootView, so the root's own id cannot satisfy
      // any of these lookups.
      ConstraintLayout createOrEditFundraiserBottomToolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditFundraiserBottomToolbar == null) {
        break missingId;
      }

      id = R.id.create_or_edit_fundraiser_description_text_field;
      BetterEditText createOrEditFundraiserDescriptionTextField = (BetterEditText) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditFundraiserDescriptionTextField == null) {
        break missingId;
      }

      id = R.id.create_or_edit_fundraiser_divider_view_1;
      View createOrEditFundraiserDividerView1 = ViewBindings.findChildViewById(rootView, id);
      if (createOrEditFundraiserDividerView1 == null) {
        break missingId;
      }

      id = R.id.create_or_edit_fundraiser_divider_view_2;
      View createOrEditFundraiserDividerView2 = ViewBindings.findChildViewById(rootView, id);
      if (createOrEditFundraiserDividerView2 == null) {
        break missingId;
      }

      id = R.id.create_or_edit_fundraiser_image_or_video_view;
      ImageAndVideoView createOrEditFundraiserImageOrVideoView = (ImageAndVideoView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditFundraiserImageOrVideoView == null) {
        break missingId;
      }

      id = R.id.create_or_edit_fundraiser_nested_scroll_view;
      BetterNestedScrollView createOrEditFundraiserNestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditFundraiserNestedScrollView == null) {
        break missingId;
      }

      id = R.id.create_or_edit_fundraiser_pdf_or_media_container;
      FrameLayout createOrEditFundraiserPdfOrMediaContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditFundraiserPdfOrMediaContainer == null) {
        break missingId;
      }

      id = R.id.create_or_edit_fundraiser_pdf_view;
      PdfView createOrEditFundraiserPdfView = (PdfView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditFundraiserPdfView == null) {
        break missingId;
      }

      id = R.id.create_or_edit_fundraiser_remaining_space_view;
      View createOrEditFundraiserRemainingSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (createOrEditFundraiserRemainingSpaceView == null) {
        break missingId;
      }

      id = R.id.create_or_edit_fundraiser_select_media_button;
      AppCompatImageButton createOrEditFundraiserSelectMediaButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditFundraiserSelectMediaButton == null) {
        break missingId;
      }

      id = R.id.create_or_edit_fundraiser_select_pdf_button;
      AppCompatImageButton createOrEditFundraiserSelectPdfButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditFundraiserSelectPdfButton == null) {
        break missingId;
      }

      id = R.id.create_or_edit_fundraiser_upload_view;
      UploadInfoView createOrEditFundraiserUploadView = (UploadInfoView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditFundraiserUploadView == null) {
        break missingId;
      }

      id = R.id.create_or_edit_fundraiser_web_link_preview;
      LinkPreviewView createOrEditFundraiserWebLinkPreview = (LinkPreviewView) ViewBindings.findChildViewById(rootView, id);
      if (createOrEditFundraiserWebLinkPreview == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. rootView is cast again for the root
      // parameter, making rootView and contentCoordinator the same object.
      return new ViewCreateOrEditFundraiserBinding((CoordinatorLayout) rootView, contentCoordinator,
          createOrEditFundraiserBottomToolbar, createOrEditFundraiserDescriptionTextField,
          createOrEditFundraiserDividerView1, createOrEditFundraiserDividerView2,
          createOrEditFundraiserImageOrVideoView, createOrEditFundraiserNestedScrollView,
          createOrEditFundraiserPdfOrMediaContainer, createOrEditFundraiserPdfView,
          createOrEditFundraiserRemainingSpaceView, createOrEditFundraiserSelectMediaButton,
          createOrEditFundraiserSelectPdfButton, createOrEditFundraiserUploadView,
          createOrEditFundraiserWebLinkPreview);
    }
    // Runs only after a break and turns the numeric id into its package-qualified resource name.
    // For example, an absent web link preview produces a message ending in
    // id/create_or_edit_fundraiser_web_link_preview.
    String missingId = rootView.getResources().getResourceName(id);
    // Because NullPointerException is unchecked, callers need no throws clause, and a broken
    // layout surfaces at bind time rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
