/*
 * Binds R.layout.view_confirm_two_steps_verification_enable, exposing a code field, two text views
 * and the root CoordinatorLayout. inflate builds the tree, adds it to a parent if asked, and calls
 * bind. bind checks three child ids in order and throws a NullPointerException naming the first
 * one not found. The root is stored twice, once as rootView and once as contentCoordinator.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;

import com.google.android.material.textview.MaterialTextView;

public final class ViewConfirmTwoStepsVerificationEnableBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextField confirmTwoStepsVerificationCodeTextField;

  @NonNull
  public final MaterialTextView confirmTwoStepsVerificationMessageTextView;

  @NonNull
  public final MaterialTextView confirmTwoStepsVerificationSendAgainTextView;

  /**
   * This is the same object as rootView. bind fills both from the one root view, so they can never
   * refer to different views.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  /**
   * Private, so instances come only from bind once all three children have been found.
   */
  private ViewConfirmTwoStepsVerificationEnableBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextField confirmTwoStepsVerificationCodeTextField,
      @NonNull MaterialTextView confirmTwoStepsVerificationMessageTextView,
      @NonNull MaterialTextView confirmTwoStepsVerificationSendAgainTextView,
      @NonNull CoordinatorLayout contentCoordinator) {
    this.rootView = rootView;
    this.confirmTwoStepsVerificationCodeTextField = confirmTwoStepsVerificationCodeTextField;
    this.confirmTwoStepsVerificationMessageTextView = confirmTwoStepsVerificationMessageTextView;
    this.confirmTwoStepsVerificationSendAgainTextView = confirmTwoStepsVerificationSendAgainTextView;
    this.contentCoordinator = contentCoordinator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmTwoStepsVerificationEnableBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmTwoStepsVerificationEnableBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. Attaching, if requested, happens
    // through addView on the next lines.
    View root = inflater.inflate(R.layout.view_confirm_two_steps_verification_enable, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmTwoStepsVerificationEnableBinding bind(@NonNull View rootView) {
    // The last id attempted, used to build the error message if a lookup fails.
    int id;
    missingId: {
      id = R.id.confirmTwoStepsVerificationCodeTextField;
      TextField confirmTwoStepsVerificationCodeTextField = ViewBindings.findChildViewById(rootView, id);
      if (confirmTwoStepsVerificationCodeTextField == null) {
        break missingId;
      }

      id = R.id.confirmTwoStepsVerificationMessageTextView;
      MaterialTextView confirmTwoStepsVerificationMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTwoStepsVerificationMessageTextView == null) {
        break missingId;
      }

      id = R.id.confirmTwoStepsVerificationSendAgainTextView;
      MaterialTextView confirmTwoStepsVerificationSendAgainTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTwoStepsVerificationSendAgainTextView == null) {
        break missingId;
      }

      // contentCoordinator is the root itself, not a looked-up child, so no id check applies to
      // it. The cast throws ClassCastException if the root is another type.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      return new ViewConfirmTwoStepsVerificationEnableBinding((CoordinatorLayout) rootView,
          confirmTwoStepsVerificationCodeTextField, confirmTwoStepsVerificationMessageTextView,
          confirmTwoStepsVerificationSendAgainTextView, contentCoordinator);
    }
    // Reached only when a lookup broke out. For example, a missing message view leaves id at
    // R.id.confirmTwoStepsVerificationMessageTextView, and that name ends up in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
