/*
 * Wraps an inflated confirm_action_sheet layout and exposes its FrameLayout root together with a
 * progress bar, confirm and cancel buttons, title and description text views, and a nested scroll
 * view. The inflate overloads inflate the layout, optionally add it to a parent, and pass the root
 * to bind. bind looks up the six children in a fixed order, stops at the first one missing with a
 * NullPointerException naming its id, and only otherwise builds the instance through the private
 * constructor.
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

public final class ConfirmActionSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * All public fields are assigned once by the constructor, which bind calls only after each
   * lookup returned a view, so none is null on a returned binding.
   */
  @NonNull
  public final ProgressBar confirmActionSheetActivityIndicator;

  @NonNull
  public final MaterialButton confirmActionSheetButton;

  @NonNull
  public final MaterialButton confirmActionSheetCancelButton;

  @NonNull
  public final MaterialTextView confirmActionSheetDescriptionTextView;

  @NonNull
  public final NestedScrollView confirmActionSheetScrollView;

  @NonNull
  public final MaterialTextView confirmActionSheetTitleTextView;

  /**
   * Not a child view: bind fills it with the root FrameLayout, so it is the same object as
   * rootView and getRoot.
   */
  @NonNull
  public final FrameLayout shareSheetContainer;

  private ConfirmActionSheetBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar confirmActionSheetActivityIndicator,
      @NonNull MaterialButton confirmActionSheetButton,
      @NonNull MaterialButton confirmActionSheetCancelButton,
      @NonNull MaterialTextView confirmActionSheetDescriptionTextView,
      @NonNull NestedScrollView confirmActionSheetScrollView,
      @NonNull MaterialTextView confirmActionSheetTitleTextView,
      @NonNull FrameLayout shareSheetContainer) {
    this.rootView = rootView;
    this.confirmActionSheetActivityIndicator = confirmActionSheetActivityIndicator;
    this.confirmActionSheetButton = confirmActionSheetButton;
    this.confirmActionSheetCancelButton = confirmActionSheetCancelButton;
    this.confirmActionSheetDescriptionTextView = confirmActionSheetDescriptionTextView;
    this.confirmActionSheetScrollView = confirmActionSheetScrollView;
    this.confirmActionSheetTitleTextView = confirmActionSheetTitleTextView;
    this.shareSheetContainer = shareSheetContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params to the inflater. Attaching is done separately by
    // addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.confirm_action_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmActionSheetBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, on a break, it names the view that was not
    // found, and later lookups are skipped.
    int id;
    missingId: {
      id = R.id.confirm_action_sheet_activity_indicator;
      ProgressBar confirmActionSheetActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (confirmActionSheetActivityIndicator == null) {
        break missingId;
      }

      id = R.id.confirm_action_sheet_button;
      MaterialButton confirmActionSheetButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmActionSheetButton == null) {
        break missingId;
      }

      id = R.id.confirm_action_sheet_cancel_button;
      MaterialButton confirmActionSheetCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmActionSheetCancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_action_sheet_description_text_view;
      MaterialTextView confirmActionSheetDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmActionSheetDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.confirm_action_sheet_scroll_view;
      NestedScrollView confirmActionSheetScrollView = ViewBindings.findChildViewById(rootView, id);
      if (confirmActionSheetScrollView == null) {
        break missingId;
      }

      id = R.id.confirm_action_sheet_title_text_view;
      MaterialTextView confirmActionSheetTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmActionSheetTitleTextView == null) {
        break missingId;
      }

      // This cast runs only after all six lookups succeed. A layout missing a child therefore
      // reports that id first, while a complete layout whose root is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout shareSheetContainer = (FrameLayout) rootView;

      return new ConfirmActionSheetBinding((FrameLayout) rootView,
          confirmActionSheetActivityIndicator, confirmActionSheetButton,
          confirmActionSheetCancelButton, confirmActionSheetDescriptionTextView,
          confirmActionSheetScrollView, confirmActionSheetTitleTextView, shareSheetContainer);
    }
    // getResourceName turns the int id into a package:id/entry name. For example, a missing cancel
    // button gives a message ending in id/confirm_action_sheet_cancel_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
