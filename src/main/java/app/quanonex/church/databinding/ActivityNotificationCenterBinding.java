/*
 * Turns the notification-center layout into typed view references. inflate builds the view tree,
 * attaches it to a parent only when asked, and passes the root to bind. bind takes the root itself
 * as the content coordinator. It then looks up the progress indicator, the recycler view, the
 * swipe-to-refresh layout and the zero-notifications text by id. The constructor is reached only
 * when all four lookups succeed; otherwise bind throws and names the missing id.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

public final class ActivityNotificationCenterBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView: bind fills it from the root cast rather than a lookup, so it is never
   * null-checked and adds no requirement on the layout.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final ProgressBar notificationCenterActivityIndicator;

  @NonNull
  public final BetterRecyclerView notificationCenterRecyclerView;

  @NonNull
  public final BetterSwipeToRefreshLayout notificationCenterSwipeToRefreshLayout;

  @NonNull
  public final MaterialTextView zeroNotificationsTextView;

  private ActivityNotificationCenterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull ProgressBar notificationCenterActivityIndicator,
      @NonNull BetterRecyclerView notificationCenterRecyclerView,
      @NonNull BetterSwipeToRefreshLayout notificationCenterSwipeToRefreshLayout,
      @NonNull MaterialTextView zeroNotificationsTextView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.notificationCenterActivityIndicator = notificationCenterActivityIndicator;
    this.notificationCenterRecyclerView = notificationCenterRecyclerView;
    this.notificationCenterSwipeToRefreshLayout = notificationCenterSwipeToRefreshLayout;
    this.zeroNotificationsTextView = zeroNotificationsTextView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; a parent, if passed, only shapes the root's layout
    // params. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_notification_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationCenterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException before any missing child could be reported.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      // Lookups run in a fixed order and stop at the first failure: with the indicator present but
      // both the recycler view and the text view absent, id ends at the recycler view and only
      // that view is named.
      id = R.id.notificationCenterActivityIndicator;
      ProgressBar notificationCenterActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterActivityIndicator == null) {
        break missingId;
      }

      id = R.id.notificationCenterRecyclerView;
      BetterRecyclerView notificationCenterRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterRecyclerView == null) {
        break missingId;
      }

      id = R.id.notificationCenterSwipeToRefreshLayout;
      BetterSwipeToRefreshLayout notificationCenterSwipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterSwipeToRefreshLayout == null) {
        break missingId;
      }

      id = R.id.zeroNotificationsTextView;
      MaterialTextView zeroNotificationsTextView = ViewBindings.findChildViewById(rootView, id);
      if (zeroNotificationsTextView == null) {
        break missingId;
      }

      // The root is cast a second time for the private field, so rootView and contentCoordinator
      // end up holding one and the same view.
      return new ActivityNotificationCenterBinding((CoordinatorLayout) rootView, contentCoordinator,
          notificationCenterActivityIndicator, notificationCenterRecyclerView,
          notificationCenterSwipeToRefreshLayout, zeroNotificationsTextView);
    }
    // Reached only through a break, so id always holds the resource id of the view that was not
    // found; getResourceName expands it to package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
