/*
 * Binds the row_search_my_and_discover_groups layout, which has two matching sections, each with a
 * ConstraintLayout container, a LinearLayout and a text view. bind fetches the three
 * discover-section views, then takes the root itself for gridRecyclerView, then fetches the three
 * my-groups views. The first absent id aborts with a NullPointerException naming it. Only when all
 * six lookups succeed does the private constructor receive them, and getRoot returns the same
 * ConstraintLayout that gridRecyclerView holds.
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

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowSearchMyAndDiscoverGroupsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout discoverGroupsContainerView;

  @NonNull
  public final LinearLayout discoverGroupsLinearLayout;

  @NonNull
  public final MaterialTextView discoverGroupsTextView;

  /**
   * Holds the root ConstraintLayout itself, assigned by casting rootView in bind, so it and
   * rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout gridRecyclerView;

  @NonNull
  public final ConstraintLayout myGroupsContainerView;

  @NonNull
  public final LinearLayout myGroupsLinearLayout;

  @NonNull
  public final MaterialTextView myGroupsTextView;

  private RowSearchMyAndDiscoverGroupsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout discoverGroupsContainerView,
      @NonNull LinearLayout discoverGroupsLinearLayout,
      @NonNull MaterialTextView discoverGroupsTextView,
      @NonNull ConstraintLayout gridRecyclerView,
      @NonNull ConstraintLayout myGroupsContainerView,
      @NonNull LinearLayout myGroupsLinearLayout,
      @NonNull MaterialTextView myGroupsTextView) {
    this.rootView = rootView;
    this.discoverGroupsContainerView = discoverGroupsContainerView;
    this.discoverGroupsLinearLayout = discoverGroupsLinearLayout;
    this.discoverGroupsTextView = discoverGroupsTextView;
    this.gridRecyclerView = gridRecyclerView;
    this.myGroupsContainerView = myGroupsContainerView;
    this.myGroupsLinearLayout = myGroupsLinearLayout;
    this.myGroupsTextView = myGroupsTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchMyAndDiscoverGroupsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the view is added with parent.addView
   * after inflation.
   */
  @NonNull
  public static RowSearchMyAndDiscoverGroupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_search_my_and_discover_groups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchMyAndDiscoverGroupsBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id set and breaks out to the error below.
    int id;
    missingId: {
      id = R.id.discover_groups_container_view;
      ConstraintLayout discoverGroupsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsContainerView == null) {
        break missingId;
      }

      id = R.id.discover_groups_linear_layout;
      LinearLayout discoverGroupsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsLinearLayout == null) {
        break missingId;
      }

      id = R.id.discover_groups_text_view;
      MaterialTextView discoverGroupsTextView = ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsTextView == null) {
        break missingId;
      }

      // This cast sits between the discover and my-groups lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException only after the three discover views are found;
      // if one of those is missing, the missing-id error comes first.
      ConstraintLayout gridRecyclerView = (ConstraintLayout) rootView;

      // The my-groups section mirrors the discover section, in the same container, linear layout,
      // text view order.
      id = R.id.my_groups_container_view;
      ConstraintLayout myGroupsContainerView = ViewBindings.findChildViewById(rootView, id);
      if (myGroupsContainerView == null) {
        break missingId;
      }

      id = R.id.my_groups_linear_layout;
      LinearLayout myGroupsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (myGroupsLinearLayout == null) {
        break missingId;
      }

      id = R.id.my_groups_text_view;
      MaterialTextView myGroupsTextView = ViewBindings.findChildViewById(rootView, id);
      if (myGroupsTextView == null) {
        break missingId;
      }

      return new RowSearchMyAndDiscoverGroupsBinding((ConstraintLayout) rootView,
          discoverGroupsContainerView, discoverGroupsLinearLayout, discoverGroupsTextView,
          gridRecyclerView, myGroupsContainerView, myGroupsLinearLayout, myGroupsTextView);
    }
    // For example, with the discover views present and my_groups_linear_layout absent, id was last
    // set to R.id.my_groups_linear_layout, so the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
