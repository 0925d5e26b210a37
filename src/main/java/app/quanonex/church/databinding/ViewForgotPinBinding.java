/*
 * Binds the view_forgot_pin layout to typed references: inflate builds the view tree and hands its
 * root to bind. bind looks up a progress bar, a floating action button, two text views and a
 * TextField by id and packs them with the root into one holder whose fields never change. Callers
 * either inflate a fresh tree or call bind on an existing root, then reach the views through the
 * public fields and add getRoot() to the screen. bind fails at the first id it cannot find,
 * throwing a NullPointerException that names it.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The constructor is private, so instances come only from bind, and only after every child lookup
 * has succeeded; that is why every field can be marked NonNull.
 */
public final class ViewForgotPinBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself rather than looking up
   * a child, so both fields point at one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final ProgressBar forgotPinActivityIndicator;

  @NonNull
  public final FloatingActionButton forgotPinContinueButton;

  @NonNull
  public final TextView forgotPinDescriptionTextView;

  @NonNull
  public final TextView forgotPinForgotPasswordTextView;

  @NonNull
  public final TextField forgotPinPasswordTextField;

  private ViewForgotPinBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull ProgressBar forgotPinActivityIndicator,
      @NonNull FloatingActionButton forgotPinContinueButton,
      @NonNull TextView forgotPinDescriptionTextView,
      @NonNull TextView forgotPinForgotPasswordTextView,
      @NonNull TextField forgotPinPasswordTextField) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.forgotPinActivityIndicator = forgotPinActivityIndicator;
    this.forgotPinContinueButton = forgotPinContinueButton;
    this.forgotPinDescriptionTextView = forgotPinDescriptionTextView;
    this.forgotPinForgotPasswordTextView = forgotPinForgotPasswordTextView;
    this.forgotPinPasswordTextField = forgotPinPasswordTextField;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForgotPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForgotPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching through addView below lets the parent supply layout
    // params while still returning the layout root rather than the parent. attachToParent true
    // needs a non-null parent, since parent.addView is called on it directly.
    View root = inflater.inflate(R.layout.view_forgot_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForgotPinBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException before a missing child can be reported.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      // Lookups run in field order and each one sets id first; on the first null the labeled break
      // skips the constructor and leaves id on that view. For example, if forgotPinContinueButton
      // is absent, the indicator lookup passes, id becomes R.id.forgotPinContinueButton, and the
      // text views and the text field are never searched.
      id = R.id.forgotPinActivityIndicator;
      ProgressBar forgotPinActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (forgotPinActivityIndicator == null) {
        break missingId;
      }

      id = R.id.forgotPinContinueButton;
      FloatingActionButton forgotPinContinueButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (forgotPinContinueButton == null) {
        break missingId;
      }

      id = R.id.forgotPinDescriptionTextView;
      TextView forgotPinDescriptionTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPinDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.forgotPinForgotPasswordTextView;
      TextView forgotPinForgotPasswordTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPinForgotPasswordTextView == null) {
        break missingId;
      }

      id = R.id.forgotPinPasswordTextField;
      TextField forgotPinPasswordTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (forgotPinPasswordTextField == null) {
        break missingId;
      }

      return new ViewForgotPinBinding((CoordinatorLayout) rootView, contentCoordinator,
          forgotPinActivityIndicator, forgotPinContinueButton, forgotPinDescriptionTextView,
          forgotPinForgotPasswordTextView, forgotPinPasswordTextField);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
