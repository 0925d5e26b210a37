/*
 * Binds the row_search_groups layout, whose only element is a BetterGridRecyclerView root. bind
 * just checks for null and casts, with no child lookups, so no missing-id error can occur.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterGridRecyclerView;

public final class RowSearchGroupsBinding {
  @NonNull
  private final BetterGridRecyclerView rootView;

  /**
   * Same object as rootView, exposed under its own name for callers.
   */
  @NonNull
  public final BetterGridRecyclerView gridRecyclerView;

  private RowSearchGroupsBinding(@NonNull BetterGridRecyclerView rootView,
      @NonNull BetterGridRecyclerView gridRecyclerView) {
    this.rootView = rootView;
    this.gridRecyclerView = gridRecyclerView;
  }

  @NonNull
  public BetterGridRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_search_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchGroupsBinding bind(@NonNull View rootView) {
    // This check gives an explicit NullPointerException even though the parameter is annotated
    // @NonNull, which only tools enforce.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails here with ClassCastException.
    BetterGridRecyclerView gridRecyclerView = (BetterGridRecyclerView) rootView;

    return new RowSearchGroupsBinding((BetterGridRecyclerView) rootView, gridRecyclerView);
  }
}
