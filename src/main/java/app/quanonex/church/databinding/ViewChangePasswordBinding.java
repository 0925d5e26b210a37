/*
 * Gives typed access to the change-password layout: three TextField inputs, a hint TextView, and a
 * toolbar wrapped in its own ToolbarBinding. bind finds the children by ID and fails with an
 * exception naming the first one missing. inflate builds the root from
 * R.layout.view_change_password before calling bind.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;

public final class ViewChangePasswordBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root itself.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final TextField currentPasswordTextField;

  @NonNull
  public final TextField newPasswordTextField;

  @NonNull
  public final TextView passwordHintTextView;

  @NonNull
  public final TextField repeatNewPasswordTextField;

  /**
   * A nested binding rather than a view; ToolbarBinding.bind resolves its views from the toolbar
   * child.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ViewChangePasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull TextField currentPasswordTextField,
      @NonNull TextField newPasswordTextField, @NonNull TextView passwordHintTextView,
      @NonNull TextField repeatNewPasswordTextField, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.currentPasswordTextField = currentPasswordTextField;
    this.newPasswordTextField = newPasswordTextField;
    this.passwordHintTextView = passwordHintTextView;
    this.repeatNewPasswordTextField = repeatNewPasswordTextField;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChangePasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root by a cast, with no lookup and no null check, so it needs no ID. A root
      // of another type throws ClassCastException here, before any child is searched.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.currentPasswordTextField;
      TextField currentPasswordTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordTextField == null) {
        break missingId;
      }

      id = R.id.newPasswordTextField;
      TextField newPasswordTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (newPasswordTextField == null) {
        break missingId;
      }

      id = R.id.passwordHintTextView;
      TextView passwordHintTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passwordHintTextView == null) {
        break missingId;
      }

      id = R.id.repeatNewPasswordTextField;
      TextField repeatNewPasswordTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (repeatNewPasswordTextField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its nested binding is kept, not the view itself.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view has been found, so the null check above guards this call.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ViewChangePasswordBinding((CoordinatorLayout) rootView, contentCoordinator,
          currentPasswordTextField, newPasswordTextField, passwordHintTextView,
          repeatNewPasswordTextField, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachment, when requested, happens on the next line and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
