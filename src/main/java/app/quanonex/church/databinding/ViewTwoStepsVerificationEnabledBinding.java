/*
 * Turns the view_two_steps_verification_enabled layout into a typed holder of a close button, an
 * image, a title text view and the root CoordinatorLayout. Both inflate overloads build the tree
 * and hand the root to bind, which also accepts a tree inflated elsewhere from this layout. bind
 * finds the three children in a fixed order and throws, naming the ID, at the first one it cannot
 * find. Once built, the binding's fields never change.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ViewTwoStepsVerificationEnabledBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton twoStepsVerificationEnabledCloseButton;

  @NonNull
  public final AppCompatImageView twoStepsVerificationEnabledImageView;

  @NonNull
  public final MaterialTextView twoStepsVerificationEnabledTitleTextView;

  /**
   * Private, so instances come only from bind after all three children are checked non-null.
   */
  private ViewTwoStepsVerificationEnabledBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton twoStepsVerificationEnabledCloseButton,
      @NonNull AppCompatImageView twoStepsVerificationEnabledImageView,
      @NonNull MaterialTextView twoStepsVerificationEnabledTitleTextView) {
    this.rootView = rootView;
    this.twoStepsVerificationEnabledCloseButton = twoStepsVerificationEnabledCloseButton;
    this.twoStepsVerificationEnabledImageView = twoStepsVerificationEnabledImageView;
    this.twoStepsVerificationEnabledTitleTextView = twoStepsVerificationEnabledTitleTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root passed to bind, cast to CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ViewTwoStepsVerificationEnabledBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and has no container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoStepsVerificationEnabledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent while forcing attach to false gives the root layout params matching the
    // parent without adding it. Adding happens below only when attachToParent is true, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_two_steps_verification_enabled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwoStepsVerificationEnabledBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run close button, image, then title, so with several views absent the close button's
    // ID is reported first. id is set before each search so the catch-all below can name the
    // failure.
    missingId: {
      id = R.id.twoStepsVerificationEnabledCloseButton;
      MaterialButton twoStepsVerificationEnabledCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationEnabledCloseButton == null) {
        break missingId;
      }

      id = R.id.twoStepsVerificationEnabledImageView;
      AppCompatImageView twoStepsVerificationEnabledImageView = ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationEnabledImageView == null) {
        break missingId;
      }

      id = R.id.twoStepsVerificationEnabledTitleTextView;
      MaterialTextView twoStepsVerificationEnabledTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationEnabledTitleTextView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a CoordinatorLayout, and it is
      // evaluated only once all three lookups have succeeded.
      return new ViewTwoStepsVerificationEnabledBinding((CoordinatorLayout) rootView,
          twoStepsVerificationEnabledCloseButton, twoStepsVerificationEnabledImageView,
          twoStepsVerificationEnabledTitleTextView);
    }
    // getResourceName formats the failing numeric ID as package:type/name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
