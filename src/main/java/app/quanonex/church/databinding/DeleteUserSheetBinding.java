/*
 * Wraps an inflated delete_user_sheet layout and exposes its FrameLayout root with a progress bar,
 * cancel and delete buttons, title and description text views, and a nested scroll view. Both
 * inflate overloads inflate the layout, optionally add it to a parent, and end in bind. bind
 * checks the six children in a fixed order and throws a NullPointerException naming the first one
 * absent. Only when all are present does it call the private constructor, so a returned binding
 * never holds a null field.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class DeleteUserSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Like the other public view fields, this is written once by the constructor and never
   * reassigned, because every field is final.
   */
  @NonNull
  public final ProgressBar deleteUserSheetActivityIndicator;

  @NonNull
  public final MaterialButton deleteUserSheetCancelButton;

  @NonNull
  public final MaterialButton deleteUserSheetDeleteButton;

  @NonNull
  public final MaterialTextView deleteUserSheetDescriptionTextView;

  @NonNull
  public final NestedScrollView deleteUserSheetScrollView;

  @NonNull
  public final MaterialTextView deleteUserSheetTitleTextView;

  /**
   * Filled by bind with the root FrameLayout itself, so it is the same object as rootView, not a
   * separate container inside it.
   */
  @NonNull
  public final FrameLayout shareSheetContainer;

  private DeleteUserSheetBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar deleteUserSheetActivityIndicator,
      @NonNull MaterialButton deleteUserSheetCancelButton,
      @NonNull MaterialButton deleteUserSheetDeleteButton,
      @NonNull MaterialTextView deleteUserSheetDescriptionTextView,
      @NonNull NestedScrollView deleteUserSheetScrollView,
      @NonNull MaterialTextView deleteUserSheetTitleTextView,
      @NonNull FrameLayout shareSheetContainer) {
    this.rootView = rootView;
    this.deleteUserSheetActivityIndicator = deleteUserSheetActivityIndicator;
    this.deleteUserSheetCancelButton = deleteUserSheetCancelButton;
    this.deleteUserSheetDeleteButton = deleteUserSheetDeleteButton;
    this.deleteUserSheetDescriptionTextView = deleteUserSheetDescriptionTextView;
    this.deleteUserSheetScrollView = deleteUserSheetScrollView;
    this.deleteUserSheetTitleTextView = deleteUserSheetTitleTextView;
    this.shareSheetContainer = shareSheetContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteUserSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteUserSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here on purpose: the parent only shapes layout params, and attaching
    // is left to addView below. Passing attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.delete_user_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteUserSheetBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that a break reports exactly the view that
    // failed.
    int id;
    missingId: {
      // Order matters only for error reporting. If both the indicator and the delete button are
      // missing, the message names the indicator, because it is checked first.
      id = R.id.delete_user_sheet_activity_indicator;
      ProgressBar deleteUserSheetActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserSheetActivityIndicator == null) {
        break missingId;
      }

      id = R.id.delete_user_sheet_cancel_button;
      MaterialButton deleteUserSheetCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserSheetCancelButton == null) {
        break missingId;
      }

      id = R.id.delete_user_sheet_delete_button;
      MaterialButton deleteUserSheetDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserSheetDeleteButton == null) {
        break missingId;
      }

      id = R.id.delete_user_sheet_description_text_view;
      MaterialTextView deleteUserSheetDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserSheetDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.delete_user_sheet_scroll_view;
      NestedScrollView deleteUserSheetScrollView = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserSheetScrollView == null) {
        break missingId;
      }

      id = R.id.delete_user_sheet_title_text_view;
      MaterialTextView deleteUserSheetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteUserSheetTitleTextView == null) {
        break missingId;
      }

      // Cast after every lookup has passed, so a root of another type throws ClassCastException
      // only for a layout whose children are all present.
      FrameLayout shareSheetContainer = (FrameLayout) rootView;

      return new DeleteUserSheetBinding((FrameLayout) rootView, deleteUserSheetActivityIndicator,
          deleteUserSheetCancelButton, deleteUserSheetDeleteButton,
          deleteUserSheetDescriptionTextView, deleteUserSheetScrollView,
          deleteUserSheetTitleTextView, shareSheetContainer);
    }
    // Converts the failing id into its package:id/entry resource name. A missing delete button,
    // for example, yields a message ending in id/delete_user_sheet_delete_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
