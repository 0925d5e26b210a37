/*
 * Binds R.layout.view_confirm_two_steps_verification_sign_in and exposes five required children
 * plus the root CoordinatorLayout. inflate builds the tree, attaches it to a parent only when
 * asked, and passes the root to bind. bind looks up the progress indicator, code field, finish
 * button and two text views in that order, and breaks out at the first one missing. Missing ids
 * become a NullPointerException that carries the resource name. When all five are found, the root
 * is cast and stored both as rootView and as contentCoordinator.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.OutlinedTextField;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public final class ViewConfirmTwoStepsVerificationSignInBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar confirmTwoStepsVerificationActivityIndicator;

  @NonNull
  public final OutlinedTextField confirmTwoStepsVerificationCodeTextField;

  @NonNull
  public final FloatingActionButton confirmTwoStepsVerificationFinishButton;

  @NonNull
  public final MaterialTextView confirmTwoStepsVerificationMessageTextView;

  @NonNull
  public final MaterialTextView confirmTwoStepsVerificationSendAgainTextView;

  /**
   * This is the same object as rootView, taken from the root that bind searched rather than found
   * by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  /**
   * Private, so bind is the only caller. Every argument it passes has already been checked for
   * null.
   */
  private ViewConfirmTwoStepsVerificationSignInBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar confirmTwoStepsVerificationActivityIndicator,
      @NonNull OutlinedTextField confirmTwoStepsVerificationCodeTextField,
      @NonNull FloatingActionButton confirmTwoStepsVerificationFinishButton,
      @NonNull MaterialTextView confirmTwoStepsVerificationMessageTextView,
      @NonNull MaterialTextView confirmTwoStepsVerificationSendAgainTextView,
      @NonNull CoordinatorLayout contentCoordinator) {
    this.rootView = rootView;
    this.confirmTwoStepsVerificationActivityIndicator = confirmTwoStepsVerificationActivityIndicator;
    this.confirmTwoStepsVerificationCodeTextField = confirmTwoStepsVerificationCodeTextField;
    this.confirmTwoStepsVerificationFinishButton = confirmTwoStepsVerificationFinishButton;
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
  public static ViewConfirmTwoStepsVerificationSignInBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmTwoStepsVerificationSignInBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is what gets bound. The
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.view_confirm_two_steps_verification_sign_in, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmTwoStepsVerificationSignInBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the error path knows which view was missing.
    int id;
    // Lookups break out of this labeled block on the first null. For example, if the finish button
    // is absent, id stays R.id.confirmTwoStepsVerificationFinishButton and the two text view
    // lookups never run.
    missingId: {
      id = R.id.confirmTwoStepsVerificationActivityIndicator;
      ProgressBar confirmTwoStepsVerificationActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (confirmTwoStepsVerificationActivityIndicator == null) {
        break missingId;
      }

      id = R.id.confirmTwoStepsVerificationCodeTextField;
      OutlinedTextField confirmTwoStepsVerificationCodeTextField = ViewBindings.findChildViewById(rootView, id);
      if (confirmTwoStepsVerificationCodeTextField == null) {
        break missingId;
      }

      id = R.id.confirmTwoStepsVerificationFinishButton;
      FloatingActionButton confirmTwoStepsVerificationFinishButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmTwoStepsVerificationFinishButton == null) {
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

      // The root doubles as contentCoordinator. This cast throws ClassCastException if the root is
      // not a CoordinatorLayout, even though all five lookups succeeded.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      return new ViewConfirmTwoStepsVerificationSignInBinding((CoordinatorLayout) rootView,
          confirmTwoStepsVerificationActivityIndicator, confirmTwoStepsVerificationCodeTextField,
          confirmTwoStepsVerificationFinishButton, confirmTwoStepsVerificationMessageTextView,
          confirmTwoStepsVerificationSendAgainTextView, contentCoordinator);
    }
    // Reached only through a break. The missing id's resource name becomes the
    // NullPointerException message instead of a partly filled binding being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
