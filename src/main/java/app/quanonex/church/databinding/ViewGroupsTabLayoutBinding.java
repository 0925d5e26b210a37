/*
 * Binds the groups tab layout, made of an indicator view and a list, rooted in a ConstraintLayout.
 * inflate builds the view from the layout and passes it to bind, and bind can also take an
 * existing view. bind finds both children by ID, throws naming the first one absent, and returns
 * an object holding both only when both are present.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

public final class ViewGroupsTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so layout-specific methods need a cast by the caller.
   */
  @NonNull
  public final View groupsTabLayoutIndicator;

  @NonNull
  public final BetterRecyclerView groupsTabLayoutRecyclerView;

  private ViewGroupsTabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View groupsTabLayoutIndicator,
      @NonNull BetterRecyclerView groupsTabLayoutRecyclerView) {
    this.rootView = rootView;
    this.groupsTabLayoutIndicator = groupsTabLayoutIndicator;
    this.groupsTabLayoutRecyclerView = groupsTabLayoutRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupsTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupsTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the root is added to parent afterwards only on request; a
    // true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.view_groups_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupsTabLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.groups_tab_layout_indicator;
      // Null means no view below rootView has this ID; a view with the ID but an unrelated class
      // throws ClassCastException at the implicit cast.
      View groupsTabLayoutIndicator = ViewBindings.findChildViewById(rootView, id);
      if (groupsTabLayoutIndicator == null) {
        break missingId;
      }

      id = R.id.groups_tab_layout_recycler_view;
      BetterRecyclerView groupsTabLayoutRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupsTabLayoutRecyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after both lookups passed; another root
      // class fails here with ClassCastException.
      return new ViewGroupsTabLayoutBinding((ConstraintLayout) rootView, groupsTabLayoutIndicator,
          groupsTabLayoutRecyclerView);
    }
    // Resolves the numeric ID left in id to its resource name, so the message names the child that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
