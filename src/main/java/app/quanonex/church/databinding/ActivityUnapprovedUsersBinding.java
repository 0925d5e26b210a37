/*
 * Binds the unapproved-users screen layout: bind finds its three descendant views by ID, and
 * inflate inflates the layout and then hands the root to bind. Any missing view stops the lookup
 * and throws a NullPointerException naming that ID, so a returned binding always has every field
 * set.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;
import app.quanonex.church.user.unapprovedusers.UnapprovedUserRecyclerView;

public final class ActivityUnapprovedUsersBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout unapprovedUsersEmptyStateContainer;

  @NonNull
  public final UnapprovedUserRecyclerView unapprovedUsersRecyclerView;

  @NonNull
  public final BetterSwipeToRefreshLayout unapprovedUsersSwipeToRefreshLayout;

  /**
   * Private; instances come only from bind, after each argument has been null-checked.
   */
  private ActivityUnapprovedUsersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout unapprovedUsersEmptyStateContainer,
      @NonNull UnapprovedUserRecyclerView unapprovedUsersRecyclerView,
      @NonNull BetterSwipeToRefreshLayout unapprovedUsersSwipeToRefreshLayout) {
    this.rootView = rootView;
    this.unapprovedUsersEmptyStateContainer = unapprovedUsersEmptyStateContainer;
    this.unapprovedUsersRecyclerView = unapprovedUsersRecyclerView;
    this.unapprovedUsersSwipeToRefreshLayout = unapprovedUsersSwipeToRefreshLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnapprovedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnapprovedUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout parameters only. Attachment happens through addView, and
    // attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_unapproved_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnapprovedUsersBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still set to the ID just searched, so
    // the code after it reports that view. Because the lookups run in this order, a layout missing
    // both the recycler view and the refresh layout reports the recycler view.
    missingId: {
      id = R.id.unapproved_users_empty_state_container;
      LinearLayout unapprovedUsersEmptyStateContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (unapprovedUsersEmptyStateContainer == null) {
        break missingId;
      }

      id = R.id.unapproved_users_recycler_view;
      UnapprovedUserRecyclerView unapprovedUsersRecyclerView = (UnapprovedUserRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (unapprovedUsersRecyclerView == null) {
        break missingId;
      }

      id = R.id.unapproved_users_swipe_to_refresh_layout;
      BetterSwipeToRefreshLayout unapprovedUsersSwipeToRefreshLayout = (BetterSwipeToRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (unapprovedUsersSwipeToRefreshLayout == null) {
        break missingId;
      }

      // The cast of the root to CoordinatorLayout throws ClassCastException if the layout's top
      // view is another type.
      return new ActivityUnapprovedUsersBinding((CoordinatorLayout) rootView,
          unapprovedUsersEmptyStateContainer, unapprovedUsersRecyclerView,
          unapprovedUsersSwipeToRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
