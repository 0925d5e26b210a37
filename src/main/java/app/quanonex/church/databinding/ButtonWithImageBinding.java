/*
 * Wraps an inflated button_with_image layout and holds direct references to its FrameLayout root,
 * its title text view and its image view, so callers do not repeat id lookups. Both inflate
 * overloads inflate the layout and then hand the root to bind. bind resolves every child and is
 * the only caller of the private constructor. A missing child makes bind throw instead of
 * returning a partly filled object, so every field of a returned instance is set.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

public final class ButtonWithImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind casts the root once and passes the result for both
   * fields.
   */
  @NonNull
  public final FrameLayout buttonWithImageContainer;

  @NonNull
  public final TextView buttonWithImageTitleTextView;

  @NonNull
  public final AppCompatImageView buttonWithImageView;

  private ButtonWithImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout buttonWithImageContainer,
      @NonNull TextView buttonWithImageTitleTextView,
      @NonNull AppCompatImageView buttonWithImageView) {
    this.rootView = rootView;
    this.buttonWithImageContainer = buttonWithImageContainer;
    this.buttonWithImageTitleTextView = buttonWithImageTitleTextView;
    this.buttonWithImageView = buttonWithImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes from XML are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static ButtonWithImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params and attaching is done by addView below. attachToParent true with a null parent
    // therefore fails at addView.
    View root = inflater.inflate(R.layout.button_with_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonWithImageBinding bind(@NonNull View rootView) {
    FrameLayout buttonWithImageContainer = (FrameLayout) rootView;

    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. For example, if the title is found but the image is not, id is
    // R.id.button_with_image_view and the message ends with that view's full resource name.
    missingId: {
      id = R.id.button_with_image_title_text_view;
      TextView buttonWithImageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (buttonWithImageTitleTextView == null) {
        break missingId;
      }

      id = R.id.button_with_image_view;
      AppCompatImageView buttonWithImageView = ViewBindings.findChildViewById(rootView, id);
      if (buttonWithImageView == null) {
        break missingId;
      }

      return new ButtonWithImageBinding((FrameLayout) rootView, buttonWithImageContainer,
          buttonWithImageTitleTextView, buttonWithImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
