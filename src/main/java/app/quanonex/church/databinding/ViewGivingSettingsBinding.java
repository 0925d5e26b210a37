/*
 * Exposes the view_giving_settings layout as three SingleLineItem rows under a CoordinatorLayout
 * root. inflate creates the tree and hands its root to bind, which finds the rows by id in a fixed
 * order. bind then builds a holder with final, non-null fields, or throws a NullPointerException
 * naming the first row it cannot find. Callers read the rows from the public fields and show
 * getRoot().
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SingleLineItem;

public final class ViewGivingSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root rather than finding a child.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final SingleLineItem givingSettingsCreateOrChangePinItem;

  @NonNull
  public final SingleLineItem givingSettingsHistoryItem;

  @NonNull
  public final SingleLineItem selectPaymentMethodItem;

  /**
   * All three SingleLineItem parameters share a type, so their order here must match the argument
   * order in bind. A mismatch would bind rows to the wrong fields without a compile error.
   */
  private ViewGivingSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull SingleLineItem givingSettingsCreateOrChangePinItem,
      @NonNull SingleLineItem givingSettingsHistoryItem,
      @NonNull SingleLineItem selectPaymentMethodItem) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.givingSettingsCreateOrChangePinItem = givingSettingsCreateOrChangePinItem;
    this.givingSettingsHistoryItem = givingSettingsHistoryItem;
    this.selectPaymentMethodItem = selectPaymentMethodItem;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_giving_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingSettingsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Casting the root first means a root of another class throws ClassCastException before any
      // row is searched.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      // Rows are searched in this order: create-or-change-PIN, history, payment method. If both
      // later rows are missing, only givingSettingsHistoryItem is reported, since the break
      // happens at the first failure.
      id = R.id.givingSettingsCreateOrChangePinItem;
      SingleLineItem givingSettingsCreateOrChangePinItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (givingSettingsCreateOrChangePinItem == null) {
        break missingId;
      }

      id = R.id.givingSettingsHistoryItem;
      SingleLineItem givingSettingsHistoryItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (givingSettingsHistoryItem == null) {
        break missingId;
      }

      id = R.id.selectPaymentMethodItem;
      SingleLineItem selectPaymentMethodItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (selectPaymentMethodItem == null) {
        break missingId;
      }

      return new ViewGivingSettingsBinding((CoordinatorLayout) rootView, contentCoordinator,
          givingSettingsCreateOrChangePinItem, givingSettingsHistoryItem, selectPaymentMethodItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
