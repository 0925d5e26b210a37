/*
 * Binds the row_select_or_take_media layout, whose root is a SquareCardView holding an image
 * button and a text view. inflate inflates the layout and passes the root to bind. bind finds the
 * two children by ID and casts the root, throwing a NullPointerException that names the first
 * absent child.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.SquareCardView;

public final class RowSelectOrTakeMediaBinding implements ViewBinding {
  @NonNull
  private final SquareCardView rootView;

  /**
   * Typed as AppCompatImageView, so a plain image view given this ID in the layout would fail the
   * cast in bind.
   */
  @NonNull
  public final AppCompatImageView rowSelectOrTakeMediaImageButton;

  @NonNull
  public final TextView rowSelectOrTakeMediaTextView;

  private RowSelectOrTakeMediaBinding(@NonNull SquareCardView rootView,
      @NonNull AppCompatImageView rowSelectOrTakeMediaImageButton,
      @NonNull TextView rowSelectOrTakeMediaTextView) {
    this.rootView = rootView;
    this.rowSelectOrTakeMediaImageButton = rowSelectOrTakeMediaImageButton;
    this.rowSelectOrTakeMediaTextView = rowSelectOrTakeMediaTextView;
  }

  @Override
  @NonNull
  public SquareCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectOrTakeMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectOrTakeMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_select_or_take_media, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectOrTakeMediaBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The resource IDs use underscore names while the fields use camel case, so search the
      // layout for row_select_or_take_media_image_button, not the field name.
      id = R.id.row_select_or_take_media_image_button;
      AppCompatImageView rowSelectOrTakeMediaImageButton = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectOrTakeMediaImageButton == null) {
        break missingId;
      }

      id = R.id.row_select_or_take_media_text_view;
      TextView rowSelectOrTakeMediaTextView = ViewBindings.findChildViewById(rootView, id);
      if (rowSelectOrTakeMediaTextView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a wrong root type surfaces as a
      // ClassCastException only when no child is missing.
      return new RowSelectOrTakeMediaBinding((SquareCardView) rootView,
          rowSelectOrTakeMediaImageButton, rowSelectOrTakeMediaTextView);
    }
    // The message carries the underscore resource name, for example
    // id/row_select_or_take_media_text_view when only the text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
