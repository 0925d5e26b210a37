/*
 * Gives typed access to the views of the share_sheet layout. Both inflate overloads end in bind,
 * which looks up each required child by its resource ID. bind then hands the children, plus the
 * root cast to ConstraintLayout, to the private constructor. If any child is absent, bind throws a
 * NullPointerException naming the first ID it failed to find, so every constructed binding holds
 * non-null views.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.ButtonWithImage;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ShareSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor, called only from bind, and is never
   * reassigned, so callers read the views directly instead of searching for them.
   */
  @NonNull
  public final ButtonWithImage shareSheetCopyButton;

  @NonNull
  public final MaterialTextView shareSheetDescriptionTextView;

  @NonNull
  public final View shareSheetDivider1;

  @NonNull
  public final View shareSheetDivider2;

  @NonNull
  public final BetterRecyclerView shareSheetFirstRecyclerview;

  @NonNull
  public final AppCompatImageView shareSheetImageView;

  @NonNull
  public final BetterRecyclerView shareSheetSecondRecyclerview;

  @NonNull
  public final MaterialTextView shareSheetTitleTextView;

  private ShareSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonWithImage shareSheetCopyButton,
      @NonNull MaterialTextView shareSheetDescriptionTextView, @NonNull View shareSheetDivider1,
      @NonNull View shareSheetDivider2, @NonNull BetterRecyclerView shareSheetFirstRecyclerview,
      @NonNull AppCompatImageView shareSheetImageView,
      @NonNull BetterRecyclerView shareSheetSecondRecyclerview,
      @NonNull MaterialTextView shareSheetTitleTextView) {
    this.rootView = rootView;
    this.shareSheetCopyButton = shareSheetCopyButton;
    this.shareSheetDescriptionTextView = shareSheetDescriptionTextView;
    this.shareSheetDivider1 = shareSheetDivider1;
    this.shareSheetDivider2 = shareSheetDivider2;
    this.shareSheetFirstRecyclerview = shareSheetFirstRecyclerview;
    this.shareSheetImageView = shareSheetImageView;
    this.shareSheetSecondRecyclerview = shareSheetSecondRecyclerview;
    this.shareSheetTitleTextView = shareSheetTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout parameters from a container; callers that
    // need them use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so the parent is only used to build
    // layout parameters and the call returns the layout root rather than the parent; the root is
    // then attached by hand below.
    View root = inflater.inflate(R.layout.share_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareSheetBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // exception; the views are checked in a fixed order, so only the first absent one is reported.
    missingId: {
      id = R.id.share_sheet_copy_button;
      // findChildViewById searches below rootView; a null result means the inflated layout has no
      // view with this ID.
      ButtonWithImage shareSheetCopyButton = ViewBindings.findChildViewById(rootView, id);
      if (shareSheetCopyButton == null) {
        break missingId;
      }

      id = R.id.share_sheet_description_text_view;
      MaterialTextView shareSheetDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareSheetDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.share_sheet_divider_1;
      View shareSheetDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (shareSheetDivider1 == null) {
        break missingId;
      }

      id = R.id.share_sheet_divider_2;
      View shareSheetDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (shareSheetDivider2 == null) {
        break missingId;
      }

      id = R.id.share_sheet_first_recyclerview;
      BetterRecyclerView shareSheetFirstRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (shareSheetFirstRecyclerview == null) {
        break missingId;
      }

      id = R.id.share_sheet_image_view;
      AppCompatImageView shareSheetImageView = ViewBindings.findChildViewById(rootView, id);
      if (shareSheetImageView == null) {
        break missingId;
      }

      id = R.id.share_sheet_second_recyclerview;
      BetterRecyclerView shareSheetSecondRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (shareSheetSecondRecyclerview == null) {
        break missingId;
      }

      id = R.id.share_sheet_title_text_view;
      MaterialTextView shareSheetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareSheetTitleTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException instead of the message below.
      return new ShareSheetBinding((ConstraintLayout) rootView, shareSheetCopyButton,
          shareSheetDescriptionTextView, shareSheetDivider1, shareSheetDivider2,
          shareSheetFirstRecyclerview, shareSheetImageView, shareSheetSecondRecyclerview,
          shareSheetTitleTextView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
