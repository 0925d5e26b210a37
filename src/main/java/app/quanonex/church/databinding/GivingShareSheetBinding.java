/*
 * Binds the views of the giving_share_sheet layout to typed final fields, so callers reach them
 * without their own lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or hand an already inflated root straight to bind. bind
 * resolves twelve child views by id and reuses the root as the container. It throws a
 * NullPointerException naming the first absent id, and only then calls the private constructor, so
 * every field of a returned object is non-null. The root must be a ConstraintLayout.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.ButtonWithImage;
import app.quanonex.church.common.ui.recyclerview.EasyRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class GivingShareSheetBinding implements ViewBinding {
  /**
   * Same object as givingShareSheetContainer. It is kept private and handed out through getRoot,
   * which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EasyRecyclerView givingShareSheetAppsRecyclerview;

  @NonNull
  public final ConstraintLayout givingShareSheetButtonsView;

  /**
   * Not found by id: bind fills this with the root view itself, so this field and getRoot() return
   * the one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout givingShareSheetContainer;

  @NonNull
  public final ButtonWithImage givingShareSheetCopyButton;

  @NonNull
  public final View givingShareSheetDivider1;

  @NonNull
  public final View givingShareSheetDivider2;

  @NonNull
  public final ButtonWithImage givingShareSheetDownloadButton;

  @NonNull
  public final EasyRecyclerView givingShareSheetGroupsRecyclerview;

  @NonNull
  public final AppCompatImageView givingShareSheetQRCodeImageView;

  @NonNull
  public final MaterialTextView givingShareSheetQRCodeSubtitleTextView;

  @NonNull
  public final MaterialTextView givingShareSheetQRCodeTitleTextView;

  @NonNull
  public final Guideline givingShareSheetTitleGuideline;

  @NonNull
  public final MaterialTextView givingShareSheetTitleTextView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * It stores references and does no lookup of its own.
   */
  private GivingShareSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull EasyRecyclerView givingShareSheetAppsRecyclerview,
      @NonNull ConstraintLayout givingShareSheetButtonsView,
      @NonNull ConstraintLayout givingShareSheetContainer,
      @NonNull ButtonWithImage givingShareSheetCopyButton, @NonNull View givingShareSheetDivider1,
      @NonNull View givingShareSheetDivider2,
      @NonNull ButtonWithImage givingShareSheetDownloadButton,
      @NonNull EasyRecyclerView givingShareSheetGroupsRecyclerview,
      @NonNull AppCompatImageView givingShareSheetQRCodeImageView,
      @NonNull MaterialTextView givingShareSheetQRCodeSubtitleTextView,
      @NonNull MaterialTextView givingShareSheetQRCodeTitleTextView,
      @NonNull Guideline givingShareSheetTitleGuideline,
      @NonNull MaterialTextView givingShareSheetTitleTextView) {
    this.rootView = rootView;
    this.givingShareSheetAppsRecyclerview = givingShareSheetAppsRecyclerview;
    this.givingShareSheetButtonsView = givingShareSheetButtonsView;
    this.givingShareSheetContainer = givingShareSheetContainer;
    this.givingShareSheetCopyButton = givingShareSheetCopyButton;
    this.givingShareSheetDivider1 = givingShareSheetDivider1;
    this.givingShareSheetDivider2 = givingShareSheetDivider2;
    this.givingShareSheetDownloadButton = givingShareSheetDownloadButton;
    this.givingShareSheetGroupsRecyclerview = givingShareSheetGroupsRecyclerview;
    this.givingShareSheetQRCodeImageView = givingShareSheetQRCodeImageView;
    this.givingShareSheetQRCodeSubtitleTextView = givingShareSheetQRCodeSubtitleTextView;
    this.givingShareSheetQRCodeTitleTextView = givingShareSheetQRCodeTitleTextView;
    this.givingShareSheetTitleGuideline = givingShareSheetTitleGuideline;
    this.givingShareSheetTitleTextView = givingShareSheetTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the root that need a parent's LayoutParams
   * are not applied, and nothing is attached.
   */
  @NonNull
  public static GivingShareSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GivingShareSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams for the parent's
    // type while leaving the attach decision to the check below. bind then runs on the new root
    // either way.
    View root = inflater.inflate(R.layout.giving_share_sheet, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GivingShareSheetBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break out of the labeled block it still holds the id that
    // failed.
    int id;
    // Lookups run in field order, and a break skips all the rest, so only the first missing id is
    // reported. Example: if both the copy button and the title text view are absent, the exception
    // names the copy button's id, because it is checked fourth and the title text last.
    missingId: {
      id = R.id.giving_share_sheet_apps_recyclerview;
      // findChildViewById searches rootView's descendants. A view found under this id but of
      // another class fails at this assignment with a ClassCastException rather than coming back
      // null.
      EasyRecyclerView givingShareSheetAppsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetAppsRecyclerview == null) {
        break missingId;
      }

      id = R.id.giving_share_sheet_buttons_view;
      ConstraintLayout givingShareSheetButtonsView = ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetButtonsView == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup or null check is needed. A root that is not
      // a ConstraintLayout throws a ClassCastException here, after two lookups have already
      // succeeded.
      ConstraintLayout givingShareSheetContainer = (ConstraintLayout) rootView;

      id = R.id.giving_share_sheet_copy_button;
      ButtonWithImage givingShareSheetCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetCopyButton == null) {
        break missingId;
      }

      id = R.id.giving_share_sheet_divider_1;
      View givingShareSheetDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetDivider1 == null) {
        break missingId;
      }

      id = R.id.giving_share_sheet_divider_2;
      View givingShareSheetDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetDivider2 == null) {
        break missingId;
      }

      id = R.id.giving_share_sheet_download_button;
      ButtonWithImage givingShareSheetDownloadButton = ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetDownloadButton == null) {
        break missingId;
      }

      id = R.id.giving_share_sheet_groups_recyclerview;
      EasyRecyclerView givingShareSheetGroupsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetGroupsRecyclerview == null) {
        break missingId;
      }

      id = R.id.giving_share_sheet_q_r_code_image_view;
      AppCompatImageView givingShareSheetQRCodeImageView = ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetQRCodeImageView == null) {
        break missingId;
      }

      id = R.id.giving_share_sheet_q_r_code_subtitle_text_view;
      MaterialTextView givingShareSheetQRCodeSubtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetQRCodeSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.giving_share_sheet_q_r_code_title_text_view;
      MaterialTextView givingShareSheetQRCodeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetQRCodeTitleTextView == null) {
        break missingId;
      }

      // The guideline is required like any other view, so a layout without it makes bind throw
      // even though it holds no content.
      id = R.id.giving_share_sheet_title_guideline;
      Guideline givingShareSheetTitleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetTitleGuideline == null) {
        break missingId;
      }

      id = R.id.giving_share_sheet_title_text_view;
      MaterialTextView givingShareSheetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (givingShareSheetTitleTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view. The same root cast was already done for
      // the container, so this cast cannot fail at this point.
      return new GivingShareSheetBinding((ConstraintLayout) rootView,
          givingShareSheetAppsRecyclerview, givingShareSheetButtonsView, givingShareSheetContainer,
          givingShareSheetCopyButton, givingShareSheetDivider1, givingShareSheetDivider2,
          givingShareSheetDownloadButton, givingShareSheetGroupsRecyclerview,
          givingShareSheetQRCodeImageView, givingShareSheetQRCodeSubtitleTextView,
          givingShareSheetQRCodeTitleTextView, givingShareSheetTitleGuideline,
          givingShareSheetTitleTextView);
    }
    // getResourceName gives the full package:type/entry form of the failing id, so the message
    // points at the exact layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
