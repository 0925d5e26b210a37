/*
 * Binds the option row layout: a plain View named button, a check image and a text view, all
 * children of a root ConstraintLayout. That root also serves as settingViewContainer. bind finds
 * the three children by id in that order and throws naming the first id it cannot find.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class OptionViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View because bind stores the lookup result without a cast, so any view class
   * with this id fits.
   */
  @NonNull
  public final View button;

  @NonNull
  public final AppCompatImageView checkImageView;

  @NonNull
  public final ConstraintLayout settingViewContainer;

  @NonNull
  public final MaterialTextView textView;

  private OptionViewBinding(@NonNull ConstraintLayout rootView, @NonNull View button,
      @NonNull AppCompatImageView checkImageView,
      @NonNull ConstraintLayout settingViewContainer, @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.checkImageView = checkImageView;
    this.settingViewContainer = settingViewContainer;
    this.textView = textView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is detached until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's own root for bind; if attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.option_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.check_image_view;
      AppCompatImageView checkImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      // The container is the root view itself. If the root is not a ConstraintLayout, this cast
      // throws ClassCastException before the text view is looked up.
      ConstraintLayout settingViewContainer = (ConstraintLayout) rootView;

      id = R.id.text_view;
      MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new OptionViewBinding((ConstraintLayout) rootView, button, checkImageView,
          settingViewContainer, textView);
    }
    // Converts the failing id to its full resource name, for example ending in
    // id/check_image_view, and throws it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
