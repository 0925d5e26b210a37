/*
 * Connects the views of the view_notification_settings layout: a progress indicator, a list inside
 * a swipe-to-refresh layout, and an included toolbar. The inflate overloads inflate the layout and
 * pass it to bind. bind casts the root first, then looks up four required views in order, throwing
 * a NullPointerException named after the first one missing. The root doubles as the content
 * coordinator. The included toolbar is wrapped in its own ToolbarBinding, so its inner views are
 * reached through that nested object.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;

public final class ViewNotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The same object as rootView; bind sets it by casting the root, not by searching for it.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final ProgressBar notificationSettingsActivityIndicator;

  @NonNull
  public final BetterRecyclerView notificationSettingsRecyclerView;

  @NonNull
  public final BetterSwipeToRefreshLayout notificationSettingsSwipeToRefreshLayout;

  /**
   * A nested binding for the included toolbar layout, not a toolbar view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ViewNotificationSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull ProgressBar notificationSettingsActivityIndicator,
      @NonNull BetterRecyclerView notificationSettingsRecyclerView,
      @NonNull BetterSwipeToRefreshLayout notificationSettingsSwipeToRefreshLayout,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.notificationSettingsActivityIndicator = notificationSettingsActivityIndicator;
    this.notificationSettingsRecyclerView = notificationSettingsRecyclerView;
    this.notificationSettingsSwipeToRefreshLayout = notificationSettingsSwipeToRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNotificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_notification_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNotificationSettingsBinding bind(@NonNull View rootView) {
    // The cast sits outside the labelled block, so a root that is not a CoordinatorLayout throws
    // ClassCastException before any lookup runs.
    CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;
    int id;
    missingId: {
      id = R.id.notification_settings_activity_indicator;
      ProgressBar notificationSettingsActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsActivityIndicator == null) {
        break missingId;
      }

      id = R.id.notification_settings_recycler_view;
      BetterRecyclerView notificationSettingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsRecyclerView == null) {
        break missingId;
      }

      id = R.id.notification_settings_swipe_to_refresh_layout;
      BetterSwipeToRefreshLayout notificationSettingsSwipeToRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsSwipeToRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because it is the root of an included layout; it is checked for null
      // before being wrapped.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind resolves the included layout's own views from this root.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // The root is cast again here; the earlier cast has already ensured it is a
      // CoordinatorLayout.
      return new ViewNotificationSettingsBinding((CoordinatorLayout) rootView, contentCoordinator,
          notificationSettingsActivityIndicator, notificationSettingsRecyclerView,
          notificationSettingsSwipeToRefreshLayout, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
