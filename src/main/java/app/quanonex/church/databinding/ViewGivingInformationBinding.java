/*
 * Binds the view_giving_information layout, whose CoordinatorLayout root holds a single
 * BetterRecyclerView. inflate builds the tree and passes its root to bind. bind casts the root and
 * finds the recycler view by id, then either returns a holder with fields that never change or
 * throws a NullPointerException naming that id.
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
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

public final class ViewGivingInformationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Refers to the root itself; bind never searches for it, so it cannot be the view reported as
   * missing.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final BetterRecyclerView givingInformationRecyclerView;

  private ViewGivingInformationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull BetterRecyclerView givingInformationRecyclerView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.givingInformationRecyclerView = givingInformationRecyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and then added through addView only when requested; a
    // true flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.view_giving_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingInformationBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      // With only one lookup, a missing-view exception from this bind can only name
      // givingInformationRecyclerView. A root of the wrong class has already thrown
      // ClassCastException at the cast above.
      id = R.id.givingInformationRecyclerView;
      BetterRecyclerView givingInformationRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (givingInformationRecyclerView == null) {
        break missingId;
      }

      return new ViewGivingInformationBinding((CoordinatorLayout) rootView, contentCoordinator,
          givingInformationRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
