/*
 * Gives typed access to the add group member layout, rooted at a CoordinatorLayout. It holds a
 * progress bar, an approved users list, info text, a group members container and list, a search
 * view and an embedded divider layout. Callers inflate the layout or bind an existing hierarchy.
 * bind resolves seven children by id in declaration order, throws on the first one missing, and
 * wraps the divider in its own DividerBinding instead of exposing it as a plain view. The
 * resulting object has only final fields and holds only references into the hierarchy.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SearchView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.user.approvedusers.ApprovedUserRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewAddGroupMemberBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar addGroupMemberActivityIndicator;

  @NonNull
  public final ApprovedUserRecyclerView addGroupMemberApprovedUsersRecyclerView;

  @NonNull
  public final MaterialTextView addGroupMemberInfoTextView;

  /**
   * Holds a nested binding for the included divider layout rather than a View, so callers reach
   * the divider's views through this object.
   */
  @NonNull
  public final DividerBinding dividerView;

  @NonNull
  public final ConstraintLayout groupMembersContainer;

  @NonNull
  public final BetterRecyclerView groupMembersRecyclerView;

  @NonNull
  public final SearchView searchView;

  private ViewAddGroupMemberBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar addGroupMemberActivityIndicator,
      @NonNull ApprovedUserRecyclerView addGroupMemberApprovedUsersRecyclerView,
      @NonNull MaterialTextView addGroupMemberInfoTextView, @NonNull DividerBinding dividerView,
      @NonNull ConstraintLayout groupMembersContainer,
      @NonNull BetterRecyclerView groupMembersRecyclerView, @NonNull SearchView searchView) {
    this.rootView = rootView;
    this.addGroupMemberActivityIndicator = addGroupMemberActivityIndicator;
    this.addGroupMemberApprovedUsersRecyclerView = addGroupMemberApprovedUsersRecyclerView;
    this.addGroupMemberInfoTextView = addGroupMemberInfoTextView;
    this.dividerView = dividerView;
    this.groupMembersContainer = groupMembersContainer;
    this.groupMembersRecyclerView = groupMembersRecyclerView;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Attaching inside inflate would make it
    // return parent, and bind would then look for these ids from the wrong root.
    View root = inflater.inflate(R.layout.view_add_group_member, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddGroupMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step records its id before searching, so leaving the block carries the first missing id
    // to the error. Example: if only the search view is absent, the six earlier lookups succeed,
    // the divider is already bound, and the message names R.id.searchView.
    missingId: {
      id = R.id.add_group_member_activity_indicator;
      ProgressBar addGroupMemberActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (addGroupMemberActivityIndicator == null) {
        break missingId;
      }

      id = R.id.add_group_member_approved_users_recycler_view;
      ApprovedUserRecyclerView addGroupMemberApprovedUsersRecyclerView =
          (ApprovedUserRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (addGroupMemberApprovedUsersRecyclerView == null) {
        break missingId;
      }

      id = R.id.add_group_member_info_text_view;
      MaterialTextView addGroupMemberInfoTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (addGroupMemberInfoTextView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // The divider is looked up as a plain View with no cast, since what it must contain is left
      // to DividerBinding.bind.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces ahead of
      // a missing container, list or search view.
      DividerBinding binding_dividerView = DividerBinding.bind(dividerView);

      id = R.id.group_members_container;
      ConstraintLayout groupMembersContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupMembersContainer == null) {
        break missingId;
      }

      id = R.id.group_members_recycler_view;
      BetterRecyclerView groupMembersRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (groupMembersRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = (SearchView) ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      return new ViewAddGroupMemberBinding((CoordinatorLayout) rootView,
          addGroupMemberActivityIndicator, addGroupMemberApprovedUsersRecyclerView,
          addGroupMemberInfoTextView, binding_dividerView, groupMembersContainer,
          groupMembersRecyclerView, searchView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
