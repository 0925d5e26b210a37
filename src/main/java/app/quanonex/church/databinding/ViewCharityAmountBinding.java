/*
 * Collects the views of the charity amount layout: an amount field, a numeric keyboard, a scroll
 * container, a currency text, two description texts and a confirm button. bind finds these seven
 * children by ID and reuses the root as contentCoordinator, then builds the binding. The first
 * child not found aborts with an exception carrying its resource name. Both inflate overloads
 * inflate R.layout.view_charity_amount and end in bind, so every instance has all fields set.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.NumericKeyboard;
import app.quanonex.church.common.ui.widget.BetterEditText;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ViewCharityAmountBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BetterEditText amountTextField;

  @NonNull
  public final NestedScrollView charityAmountNestedScrollView;

  @NonNull
  public final NumericKeyboard charityAmountNumericKeyboard;

  @NonNull
  public final MaterialButton confirmButton;

  /**
   * The same object as rootView; bind assigns both from the root.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final MaterialTextView currencyTextView;

  @NonNull
  public final MaterialTextView descriptionAfterAmountTextView;

  @NonNull
  public final MaterialTextView descriptionBeforeAmountTextView;

  private ViewCharityAmountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BetterEditText amountTextField,
      @NonNull NestedScrollView charityAmountNestedScrollView,
      @NonNull NumericKeyboard charityAmountNumericKeyboard,
      @NonNull MaterialButton confirmButton, @NonNull CoordinatorLayout contentCoordinator,
      @NonNull MaterialTextView currencyTextView,
      @NonNull MaterialTextView descriptionAfterAmountTextView,
      @NonNull MaterialTextView descriptionBeforeAmountTextView) {
    this.rootView = rootView;
    this.amountTextField = amountTextField;
    this.charityAmountNestedScrollView = charityAmountNestedScrollView;
    this.charityAmountNumericKeyboard = charityAmountNumericKeyboard;
    this.confirmButton = confirmButton;
    this.contentCoordinator = contentCoordinator;
    this.currencyTextView = currencyTextView;
    this.descriptionAfterAmountTextView = descriptionAfterAmountTextView;
    this.descriptionBeforeAmountTextView = descriptionBeforeAmountTextView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * The order of the lookups decides which ID is reported when several are absent; amountTextField
   * is checked first.
   */
  @NonNull
  public static ViewCharityAmountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.amountTextField;
      BetterEditText amountTextField = (BetterEditText) ViewBindings.findChildViewById(rootView, id);
      if (amountTextField == null) {
        break missingId;
      }

      id = R.id.charityAmountNestedScrollView;
      NestedScrollView charityAmountNestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (charityAmountNestedScrollView == null) {
        break missingId;
      }

      id = R.id.charityAmountNumericKeyboard;
      NumericKeyboard charityAmountNumericKeyboard = (NumericKeyboard) ViewBindings.findChildViewById(rootView, id);
      if (charityAmountNumericKeyboard == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Sits between the lookups but can never be null, since it is the root itself. A cast
      // failure here can happen only after the first four children were found.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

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

      // The root goes in twice, once as the root field and once as contentCoordinator, both as
      // CoordinatorLayout.
      return new ViewCharityAmountBinding((CoordinatorLayout) rootView, amountTextField,
          charityAmountNestedScrollView, charityAmountNumericKeyboard, confirmButton,
          contentCoordinator, currencyTextView, descriptionAfterAmountTextView,
          descriptionBeforeAmountTextView);
    }
    // Reached only by a break, with id left at the last lookup tried. For example, if
    // currencyTextView is missing, id equals R.id.currencyTextView and the two later lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCharityAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCharityAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflation means bind sees the inflated root, not parent; when attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.view_charity_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
