/*
 * Turns the payment-method selection layout into typed view references. inflate builds the view
 * tree, optionally attaches it, and always passes the root to bind. bind looks up eight views by
 * id in a fixed order and throws at the first one that is missing. These are two progress bars,
 * the content container, the continue button, the payment-method recycler view, the scroll view,
 * the status-bar view and the toolbar. Only a complete set reaches the private constructor, and
 * getRoot returns the outer CoordinatorLayout.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;
import app.quanonex.church.main.giving.paymentMethods.PaymentMethodRecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivitySelectPaymentMethodBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * One of two ProgressBars here; this one resolves R.id.activityIndicator, while
   * continueActivityIndicator resolves its own id, so neither can stand in for the other.
   */
  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar continueActivityIndicator;

  @NonNull
  public final FloatingActionButton continueButton;

  @NonNull
  public final PaymentMethodRecyclerView paymentMethodsRecyclerView;

  @NonNull
  public final BetterNestedScrollView scrollView;

  /**
   * Typed as plain View because bind looks it up without a narrower type; only the generic View
   * API is available on it.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivitySelectPaymentMethodBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull ConstraintLayout container,
      @NonNull ProgressBar continueActivityIndicator,
      @NonNull FloatingActionButton continueButton,
      @NonNull PaymentMethodRecyclerView paymentMethodsRecyclerView,
      @NonNull BetterNestedScrollView scrollView, @NonNull View statusBarView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.container = container;
    this.continueActivityIndicator = continueActivityIndicator;
    this.continueButton = continueButton;
    this.paymentMethodsRecyclerView = paymentMethodsRecyclerView;
    this.scrollView = scrollView;
    this.statusBarView = statusBarView;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached and carries no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below rather than by the inflater; a given parent only shapes the
    // root's layout params. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_payment_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectPaymentMethodBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // The first null leaves this block, so with both the continue button and the toolbar absent,
    // id stops at continueButton and only it is named.
    missingId: {
      id = R.id.activityIndicator;
      ProgressBar activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.continueActivityIndicator;
      ProgressBar continueActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (continueActivityIndicator == null) {
        break missingId;
      }

      id = R.id.continueButton;
      FloatingActionButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.paymentMethodsRecyclerView;
      PaymentMethodRecyclerView paymentMethodsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodsRecyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      BetterNestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The id is snake_case while the field is camelCase; the layout must keep
      // R.id.status_bar_view for this lookup to succeed.
      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires the inflated root to be a CoordinatorLayout; otherwise ClassCastException is
      // thrown even though every child was found.
      return new ActivitySelectPaymentMethodBinding((CoordinatorLayout) rootView, activityIndicator,
          container, continueActivityIndicator, continueButton, paymentMethodsRecyclerView,
          scrollView, statusBarView, toolbar);
    }
    // Only reachable through a break, so id is the id that failed; getResourceName renders it as
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
