/*
 * Turns the access-requests layout into typed view references. Both inflate overloads build the
 * view tree without attaching it, add it to the parent only on request, and then hand off to bind.
 * bind looks up the empty-state container, the recycler view and the swipe-to-refresh layout by
 * id, and passes them to the private constructor. An instance is returned only when all three
 * views are found. getRoot exposes the outer CoordinatorLayout for setContentView or for adding to
 * a parent.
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
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;

public final class ActivityGroupAccessRequestsBinding {
  /**
   * Kept private so callers reach the root only through getRoot; it is the very view passed to
   * bind, cast to CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout groupAccessRequestsEmptyStateContainer;

  @NonNull
  public final BetterRecyclerView groupAccessRequestsRecyclerView;

  @NonNull
  public final BetterSwipeToRefreshLayout groupAccessRequestsSwipeToRefreshLayout;

  private ActivityGroupAccessRequestsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout groupAccessRequestsEmptyStateContainer,
      @NonNull BetterRecyclerView groupAccessRequestsRecyclerView,
      @NonNull BetterSwipeToRefreshLayout groupAccessRequestsSwipeToRefreshLayout) {
    this.rootView = rootView;
    this.groupAccessRequestsEmptyStateContainer = groupAccessRequestsEmptyStateContainer;
    this.groupAccessRequestsRecyclerView = groupAccessRequestsRecyclerView;
    this.groupAccessRequestsSwipeToRefreshLayout = groupAccessRequestsSwipeToRefreshLayout;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupAccessRequestsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupAccessRequestsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a given parent only supplies layout params for
    // the root. parent must be non-null when attachToParent is true, since addView is then called
    // on it.
    View root = inflater.inflate(R.layout.activity_group_access_requests, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupAccessRequestsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Checks run in field order, so the error names only the first gap: if both the recycler view
    // and the swipe layout are absent, id stops at the recycler view.
    missingId: {
      id = R.id.groupAccessRequestsEmptyStateContainer;
      LinearLayout groupAccessRequestsEmptyStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupAccessRequestsEmptyStateContainer == null) {
        break missingId;
      }

      id = R.id.groupAccessRequestsRecyclerView;
      BetterRecyclerView groupAccessRequestsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupAccessRequestsRecyclerView == null) {
        break missingId;
      }

      id = R.id.groupAccessRequestsSwipeToRefreshLayout;
      BetterSwipeToRefreshLayout groupAccessRequestsSwipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupAccessRequestsSwipeToRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new ActivityGroupAccessRequestsBinding((CoordinatorLayout) rootView,
          groupAccessRequestsEmptyStateContainer, groupAccessRequestsRecyclerView,
          groupAccessRequestsSwipeToRefreshLayout);
    }
    // getResourceName returns the full package:id/name form, so the message identifies exactly
    // which id failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
