/*
 * Binds the page_unapproved_user_list layout, exposing the empty-state container, a plain view,
 * the UnapprovedUserRecyclerView and a BetterSwipeToRefreshLayout. inflate creates the tree and
 * bind looks up the four children. The content ConstraintLayout field is filled with the root
 * itself rather than by a lookup. A binding is returned only when every lookup succeeds; otherwise
 * bind throws with the name of the first missing ID.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;
import app.quanonex.church.user.unapprovedusers.UnapprovedUserRecyclerView;

public final class PageUnapprovedUserListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up: bind stores the cast root here, so this field and getRoot refer to the same
   * view.
   */
  @NonNull
  public final ConstraintLayout unapprovedPageContentConstraintLayout;

  @NonNull
  public final LinearLayout unapprovedUserListPageEmptyStateContainer;

  @NonNull
  public final View unapprovedUserListPageFakeToolbarForElevation;

  @NonNull
  public final UnapprovedUserRecyclerView unapprovedUserListPageRecyclerView;

  @NonNull
  public final BetterSwipeToRefreshLayout unapprovedUserListPageSwipeToRefreshLayout;

  /**
   * Private; each argument comes from bind after its null check.
   */
  private PageUnapprovedUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout unapprovedPageContentConstraintLayout,
      @NonNull LinearLayout unapprovedUserListPageEmptyStateContainer,
      @NonNull View unapprovedUserListPageFakeToolbarForElevation,
      @NonNull UnapprovedUserRecyclerView unapprovedUserListPageRecyclerView,
      @NonNull BetterSwipeToRefreshLayout unapprovedUserListPageSwipeToRefreshLayout) {
    this.rootView = rootView;
    this.unapprovedPageContentConstraintLayout = unapprovedPageContentConstraintLayout;
    this.unapprovedUserListPageEmptyStateContainer = unapprovedUserListPageEmptyStateContainer;
    this.unapprovedUserListPageFakeToolbarForElevation = unapprovedUserListPageFakeToolbarForElevation;
    this.unapprovedUserListPageRecyclerView = unapprovedUserListPageRecyclerView;
    this.unapprovedUserListPageSwipeToRefreshLayout = unapprovedUserListPageSwipeToRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageUnapprovedUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageUnapprovedUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the inflated root. The parent, when given, still
    // supplies layout params.
    View root = inflater.inflate(R.layout.page_unapproved_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageUnapprovedUserListBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of the wrong type throws ClassCastException
    // before any missing view can be reported.
    ConstraintLayout unapprovedPageContentConstraintLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // The lookups run in this order, and the first null breaks out, so the views after it are
      // not checked.
      id = R.id.unapprovedUserListPageEmptyStateContainer;
      LinearLayout unapprovedUserListPageEmptyStateContainer = ViewBindings.findChildViewById(rootView, R.id.unapprovedUserListPageEmptyStateContainer);
      if (unapprovedUserListPageEmptyStateContainer == null) {
        break missingId;
      }

      id = R.id.unapprovedUserListPageFakeToolbarForElevation;
      View unapprovedUserListPageFakeToolbarForElevation = ViewBindings.findChildViewById(rootView, R.id.unapprovedUserListPageFakeToolbarForElevation);
      if (unapprovedUserListPageFakeToolbarForElevation == null) {
        break missingId;
      }

      id = R.id.unapprovedUserListPageRecyclerView;
      // The lookup is typed as UnapprovedUserRecyclerView, so a view of another class with this ID
      // throws ClassCastException on this assignment.
      UnapprovedUserRecyclerView unapprovedUserListPageRecyclerView = ViewBindings.findChildViewById(rootView, R.id.unapprovedUserListPageRecyclerView);
      if (unapprovedUserListPageRecyclerView == null) {
        break missingId;
      }

      id = R.id.unapprovedUserListPageSwipeToRefreshLayout;
      BetterSwipeToRefreshLayout unapprovedUserListPageSwipeToRefreshLayout = ViewBindings.findChildViewById(rootView, R.id.unapprovedUserListPageSwipeToRefreshLayout);
      if (unapprovedUserListPageSwipeToRefreshLayout == null) {
        break missingId;
      }

      // The root is cast a second time for the private field; it is the same object as
      // unapprovedPageContentConstraintLayout.
      return new PageUnapprovedUserListBinding((ConstraintLayout) rootView,
              unapprovedPageContentConstraintLayout, unapprovedUserListPageEmptyStateContainer,
              unapprovedUserListPageFakeToolbarForElevation, unapprovedUserListPageRecyclerView,
              unapprovedUserListPageSwipeToRefreshLayout);
    }
    // Example: if unapprovedUserListPageRecyclerView is missing, the first two lookups pass, id
    // holds the recycler view's ID at the break, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
