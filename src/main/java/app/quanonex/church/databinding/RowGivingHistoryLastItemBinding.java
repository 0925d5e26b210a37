/*
 * Binds the row_giving_history_last_item layout, a FrameLayout holding a progress bar and a text
 * view. inflate builds the tree, and bind looks up both children under the root, returning a
 * binding only when both exist and otherwise throwing a NullPointerException that names the
 * missing one.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowGivingHistoryLastItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar rowGivingHistoryLastItemActivityIndicator;

  @NonNull
  public final MaterialTextView rowGivingHistoryLastItemTextView;

  private RowGivingHistoryLastItemBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar rowGivingHistoryLastItemActivityIndicator,
      @NonNull MaterialTextView rowGivingHistoryLastItemTextView) {
    this.rootView = rootView;
    this.rowGivingHistoryLastItemActivityIndicator = rowGivingHistoryLastItemActivityIndicator;
    this.rowGivingHistoryLastItemTextView = rowGivingHistoryLastItemTextView;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public FrameLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static RowGivingHistoryLastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowGivingHistoryLastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment is left to the attachToParent check,
    // which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.row_giving_history_last_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowGivingHistoryLastItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The progress bar is searched first, so if both children are missing, the message names
    // rowGivingHistoryLastItemActivityIndicator and the text view is never searched.
    missingId: {
      id = R.id.rowGivingHistoryLastItemActivityIndicator;
      ProgressBar rowGivingHistoryLastItemActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (rowGivingHistoryLastItemActivityIndicator == null) {
        break missingId;
      }

      id = R.id.rowGivingHistoryLastItemTextView;
      MaterialTextView rowGivingHistoryLastItemTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (rowGivingHistoryLastItemTextView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, even though both children
      // were found.
      return new RowGivingHistoryLastItemBinding((FrameLayout) rootView,
          rowGivingHistoryLastItemActivityIndicator, rowGivingHistoryLastItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
