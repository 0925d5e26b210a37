/*
 * Holds the three views of the select_group_list_view layout: a dismiss view, a list container and
 * a BetterRecyclerView. inflate builds the layout unattached, adds it to the parent when asked,
 * and calls bind. bind finds each child by id in order and throws a NullPointerException naming
 * the first missing one. The FrameLayout root has no field of its own and is reachable only
 * through getRoot.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

public final class SelectGroupListViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so any view class may carry this id in the layout.
   */
  @NonNull
  public final View selectGroupDismissView;

  @NonNull
  public final ConstraintLayout selectGroupListContainer;

  @NonNull
  public final BetterRecyclerView selectGroupRecyclerview;

  private SelectGroupListViewBinding(@NonNull FrameLayout rootView,
      @NonNull View selectGroupDismissView, @NonNull ConstraintLayout selectGroupListContainer,
      @NonNull BetterRecyclerView selectGroupRecyclerview) {
    this.rootView = rootView;
    this.selectGroupDismissView = selectGroupDismissView;
    this.selectGroupListContainer = selectGroupListContainer;
    this.selectGroupRecyclerview = selectGroupRecyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectGroupListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectGroupListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching during inflate would return the parent, so the root is added separately below.
    View root = inflater.inflate(R.layout.select_group_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectGroupListViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path after the block reports whichever id was being
    // looked for.
    int id;
    missingId: {
      id = R.id.selectGroupDismissView;
      View selectGroupDismissView = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupDismissView == null) {
        break missingId;
      }

      id = R.id.selectGroupListContainer;
      ConstraintLayout selectGroupListContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupListContainer == null) {
        break missingId;
      }

      id = R.id.selectGroupRecyclerview;
      BetterRecyclerView selectGroupRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (selectGroupRecyclerview == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException instead of the missing-view error.
      return new SelectGroupListViewBinding((FrameLayout) rootView, selectGroupDismissView,
          selectGroupListContainer, selectGroupRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
