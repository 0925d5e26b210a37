/*
 * Wraps the row_discover_groups layout: inflate builds the view tree and hands its root to bind,
 * which finds the grid recycler view and the text view under that root and keeps them in final
 * fields along with the root. Callers reach the root through getRoot or getRoot_2, which return
 * the same object.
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
import app.quanonex.church.common.ui.recyclerview.BetterGridRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class RowDiscoverGroupsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BetterGridRecyclerView recyclerView;

  @NonNull
  public final MaterialTextView textView;

  private RowDiscoverGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull BetterGridRecyclerView recyclerView, @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @NonNull
  public View getRoot() {
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static RowDiscoverGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowDiscoverGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. The view is not
    // attached here, so attachToParent alone decides whether addView runs, and a true value with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.row_discover_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowDiscoverGroupsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in order, and the first null breaks out of the block with id still set to that
    // view's id. For example, if recyclerView is found but textView is not, the exception message
    // names textView's resource.
    missingId: {
      id = R.id.recyclerView;
      BetterGridRecyclerView recyclerView = (BetterGridRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, even after both
      // children were found.
      return new RowDiscoverGroupsBinding((ConstraintLayout) rootView, recyclerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
