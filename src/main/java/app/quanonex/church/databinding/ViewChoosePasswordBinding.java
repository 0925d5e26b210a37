/*
 * Gives callers typed access to the ten required child views of R.layout.view_choose_password, so
 * they need no repeated id lookups. Each inflate method builds the view tree, adds it to a parent
 * if asked, and hands the root to bind. bind looks up the ids in a fixed order and stops at the
 * first id it cannot find. If every view is found, it passes them all to the private constructor.
 * The finished binding only holds final references and keeps no other state.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.OutlinedTextField;
import app.quanonex.church.common.ui.TextField;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewChoosePasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind fills this by casting the view it searched, so that view must be a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is one of two ProgressBar fields, the other being progressBar below. Each is looked up by
   * its own id, so they are separate views.
   */
  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final TextView choosePasswordConfirmationCodeHintTextView;

  @NonNull
  public final TextView choosePasswordConfirmationCodeTitleTextView;

  @NonNull
  public final TextView choosePasswordHintTextView;

  @NonNull
  public final ConstraintLayout confirmationCodeContainer;

  @NonNull
  public final OutlinedTextField confirmationCodeTextField;

  @NonNull
  public final FloatingActionButton continueButton;

  @NonNull
  public final TextField passwordTextField;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextField repeatPasswordTextField;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind passes
   * only views it has already checked for null.
   */
  private ViewChoosePasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar activityIndicator,
      @NonNull TextView choosePasswordConfirmationCodeHintTextView,
      @NonNull TextView choosePasswordConfirmationCodeTitleTextView,
      @NonNull TextView choosePasswordHintTextView,
      @NonNull ConstraintLayout confirmationCodeContainer,
      @NonNull OutlinedTextField confirmationCodeTextField,
      @NonNull FloatingActionButton continueButton, @NonNull TextField passwordTextField,
      @NonNull ProgressBar progressBar, @NonNull TextField repeatPasswordTextField) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.choosePasswordConfirmationCodeHintTextView = choosePasswordConfirmationCodeHintTextView;
    this.choosePasswordConfirmationCodeTitleTextView = choosePasswordConfirmationCodeTitleTextView;
    this.choosePasswordHintTextView = choosePasswordHintTextView;
    this.confirmationCodeContainer = confirmationCodeContainer;
    this.confirmationCodeTextField = confirmationCodeTextField;
    this.continueButton = continueButton;
    this.passwordTextField = passwordTextField;
    this.progressBar = progressBar;
    this.repeatPasswordTextField = repeatPasswordTextField;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChoosePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChoosePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that LayoutInflater returns the layout's own root rather
    // than the parent. The parent, if given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.view_choose_password, parent, false);
    // When attachToParent is true, the caller must pass a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChoosePasswordBinding bind(@NonNull View rootView) {
    // Holds the id tried most recently, so after a break it names the view that was not found.
    int id;
    // Each lookup below breaks out of this block on null, and the return is reached only when all
    // ten views exist. For example, if continueButton is absent, id stays R.id.continueButton and
    // the lookups from passwordTextField onward never run.
    missingId: {
      id = R.id.activityIndicator;
      ProgressBar activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.choosePasswordConfirmationCodeHintTextView;
      TextView choosePasswordConfirmationCodeHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (choosePasswordConfirmationCodeHintTextView == null) {
        break missingId;
      }

      id = R.id.choosePasswordConfirmationCodeTitleTextView;
      TextView choosePasswordConfirmationCodeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (choosePasswordConfirmationCodeTitleTextView == null) {
        break missingId;
      }

      id = R.id.choosePasswordHintTextView;
      TextView choosePasswordHintTextView = ViewBindings.findChildViewById(rootView, id);
      if (choosePasswordHintTextView == null) {
        break missingId;
      }

      id = R.id.confirmationCodeContainer;
      ConstraintLayout confirmationCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodeContainer == null) {
        break missingId;
      }

      id = R.id.confirmationCodeTextField;
      OutlinedTextField confirmationCodeTextField = ViewBindings.findChildViewById(rootView, id);
      if (confirmationCodeTextField == null) {
        break missingId;
      }

      id = R.id.continueButton;
      FloatingActionButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.passwordTextField;
      TextField passwordTextField = ViewBindings.findChildViewById(rootView, id);
      if (passwordTextField == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.repeatPasswordTextField;
      TextField repeatPasswordTextField = ViewBindings.findChildViewById(rootView, id);
      if (repeatPasswordTextField == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the searched root is not a CoordinatorLayout, even
      // when every child was found.
      return new ViewChoosePasswordBinding((CoordinatorLayout) rootView, activityIndicator,
          choosePasswordConfirmationCodeHintTextView, choosePasswordConfirmationCodeTitleTextView,
          choosePasswordHintTextView, confirmationCodeContainer, confirmationCodeTextField,
          continueButton, passwordTextField, progressBar, repeatPasswordTextField);
    }
    // Reached only through a break above. The resource name of the missing id goes into a
    // NullPointerException, so no partly filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
