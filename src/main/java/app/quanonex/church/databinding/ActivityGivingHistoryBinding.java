/*
 * Connects the giving history layout to typed references. inflate builds the tree from
 * R.layout.activity_giving_history and passes its root to bind, which looks up six required
 * children in order and throws on the first one missing. The root here is a ConstraintLayout, and
 * unlike the coordinator-based bindings it is not also exposed through a separate content field.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

public final class ActivityGivingHistoryBinding {
  /**
   * Holds the view that bind received, cast to ConstraintLayout; it is exposed only through
   * getRoot.
   */
  private final ConstraintLayout rootView;

  public final ProgressBar givingHistoryActivityIndicator;

  public final ConstraintLayout givingHistoryEmptyStateContainer;

  public final AppCompatImageView givingHistoryEmptyStateImageView;

  public final MaterialTextView givingHistoryEmptyStateTitleTextView;

  public final BetterRecyclerView givingHistoryRecyclerView;

  public final BetterSwipeToRefreshLayout givingHistorySwipeToRefreshLayout;

  /**
   * Private, so bind is the only caller, and every field holds a view that the lookup found.
   */
  private ActivityGivingHistoryBinding(ConstraintLayout rootView,
      ProgressBar givingHistoryActivityIndicator,
      ConstraintLayout givingHistoryEmptyStateContainer,
      AppCompatImageView givingHistoryEmptyStateImageView,
      MaterialTextView givingHistoryEmptyStateTitleTextView,
      BetterRecyclerView givingHistoryRecyclerView,
      BetterSwipeToRefreshLayout givingHistorySwipeToRefreshLayout) {
    this.rootView = rootView;
    this.givingHistoryActivityIndicator = givingHistoryActivityIndicator;
    this.givingHistoryEmptyStateContainer = givingHistoryEmptyStateContainer;
    this.givingHistoryEmptyStateImageView = givingHistoryEmptyStateImageView;
    this.givingHistoryEmptyStateTitleTextView = givingHistoryEmptyStateTitleTextView;
    this.givingHistoryRecyclerView = givingHistoryRecyclerView;
    this.givingHistorySwipeToRefreshLayout = givingHistorySwipeToRefreshLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityGivingHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityGivingHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so parent only shapes the root's layout params; addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_giving_history, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of rootView to ConstraintLayout happens only at the end, after all six lookups have
   * succeeded, so a missing child is reported before a wrong root type.
   */
  public static ActivityGivingHistoryBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id gets reported: if both givingHistoryEmptyStateContainer
      // and givingHistoryRecyclerView are missing, the exception names the container because it is
      // checked first.
      id = R.id.givingHistoryActivityIndicator;
      ProgressBar givingHistoryActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryActivityIndicator == null) {
        break missingId;
      }

      id = R.id.givingHistoryEmptyStateContainer;
      ConstraintLayout givingHistoryEmptyStateContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryEmptyStateContainer == null) {
        break missingId;
      }

      id = R.id.givingHistoryEmptyStateImageView;
      AppCompatImageView givingHistoryEmptyStateImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryEmptyStateImageView == null) {
        break missingId;
      }

      id = R.id.givingHistoryEmptyStateTitleTextView;
      MaterialTextView givingHistoryEmptyStateTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryEmptyStateTitleTextView == null) {
        break missingId;
      }

      id = R.id.givingHistoryRecyclerView;
      BetterRecyclerView givingHistoryRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (givingHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.givingHistorySwipeToRefreshLayout;
      BetterSwipeToRefreshLayout givingHistorySwipeToRefreshLayout = (BetterSwipeToRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (givingHistorySwipeToRefreshLayout == null) {
        break missingId;
      }

      return new ActivityGivingHistoryBinding((ConstraintLayout) rootView,
          givingHistoryActivityIndicator, givingHistoryEmptyStateContainer,
          givingHistoryEmptyStateImageView, givingHistoryEmptyStateTitleTextView,
          givingHistoryRecyclerView, givingHistorySwipeToRefreshLayout);
    }
    // Reached only after a break, so id holds the missing view's id; getResourceName expands it
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
