/*
 * Connects the views of the view_money_transfer layout to typed fields for a screen built around a
 * CoordinatorLayout root. Both inflate overloads inflate the layout and end in bind, which is also
 * the entry point for a root inflated elsewhere. bind resolves eight required descendants one
 * after another. The fields include the app's own failed and receipt views, so the layout's
 * matching elements must be those classes. Construction happens only after every lookup succeeds,
 * so a returned binding never holds a partly filled set of views.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferFailedView;
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferReceiptView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ViewMoneyTransferBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout moneyTransferActivityContainer;

  @NonNull
  public final ProgressBar moneyTransferActivityIndicator;

  @NonNull
  public final MaterialTextView moneyTransferActivityTextView;

  /**
   * Typed as the app's own failed-transfer view class; findChildViewById infers its return type
   * from this declaration, so a layout element of another class with this id fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final MoneyTransferFailedView moneyTransferFailedView;

  @NonNull
  public final MaterialButton moneyTransferNextStepButton;

  @NonNull
  public final MoneyTransferReceiptView moneyTransferReceiptView;

  @NonNull
  public final NestedScrollView moneyTransferScrollView;

  @NonNull
  public final MaterialToolbar toolbar;

  private ViewMoneyTransferBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout moneyTransferActivityContainer,
      @NonNull ProgressBar moneyTransferActivityIndicator,
      @NonNull MaterialTextView moneyTransferActivityTextView,
      @NonNull MoneyTransferFailedView moneyTransferFailedView,
      @NonNull MaterialButton moneyTransferNextStepButton,
      @NonNull MoneyTransferReceiptView moneyTransferReceiptView,
      @NonNull NestedScrollView moneyTransferScrollView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.moneyTransferActivityContainer = moneyTransferActivityContainer;
    this.moneyTransferActivityIndicator = moneyTransferActivityIndicator;
    this.moneyTransferActivityTextView = moneyTransferActivityTextView;
    this.moneyTransferFailedView = moneyTransferFailedView;
    this.moneyTransferNextStepButton = moneyTransferNextStepButton;
    this.moneyTransferReceiptView = moneyTransferReceiptView;
    this.moneyTransferScrollView = moneyTransferScrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMoneyTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMoneyTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so that the view is added by the explicit addView below and only
    // when the caller asks. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.view_money_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMoneyTransferBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the fields. A break jumps past the constructor to the error
    // code after the block, with id still holding the id that failed.
    missingId: {
      id = R.id.money_transfer_activity_container;
      ConstraintLayout moneyTransferActivityContainer = ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferActivityContainer == null) {
        break missingId;
      }

      id = R.id.money_transfer_activity_indicator;
      ProgressBar moneyTransferActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferActivityIndicator == null) {
        break missingId;
      }

      id = R.id.money_transfer_activity_text_view;
      MaterialTextView moneyTransferActivityTextView = ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferActivityTextView == null) {
        break missingId;
      }

      id = R.id.money_transfer_failed_view;
      MoneyTransferFailedView moneyTransferFailedView = ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferFailedView == null) {
        break missingId;
      }

      id = R.id.money_transfer_next_step_button;
      MaterialButton moneyTransferNextStepButton = ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferNextStepButton == null) {
        break missingId;
      }

      id = R.id.money_transfer_receipt_view;
      MoneyTransferReceiptView moneyTransferReceiptView = ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptView == null) {
        break missingId;
      }

      id = R.id.money_transfer_scroll_view;
      NestedScrollView moneyTransferScrollView = ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferScrollView == null) {
        break missingId;
      }

      // Reads R.id.toolbar, an id that other layouts can also use. Only the copy found under this
      // root is bound.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so the layout must keep that element type at its
      // top; the constructor just stores each reference.
      return new ViewMoneyTransferBinding((CoordinatorLayout) rootView,
          moneyTransferActivityContainer, moneyTransferActivityIndicator,
          moneyTransferActivityTextView, moneyTransferFailedView, moneyTransferNextStepButton,
          moneyTransferReceiptView, moneyTransferScrollView, toolbar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
