/*
 * Binds the popup_menu_with_recycler_view layout, whose root is itself the BetterRecyclerView, so
 * bind makes no lookups and only casts the root.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

public final class PopupMenuWithRecyclerViewBinding implements ViewBinding {
  private final BetterRecyclerView rootView;

  /**
   * Same object as rootView.
   */
  public final BetterRecyclerView recyclerView;

  private PopupMenuWithRecyclerViewBinding(@NonNull BetterRecyclerView rootView,
      @NonNull BetterRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public BetterRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuWithRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuWithRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so bind always gets the recycler itself and never
    // the parent.
    View root = inflater.inflate(R.layout.popup_menu_with_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuWithRecyclerViewBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would be stored in both
    // fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here.
    BetterRecyclerView recyclerView = (BetterRecyclerView) rootView;

    return new PopupMenuWithRecyclerViewBinding((BetterRecyclerView) rootView, recyclerView);
  }
}
