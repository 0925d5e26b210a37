/*
 * Wraps the view_fundraiser_name layout: a CoordinatorLayout root holding a TextField and a
 * BetterNestedScrollView. inflate builds the tree and bind resolves both children by id in a fixed
 * order. bind stops at the first absent child with a NullPointerException that names it; otherwise
 * it returns a holder whose fields never change.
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

public final class ViewFundraiserNameBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field is not looked up: bind stores the root itself here, so this field and getRoot()
   * return the same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final TextField fundraiserNameTextField;

  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  private ViewFundraiserNameBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull TextField fundraiserNameTextField,
      @NonNull BetterNestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.fundraiserNameTextField = fundraiserNameTextField;
    this.nestedScrollView = nestedScrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFundraiserNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFundraiserNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand, so when attachToParent is false the
    // parent only shapes layout params; attachToParent true with a null parent throws from
    // addView.
    View root = inflater.inflate(R.layout.view_fundraiser_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFundraiserNameBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      // fundraiserNameTextField is searched before nestedScrollView, so if both are missing only
      // fundraiserNameTextField is named in the exception.
      id = R.id.fundraiserNameTextField;
      TextField fundraiserNameTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserNameTextField == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      BetterNestedScrollView nestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      return new ViewFundraiserNameBinding((CoordinatorLayout) rootView, contentCoordinator,
          fundraiserNameTextField, nestedScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
