/*
 * Binds the delete-account layout to final fields. One of them is not a view but a nested binding
 * for an included blocking activity indicator, and another is the root itself under a second name.
 * inflate passes the new root to bind, which finds the indicator, binds it, then looks up the
 * remaining IDs in order. A missing view stops the walk with a NullPointerException naming its ID,
 * and only a complete set reaches the private constructor.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SingleLineItem;

public final class ViewDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the binding built from the indicator's view, not the view itself. Callers reach the
   * indicator's own children through this object.
   */
  @NonNull
  public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

  /**
   * Same object as the root returned by getRoot; bind casts the root into it instead of looking up
   * an ID.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final SingleLineItem deleteAccountItem;

  @NonNull
  public final ConstraintLayout settingsInfoContainer;

  private ViewDeleteAccountBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewBlockingActivityIndicatorBinding blockingActivityIndicator,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull SingleLineItem deleteAccountItem,
      @NonNull ConstraintLayout settingsInfoContainer) {
    this.rootView = rootView;
    this.blockingActivityIndicator = blockingActivityIndicator;
    this.contentCoordinator = contentCoordinator;
    this.deleteAccountItem = deleteAccountItem;
    this.settingsInfoContainer = settingsInfoContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeleteAccountBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // Looked up first, so its absence is reported before any other missing view.
      id = R.id.blocking_activity_indicator;
      // Typed as plain View because it is only handed to the nested binding's bind.
      View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (blockingActivityIndicator == null) {
        break missingId;
      }
      // The nested bind runs while id still names the indicator, and before the remaining IDs here
      // are checked.
      ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(blockingActivityIndicator);

      // Neither sets id nor breaks out. A root that is not a CoordinatorLayout throws
      // ClassCastException here.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.delete_account_item;
      SingleLineItem deleteAccountItem = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountItem == null) {
        break missingId;
      }

      id = R.id.settings_info_container;
      ConstraintLayout settingsInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsInfoContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed again as rootView, so it and
      // contentCoordinator are one object.
      return new ViewDeleteAccountBinding((CoordinatorLayout) rootView,
          binding_blockingActivityIndicator, contentCoordinator, deleteAccountItem,
          settingsInfoContainer);
    }
    // id names whichever lookup broke out of the block. For example, a missing
    // settings_info_container gives a name ending in id/settings_info_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
