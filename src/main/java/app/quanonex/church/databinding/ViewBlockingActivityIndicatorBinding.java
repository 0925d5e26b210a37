/*
 * Gives typed access to the blocking activity indicator layout, a FrameLayout root wrapping a
 * ProgressBar. inflate creates the hierarchy and hands it to bind. bind finds the progress bar by
 * id and exposes the root twice, as getRoot() and as blockingActivityIndicator.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

public final class ViewBlockingActivityIndicatorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final FrameLayout blockingActivityIndicator;

  private ViewBlockingActivityIndicatorBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar activityIndicator,
      @NonNull FrameLayout blockingActivityIndicator) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.blockingActivityIndicator = blockingActivityIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlockingActivityIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlockingActivityIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout root as the returned view. Attaching afterwards
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_blocking_activity_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBlockingActivityIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Only the progress bar can be missing, so a break always leaves id at R.id.activity_indicator
    // and the message names that id.
    missingId: {
      id = R.id.activity_indicator;
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup. A root that is not a FrameLayout
      // fails here with ClassCastException.
      FrameLayout blockingActivityIndicator = (FrameLayout) rootView;

      return new ViewBlockingActivityIndicatorBinding((FrameLayout) rootView, activityIndicator,
          blockingActivityIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
