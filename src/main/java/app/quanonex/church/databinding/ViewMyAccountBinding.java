/*
 * Connects the views of the view_my_account layout. These are five SingleLineItem rows, an
 * included blocking activity indicator and the CoordinatorLayout root. The inflate overloads
 * inflate the layout and pass it to bind; bind checks each required view in turn and throws a
 * NullPointerException naming the first one missing. The root itself carries the content
 * coordinator id, so bind uses it for that field with no lookup. The indicator is an included
 * layout, so it is wrapped in its own binding class instead of being held as a bare view.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SingleLineItem;

public final class ViewMyAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SingleLineItem changePasswordItem;

  /**
   * The same object as rootView: bind fills it by casting the root, not by searching below it.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final SingleLineItem deleteAccountItem;

  /**
   * A nested binding for an included layout. Callers reach the indicator's inner views through
   * this object's fields.
   */
  @NonNull
  public final ViewBlockingActivityIndicatorBinding myAccountBlockingActivityIndicator;

  @NonNull
  public final SingleLineItem signOutItem;

  @NonNull
  public final SingleLineItem termsAndConditionsItem;

  @NonNull
  public final SingleLineItem twoStepsVerificationSettingsItem;

  private ViewMyAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SingleLineItem changePasswordItem, @NonNull CoordinatorLayout contentCoordinator,
      @NonNull SingleLineItem deleteAccountItem,
      @NonNull ViewBlockingActivityIndicatorBinding myAccountBlockingActivityIndicator,
      @NonNull SingleLineItem signOutItem, @NonNull SingleLineItem termsAndConditionsItem,
      @NonNull SingleLineItem twoStepsVerificationSettingsItem) {
    this.rootView = rootView;
    this.changePasswordItem = changePasswordItem;
    this.contentCoordinator = contentCoordinator;
    this.deleteAccountItem = deleteAccountItem;
    this.myAccountBlockingActivityIndicator = myAccountBlockingActivityIndicator;
    this.signOutItem = signOutItem;
    this.termsAndConditionsItem = termsAndConditionsItem;
    this.twoStepsVerificationSettingsItem = twoStepsVerificationSettingsItem;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the addView below attaches the view, and
    // that needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_password_item;
      SingleLineItem changePasswordItem = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordItem == null) {
        break missingId;
      }

      // Needs no null check: the root has this id, and findChildViewById searches only the root's
      // descendants, so a lookup would not match it.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.delete_account_item;
      SingleLineItem deleteAccountItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountItem == null) {
        break missingId;
      }

      id = R.id.my_account_blocking_activity_indicator;
      // Found as a plain View because it is the root of an included layout; the next step wraps it
      // in that layout's binding.
      View myAccountBlockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (myAccountBlockingActivityIndicator == null) {
        break missingId;
      }
      // Handing the included root to ViewBlockingActivityIndicatorBinding.bind resolves that
      // layout's own views there.
      ViewBlockingActivityIndicatorBinding binding_myAccountBlockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(myAccountBlockingActivityIndicator);

      id = R.id.sign_out_item;
      SingleLineItem signOutItem = ViewBindings.findChildViewById(rootView, id);
      if (signOutItem == null) {
        break missingId;
      }

      id = R.id.terms_and_conditions_item;
      SingleLineItem termsAndConditionsItem = ViewBindings.findChildViewById(rootView, id);
      if (termsAndConditionsItem == null) {
        break missingId;
      }

      id = R.id.two_steps_verification_settings_item;
      SingleLineItem twoStepsVerificationSettingsItem = ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationSettingsItem == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts require a CoordinatorLayout root.
      return new ViewMyAccountBinding((CoordinatorLayout) rootView, changePasswordItem,
          contentCoordinator, deleteAccountItem, binding_myAccountBlockingActivityIndicator,
          signOutItem, termsAndConditionsItem, twoStepsVerificationSettingsItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
