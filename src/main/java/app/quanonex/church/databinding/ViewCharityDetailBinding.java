/*
 * Binds the charity detail layout to typed fields: a description text, its title, and the root
 * CoordinatorLayout, which also serves as contentCoordinator. bind finds the two text views by ID
 * and throws an exception naming the first one missing. inflate creates the root from
 * R.layout.view_charity_detail and passes it to bind.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewCharityDetailBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BetterTextView charityDescriptionTextView;

  @NonNull
  public final MaterialTextView charityDescriptionTitleTextView;

  /**
   * Holds the root itself, not a separate child view.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  private ViewCharityDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BetterTextView charityDescriptionTextView,
      @NonNull MaterialTextView charityDescriptionTitleTextView,
      @NonNull CoordinatorLayout contentCoordinator) {
    this.rootView = rootView;
    this.charityDescriptionTextView = charityDescriptionTextView;
    this.charityDescriptionTitleTextView = charityDescriptionTitleTextView;
    this.contentCoordinator = contentCoordinator;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCharityDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.charityDescriptionTextView;
      BetterTextView charityDescriptionTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
      if (charityDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.charityDescriptionTitleTextView;
      MaterialTextView charityDescriptionTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (charityDescriptionTitleTextView == null) {
        break missingId;
      }

      // No lookup is needed because the root is the coordinator; the cast throws
      // ClassCastException for any other root type.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      return new ViewCharityDetailBinding((CoordinatorLayout) rootView, charityDescriptionTextView,
          charityDescriptionTitleTextView, contentCoordinator);
    }
    // Only two IDs can reach this point: the two text views looked up above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCharityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCharityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, the inflater uses it only for layout params; the addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.view_charity_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
