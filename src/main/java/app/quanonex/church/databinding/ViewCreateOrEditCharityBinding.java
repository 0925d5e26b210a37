/*
 * Binds R.layout.view_create_or_edit_charity, exposing two text fields, a scroll view and the root
 * CoordinatorLayout. inflate builds the tree, adds it to a parent if asked, and calls bind. bind
 * casts the root first and then checks three child ids in order. Unlike a missing child, a root of
 * the wrong type fails before any lookup.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

public final class ViewCreateOrEditCharityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, set from the cast root rather than from an id lookup.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final TextField createOrEditCharityDescriptionTextField;

  @NonNull
  public final TextField createOrEditCharityNameTextField;

  @NonNull
  public final BetterNestedScrollView createOrEditCharityNestedScrollView;

  /**
   * Private, so instances come only from bind with views already checked for null.
   */
  private ViewCreateOrEditCharityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull TextField createOrEditCharityDescriptionTextField,
      @NonNull TextField createOrEditCharityNameTextField,
      @NonNull BetterNestedScrollView createOrEditCharityNestedScrollView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.createOrEditCharityDescriptionTextField = createOrEditCharityDescriptionTextField;
    this.createOrEditCharityNameTextField = createOrEditCharityNameTextField;
    this.createOrEditCharityNestedScrollView = createOrEditCharityNestedScrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateOrEditCharityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreateOrEditCharityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the return value is the layout's own root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.view_create_or_edit_charity, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreateOrEditCharityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, for the error message below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException before any child id is checked.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      // If this lookup returns null, id already names the description field when the block is
      // left.
      id = R.id.createOrEditCharityDescriptionTextField;
      TextField createOrEditCharityDescriptionTextField = ViewBindings.findChildViewById(rootView, id);
      if (createOrEditCharityDescriptionTextField == null) {
        break missingId;
      }

      id = R.id.createOrEditCharityNameTextField;
      TextField createOrEditCharityNameTextField = ViewBindings.findChildViewById(rootView, id);
      if (createOrEditCharityNameTextField == null) {
        break missingId;
      }

      id = R.id.createOrEditCharityNestedScrollView;
      BetterNestedScrollView createOrEditCharityNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (createOrEditCharityNestedScrollView == null) {
        break missingId;
      }

      return new ViewCreateOrEditCharityBinding((CoordinatorLayout) rootView, contentCoordinator,
          createOrEditCharityDescriptionTextField, createOrEditCharityNameTextField,
          createOrEditCharityNestedScrollView);
    }
    // Reached only through a break above. For example, a missing scroll view yields a
    // NullPointerException naming R.id.createOrEditCharityNestedScrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
