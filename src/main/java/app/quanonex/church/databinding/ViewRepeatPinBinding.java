/*
 * Turns the view_repeat_pin layout into a typed holder of its six required child views plus the
 * root. Both inflate overloads build the tree and pass its root to bind, and bind can also be
 * called directly on a tree already inflated from this layout. bind looks each child up by ID in a
 * fixed order and stops at the first one it cannot find, throwing an exception that names that ID.
 * Every field is final and set once by the private constructor, so a binding always refers to the
 * tree it was built from.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.NumericKeyboard;
import app.quanonex.church.common.ui.PinField;

import com.google.android.material.textview.MaterialTextView;

public final class ViewRepeatPinBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView repeatPinDescriptionTextView;

  @NonNull
  public final PinField repeatPinField;

  @NonNull
  public final ImageView repeatPinImageView;

  @NonNull
  public final NestedScrollView repeatPinNestedScrollView;

  @NonNull
  public final NumericKeyboard repeatPinNumericKeyboard;

  @NonNull
  public final MaterialTextView repeatPinTitleTextView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private ViewRepeatPinBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView repeatPinDescriptionTextView, @NonNull PinField repeatPinField,
      @NonNull ImageView repeatPinImageView, @NonNull NestedScrollView repeatPinNestedScrollView,
      @NonNull NumericKeyboard repeatPinNumericKeyboard,
      @NonNull MaterialTextView repeatPinTitleTextView) {
    this.rootView = rootView;
    this.repeatPinDescriptionTextView = repeatPinDescriptionTextView;
    this.repeatPinField = repeatPinField;
    this.repeatPinImageView = repeatPinImageView;
    this.repeatPinNestedScrollView = repeatPinNestedScrollView;
    this.repeatPinNumericKeyboard = repeatPinNumericKeyboard;
    this.repeatPinTitleTextView = repeatPinTitleTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object bind received, already cast to CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ViewRepeatPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRepeatPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params suited to
    // the parent without adding the view yet. The add happens below only when requested, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_repeat_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRepeatPinBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that was not found.
    // Because the order is fixed, if several views are absent the one reported is the first in
    // this sequence, starting with the description text view.
    missingId: {
      id = R.id.repeatPinDescriptionTextView;
      MaterialTextView repeatPinDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (repeatPinDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.repeatPinField;
      PinField repeatPinField = ViewBindings.findChildViewById(rootView, id);
      if (repeatPinField == null) {
        break missingId;
      }

      id = R.id.repeatPinImageView;
      ImageView repeatPinImageView = ViewBindings.findChildViewById(rootView, id);
      if (repeatPinImageView == null) {
        break missingId;
      }

      id = R.id.repeatPinNestedScrollView;
      NestedScrollView repeatPinNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (repeatPinNestedScrollView == null) {
        break missingId;
      }

      id = R.id.repeatPinNumericKeyboard;
      NumericKeyboard repeatPinNumericKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (repeatPinNumericKeyboard == null) {
        break missingId;
      }

      id = R.id.repeatPinTitleTextView;
      MaterialTextView repeatPinTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (repeatPinTitleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a CoordinatorLayout. It is
      // reached only after all six lookups have succeeded.
      return new ViewRepeatPinBinding((CoordinatorLayout) rootView, repeatPinDescriptionTextView,
          repeatPinField, repeatPinImageView, repeatPinNestedScrollView, repeatPinNumericKeyboard,
          repeatPinTitleTextView);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
