/*
 * Connects the enter-transaction-amount layout to typed view references. inflate builds the view
 * tree from R.layout.activity_enter_transaction_amount and hands its root to bind. bind looks up
 * each required child by id in a fixed order, throws on the first one not found, and otherwise
 * passes every reference to the private constructor. The result holds only final fields, so it is
 * a fixed snapshot of one inflated tree: getRoot gives the view to display and the public fields
 * reach the individual widgets.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.NumericKeyboard;
import app.quanonex.church.common.ui.widget.BetterEditText;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityEnterTransactionAmountBinding {
  /**
   * Holds the view that bind received, cast to CoordinatorLayout; it is exposed only through
   * getRoot.
   */
  private final CoordinatorLayout rootView;

  public final ProgressBar activityIndicator;

  public final BetterEditText amountTextField;

  /**
   * Refers to the very same object as rootView, because bind assigns the root itself here instead
   * of searching for a child.
   */
  public final CoordinatorLayout contentCoordinator;

  public final FloatingActionButton continueButton;

  public final MaterialTextView currencyTextView;

  public final MaterialTextView descriptionAfterAmountTextView;

  public final MaterialTextView descriptionBeforeAmountTextView;

  public final NumericKeyboard numericKeyboard;

  public final MaterialTextView paymentMethodNameTextView;

  public final NestedScrollView scrollView;

  public final ConstraintLayout selectPaymentMethodButton;

  public final MaterialTextView transactionCostsTextView;

  /**
   * Private, so bind is the only caller, which means every field is set to a view the lookup
   * actually found and none is null.
   */
  private ActivityEnterTransactionAmountBinding(CoordinatorLayout rootView,
      ProgressBar activityIndicator, BetterEditText amountTextField,
      CoordinatorLayout contentCoordinator, FloatingActionButton continueButton,
      MaterialTextView currencyTextView, MaterialTextView descriptionAfterAmountTextView,
      MaterialTextView descriptionBeforeAmountTextView, NumericKeyboard numericKeyboard,
      MaterialTextView paymentMethodNameTextView, NestedScrollView scrollView,
      ConstraintLayout selectPaymentMethodButton,
      MaterialTextView transactionCostsTextView) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.amountTextField = amountTextField;
    this.contentCoordinator = contentCoordinator;
    this.continueButton = continueButton;
    this.currencyTextView = currencyTextView;
    this.descriptionAfterAmountTextView = descriptionAfterAmountTextView;
    this.descriptionBeforeAmountTextView = descriptionBeforeAmountTextView;
    this.numericKeyboard = numericKeyboard;
    this.paymentMethodNameTextView = paymentMethodNameTextView;
    this.scrollView = scrollView;
    this.selectPaymentMethodButton = selectPaymentMethodButton;
    this.transactionCostsTextView = transactionCostsTextView;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and the caller must place getRoot
   * into a view tree itself.
   */
  public static ActivityEnterTransactionAmountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEnterTransactionAmountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so the inflater can still use parent to build the root's layout
    // params without adding it; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_enter_transaction_amount, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds each required child under rootView and builds the binding; rootView must be a
   * CoordinatorLayout, or the casts throw ClassCastException.
   */
  public static ActivityEnterTransactionAmountBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id gets reported: if both currencyTextView and
      // scrollView are absent, the exception names currencyTextView because it is checked first.
      id = R.id.activityIndicator;
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.amountTextField;
      BetterEditText amountTextField = (BetterEditText) ViewBindings.findChildViewById(rootView, id);
      if (amountTextField == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView and never returns the root itself, so the
      // root is assigned directly here and can only fail by being of another type.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.continueButton;
      FloatingActionButton continueButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.currencyTextView;
      MaterialTextView currencyTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (currencyTextView == null) {
        break missingId;
      }

      id = R.id.descriptionAfterAmountTextView;
      MaterialTextView descriptionAfterAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionAfterAmountTextView == null) {
        break missingId;
      }

      id = R.id.descriptionBeforeAmountTextView;
      MaterialTextView descriptionBeforeAmountTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionBeforeAmountTextView == null) {
        break missingId;
      }

      id = R.id.numericKeyboard;
      NumericKeyboard numericKeyboard = (NumericKeyboard) ViewBindings.findChildViewById(rootView, id);
      if (numericKeyboard == null) {
        break missingId;
      }

      id = R.id.paymentMethodNameTextView;
      MaterialTextView paymentMethodNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodNameTextView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectPaymentMethodButton;
      ConstraintLayout selectPaymentMethodButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentMethodButton == null) {
        break missingId;
      }

      id = R.id.transactionCostsTextView;
      MaterialTextView transactionCostsTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (transactionCostsTextView == null) {
        break missingId;
      }

      return new ActivityEnterTransactionAmountBinding((CoordinatorLayout) rootView, activityIndicator,
          amountTextField, contentCoordinator, continueButton, currencyTextView,
          descriptionAfterAmountTextView, descriptionBeforeAmountTextView, numericKeyboard,
          paymentMethodNameTextView, scrollView, selectPaymentMethodButton, transactionCostsTextView
          );
    }
    // Reached only after a break, so id holds the id of the missing view; getResourceName turns it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a layout lacking any required view fails at binding
    // time rather than later on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
