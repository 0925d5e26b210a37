/*
 * Binds the group member list layout, which holds a searchable member list, a text shown when
 * nobody matches, and a search field. inflate produces the view from that layout and hands it to
 * bind, and bind can also be given a view already inflated from it. bind looks up the three
 * children in order and throws, naming the first ID it cannot find; otherwise it returns a binding
 * whose fields are all non-null.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SearchView;
import app.quanonex.church.user.approvedusers.ApprovedUserRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewGroupMemberListBinding implements ViewBinding {
  /**
   * Exposed by getRoot as a CoordinatorLayout; bind makes that cast only after all three children
   * are found.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ApprovedUserRecyclerView groupMemberListRecyclerView;

  @NonNull
  public final MaterialTextView nobodyFoundTextView;

  @NonNull
  public final SearchView searchView;

  private ViewGroupMemberListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ApprovedUserRecyclerView groupMemberListRecyclerView,
      @NonNull MaterialTextView nobodyFoundTextView, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.groupMemberListRecyclerView = groupMemberListRecyclerView;
    this.nobodyFoundTextView = nobodyFoundTextView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater itself; when attachToParent is true it is
    // appended with addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_group_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupMemberListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.group_member_list_recycler_view;
      // A null result means no view under rootView carries this ID; a view with the ID but another
      // class throws ClassCastException at the implicit cast instead.
      ApprovedUserRecyclerView groupMemberListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupMemberListRecyclerView == null) {
        break missingId;
      }

      id = R.id.nobodyFoundTextView;
      MaterialTextView nobodyFoundTextView = ViewBindings.findChildViewById(rootView, id);
      if (nobodyFoundTextView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Casting the root here means a root of the wrong class fails with ClassCastException only
      // after all three children were found.
      return new ViewGroupMemberListBinding((CoordinatorLayout) rootView, groupMemberListRecyclerView,
          nobodyFoundTextView, searchView);
    }
    // id still holds the ID whose lookup came back null, e.g. the search field's ID when only that
    // child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
