/*
 * Binds the approved-user list page: a recycler view, a swipe-to-refresh layout, and a plain view
 * with the id fake_toolbar_for_elevation, all under a root ConstraintLayout. bind resolves them by
 * id in that order. It returns a binding only when all three are found and otherwise throws with
 * the first absent id's resource name.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;
import app.quanonex.church.user.approvedusers.ApprovedUserRecyclerView;

public final class PageApprovedUserListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ApprovedUserRecyclerView approvedUserListPageRecyclerView;

  @NonNull
  public final BetterSwipeToRefreshLayout approvedUserListPageSwipeToRefreshLayout;

  /**
   * Typed as plain View because bind stores the lookup result uncast, so the layout may use any
   * view class for this id.
   */
  @NonNull
  public final View fakeToolbarForElevation;

  private PageApprovedUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ApprovedUserRecyclerView approvedUserListPageRecyclerView,
      @NonNull BetterSwipeToRefreshLayout approvedUserListPageSwipeToRefreshLayout,
      @NonNull View fakeToolbarForElevation) {
    this.rootView = rootView;
    this.approvedUserListPageRecyclerView = approvedUserListPageRecyclerView;
    this.approvedUserListPageSwipeToRefreshLayout = approvedUserListPageSwipeToRefreshLayout;
    this.fakeToolbarForElevation = fakeToolbarForElevation;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageApprovedUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the page root is not attached and the caller must place getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageApprovedUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the page root for bind; a non-null parent still
    // sets the root's layout params.
    View root = inflater.inflate(R.layout.page_approved_user_list, parent, false);
    // Calls addView on parent without a check, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageApprovedUserListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.approved_user_list_page_recycler_view;
      ApprovedUserRecyclerView approvedUserListPageRecyclerView =
          (ApprovedUserRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (approvedUserListPageRecyclerView == null) {
        break missingId;
      }

      id = R.id.approved_user_list_page_swipe_to_refresh_layout;
      BetterSwipeToRefreshLayout approvedUserListPageSwipeToRefreshLayout =
          (BetterSwipeToRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (approvedUserListPageSwipeToRefreshLayout == null) {
        break missingId;
      }

      // Checked last, so if both the swipe layout and this view are absent, the message names only
      // the swipe layout.
      id = R.id.fake_toolbar_for_elevation;
      View fakeToolbarForElevation = ViewBindings.findChildViewById(rootView, id);
      if (fakeToolbarForElevation == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; the root cast throws ClassCastException if the
      // page root is not a ConstraintLayout.
      return new PageApprovedUserListBinding((ConstraintLayout) rootView,
          approvedUserListPageRecyclerView, approvedUserListPageSwipeToRefreshLayout,
          fakeToolbarForElevation);
    }
    // getResourceName turns the id of the failed lookup into its package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
