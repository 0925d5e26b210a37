/*
 * Binds the enable-two-steps-verification layout: two TextField inputs and two MaterialTextView
 * labels under a CoordinatorLayout root. inflate creates the layout and passes its root to bind.
 * bind casts the root, finds the four children by ID and either builds the instance or throws a
 * NullPointerException naming the first missing ID.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;

import com.google.android.material.textview.MaterialTextView;

public final class ViewEnableTwoStepsVerificationBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Taken from the root by a cast rather than an ID lookup, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final TextField enableTwoStepsVerificationCountryCodeTextField;

  @NonNull
  public final MaterialTextView enableTwoStepsVerificationInfoTextView;

  @NonNull
  public final TextField enableTwoStepsVerificationPhoneNumberTextField;

  @NonNull
  public final MaterialTextView enableTwoStepsVerificationPlusTextView;

  /**
   * Private; reachable only from bind, which has already rejected null for every child.
   */
  private ViewEnableTwoStepsVerificationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull TextField enableTwoStepsVerificationCountryCodeTextField,
      @NonNull MaterialTextView enableTwoStepsVerificationInfoTextView,
      @NonNull TextField enableTwoStepsVerificationPhoneNumberTextField,
      @NonNull MaterialTextView enableTwoStepsVerificationPlusTextView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.enableTwoStepsVerificationCountryCodeTextField = enableTwoStepsVerificationCountryCodeTextField;
    this.enableTwoStepsVerificationInfoTextView = enableTwoStepsVerificationInfoTextView;
    this.enableTwoStepsVerificationPhoneNumberTextField = enableTwoStepsVerificationPhoneNumberTextField;
    this.enableTwoStepsVerificationPlusTextView = enableTwoStepsVerificationPlusTextView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach: the root is returned detached, without parent-derived layout params.
   */
  @NonNull
  public static ViewEnableTwoStepsVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEnableTwoStepsVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the optional parent only shapes the root's layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.view_enable_two_steps_verification, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEnableTwoStepsVerificationBinding bind(@NonNull View rootView) {
    // The root is cast first, so a non-CoordinatorLayout root throws ClassCastException before any
    // child lookup runs.
    CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;
    int id;
    // The ID is stored before each lookup, so a break leaves id on the failed view. Example:
    // without the phone number field, the country-code and info lookups pass, and id becomes
    // R.id.enableTwoStepsVerificationPhoneNumberTextField for the message.
    missingId: {
      id = R.id.enableTwoStepsVerificationCountryCodeTextField;
      TextField enableTwoStepsVerificationCountryCodeTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (enableTwoStepsVerificationCountryCodeTextField == null) {
        break missingId;
      }

      id = R.id.enableTwoStepsVerificationInfoTextView;
      MaterialTextView enableTwoStepsVerificationInfoTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (enableTwoStepsVerificationInfoTextView == null) {
        break missingId;
      }

      id = R.id.enableTwoStepsVerificationPhoneNumberTextField;
      TextField enableTwoStepsVerificationPhoneNumberTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (enableTwoStepsVerificationPhoneNumberTextField == null) {
        break missingId;
      }

      id = R.id.enableTwoStepsVerificationPlusTextView;
      MaterialTextView enableTwoStepsVerificationPlusTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (enableTwoStepsVerificationPlusTextView == null) {
        break missingId;
      }

      return new ViewEnableTwoStepsVerificationBinding((CoordinatorLayout) rootView, contentCoordinator,
          enableTwoStepsVerificationCountryCodeTextField, enableTwoStepsVerificationInfoTextView,
          enableTwoStepsVerificationPhoneNumberTextField, enableTwoStepsVerificationPlusTextView);
    }
    // Reached only through a break; the numeric id is turned into its package:type/entry resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
