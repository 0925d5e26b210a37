/*
 * Binds the row_local_image_or_video layout, whose root is a SquareCardView, to five typed child
 * views: a checkbox image, an overlay view, a duration text, a picture and a play icon. Both
 * inflate overloads pass the inflated root to bind. bind resolves every child by id before
 * building the object, so a binding it returns never holds a null field.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.SquareCardView;

import com.google.android.material.textview.MaterialTextView;

public final class RowLocalImageOrVideoBinding implements ViewBinding {
  @NonNull
  private final SquareCardView rootView;

  @NonNull
  public final AppCompatImageView checkBoxImageView;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View checkedOverlay;

  @NonNull
  public final MaterialTextView durationTextView;

  @NonNull
  public final AppCompatImageView pictureImageView;

  @NonNull
  public final AppCompatImageView playImageView;

  private RowLocalImageOrVideoBinding(@NonNull SquareCardView rootView,
      @NonNull AppCompatImageView checkBoxImageView, @NonNull View checkedOverlay,
      @NonNull MaterialTextView durationTextView, @NonNull AppCompatImageView pictureImageView,
      @NonNull AppCompatImageView playImageView) {
    this.rootView = rootView;
    this.checkBoxImageView = checkBoxImageView;
    this.checkedOverlay = checkedOverlay;
    this.durationTextView = durationTextView;
    this.pictureImageView = pictureImageView;
    this.playImageView = playImageView;
  }

  @Override
  @NonNull
  public SquareCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLocalImageOrVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLocalImageOrVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false keeps the returned root as the card
    // itself. When attachToParent is true, the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.row_local_image_or_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLocalImageOrVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before its result is checked. On the break path, id therefore
    // names the first missing view in this order: checkBoxImageView, checkedOverlay,
    // durationTextView, pictureImageView, playImageView.
    missingId: {
      id = R.id.checkBoxImageView;
      AppCompatImageView checkBoxImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxImageView == null) {
        break missingId;
      }

      id = R.id.checkedOverlay;
      View checkedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (checkedOverlay == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      MaterialTextView durationTextView = ViewBindings.findChildViewById(rootView, id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.pictureImageView;
      AppCompatImageView pictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (pictureImageView == null) {
        break missingId;
      }

      id = R.id.playImageView;
      AppCompatImageView playImageView = ViewBindings.findChildViewById(rootView, id);
      if (playImageView == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed. A root of the wrong type that still has
      // every id throws ClassCastException, not the missing-view error.
      return new RowLocalImageOrVideoBinding((SquareCardView) rootView, checkBoxImageView,
          checkedOverlay, durationTextView, pictureImageView, playImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
