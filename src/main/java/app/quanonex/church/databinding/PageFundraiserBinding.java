/*
 * Binds the page_fundraiser layout, whose root is a CoordinatorLayout, to fields for the activity
 * indicator, the FundraiserContentView, a plain view, the nested scroll view and the swipe refresh
 * layout. The two inflate methods create the tree and pass its root to bind. bind finds each of
 * the five views once, in field order. It either returns a binding with all of them non-null or
 * throws naming the first absent one.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;
import app.quanonex.church.fundraiser.FundraiserContentView;

public final class PageFundraiserBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout, so bind must be given the layout root; any other root
   * type throws ClassCastException when the binding is built.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar fundraiserActivityIndicator;

  @NonNull
  public final FundraiserContentView fundraiserContentView;

  @NonNull
  public final View fundraiserFakeToolbarForElevation;

  @NonNull
  public final BetterNestedScrollView fundraiserNestedScrollView;

  @NonNull
  public final SwipeRefreshLayout fundraiserSwipeRefreshLayout;

  private PageFundraiserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar fundraiserActivityIndicator,
      @NonNull FundraiserContentView fundraiserContentView,
      @NonNull View fundraiserFakeToolbarForElevation,
      @NonNull BetterNestedScrollView fundraiserNestedScrollView,
      @NonNull SwipeRefreshLayout fundraiserSwipeRefreshLayout) {
    this.rootView = rootView;
    this.fundraiserActivityIndicator = fundraiserActivityIndicator;
    this.fundraiserContentView = fundraiserContentView;
    this.fundraiserFakeToolbarForElevation = fundraiserFakeToolbarForElevation;
    this.fundraiserNestedScrollView = fundraiserNestedScrollView;
    this.fundraiserSwipeRefreshLayout = fundraiserSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageFundraiserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root has no parent-based layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageFundraiserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root. With true it would return the
    // parent, and bind would then search and cast from the wrong view.
    View root = inflater.inflate(R.layout.page_fundraiser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageFundraiserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fundraiser_activity_indicator;
      ProgressBar fundraiserActivityIndicator = ViewBindings.findChildViewById(rootView, R.id.fundraiser_activity_indicator);
      if (fundraiserActivityIndicator == null) {
        break missingId;
      }

      id = R.id.fundraiser_content_view;
      // A FundraiserContentView is required here. Because the generic lookup casts to the target
      // type, a view with this ID but another class throws ClassCastException on this assignment.
      FundraiserContentView fundraiserContentView = ViewBindings.findChildViewById(rootView, R.id.fundraiser_content_view);
      if (fundraiserContentView == null) {
        break missingId;
      }

      id = R.id.fundraiser_fake_toolbar_for_elevation;
      View fundraiserFakeToolbarForElevation = ViewBindings.findChildViewById(rootView, R.id.fundraiser_fake_toolbar_for_elevation);
      if (fundraiserFakeToolbarForElevation == null) {
        break missingId;
      }

      id = R.id.fundraiser_nested_scroll_view;
      BetterNestedScrollView fundraiserNestedScrollView = ViewBindings.findChildViewById(rootView, R.id.fundraiser_nested_scroll_view);
      if (fundraiserNestedScrollView == null) {
        break missingId;
      }

      id = R.id.fundraiser_swipe_refresh_layout;
      SwipeRefreshLayout fundraiserSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.fundraiser_swipe_refresh_layout);
      if (fundraiserSwipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; the root is cast last.
      return new PageFundraiserBinding((CoordinatorLayout) rootView, fundraiserActivityIndicator,
              fundraiserContentView, fundraiserFakeToolbarForElevation, fundraiserNestedScrollView,
              fundraiserSwipeRefreshLayout);
    }
    // Example: if fundraiser_nested_scroll_view is missing, the first three lookups pass and id is
    // set to that ID. The break then skips the swipe refresh lookup, and the thrown message names
    // the scroll view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
