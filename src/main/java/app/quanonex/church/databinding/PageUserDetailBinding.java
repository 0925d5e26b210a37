/*
 * Wraps the page_user_detail layout so callers get typed references to its views in one object
 * instead of looking each one up by ID. Either inflate method creates the view tree and hands it
 * to bind, which casts the root to FancyUserDetailView, finds the eight required descendants by ID
 * and stores them in final fields. A caller can also call bind directly on a tree it inflated
 * itself. If any required view is absent, bind throws a NullPointerException naming the missing
 * ID, so no partly filled binding is ever returned.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterGridRecyclerView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.user.detail.FancyUserDetailView;

import com.google.android.material.textview.MaterialTextView;

public final class PageUserDetailBinding implements ViewBinding {
  /**
   * Refers to the same object as fancyUserDetailView, because bind passes the root for both;
   * getRoot returns it.
   */
  private final FancyUserDetailView rootView;

  public final FancyUserDetailView fancyUserDetailView;

  public final BetterGridRecyclerView groupsRecyclerView;

  public final MaterialTextView groupsTitleTextView;

  public final ConstraintLayout nestedScrollViewConstraintLayout;

  public final BetterRecyclerView profileItemsRecyclerView;

  public final View remainingSpaceView;

  public final ProgressBar userDetailActivityIndicator;

  public final View userDetailDividerView2;

  public final MaterialTextView userDetailNoContactInfoTextView;

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private PageUserDetailBinding(@NonNull FancyUserDetailView rootView,
      @NonNull FancyUserDetailView fancyUserDetailView,
      @NonNull BetterGridRecyclerView groupsRecyclerView,
      @NonNull MaterialTextView groupsTitleTextView,
      @NonNull ConstraintLayout nestedScrollViewConstraintLayout,
      @NonNull BetterRecyclerView profileItemsRecyclerView, @NonNull View remainingSpaceView,
      @NonNull ProgressBar userDetailActivityIndicator, @NonNull View userDetailDividerView2,
      @NonNull MaterialTextView userDetailNoContactInfoTextView) {
    this.rootView = rootView;
    this.fancyUserDetailView = fancyUserDetailView;
    this.groupsRecyclerView = groupsRecyclerView;
    this.groupsTitleTextView = groupsTitleTextView;
    this.nestedScrollViewConstraintLayout = nestedScrollViewConstraintLayout;
    this.profileItemsRecyclerView = profileItemsRecyclerView;
    this.remainingSpaceView = remainingSpaceView;
    this.userDetailActivityIndicator = userDetailActivityIndicator;
    this.userDetailDividerView2 = userDetailDividerView2;
    this.userDetailNoContactInfoTextView = userDetailNoContactInfoTextView;
  }

  @Override
  @NonNull
  public FancyUserDetailView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root element are not turned into
    // layout params, and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without attaching. That way the returned view is the layout's own root rather than
    // parent, and bind relies on this.
    View root = inflater.inflate(R.layout.page_user_detail, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageUserDetailBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the ID of the missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-view error.
      FancyUserDetailView fancyUserDetailView = (FancyUserDetailView) rootView;

      // id always holds the last ID tried, so after a break it names the view that was not found.
      id = R.id.groupsRecyclerView;
      // Searches under rootView; a null result for any of the eight IDs ends the block early.
      BetterGridRecyclerView groupsRecyclerView = (BetterGridRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (groupsRecyclerView == null) {
        break missingId;
      }

      id = R.id.groupsTitleTextView;
      MaterialTextView groupsTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (groupsTitleTextView == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewConstraintLayout;
      ConstraintLayout nestedScrollViewConstraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.profileItemsRecyclerView;
      BetterRecyclerView profileItemsRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (profileItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.remainingSpaceView;
      View remainingSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (remainingSpaceView == null) {
        break missingId;
      }

      id = R.id.userDetailActivityIndicator;
      ProgressBar userDetailActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (userDetailActivityIndicator == null) {
        break missingId;
      }

      id = R.id.userDetailDividerView2;
      View userDetailDividerView2 = ViewBindings.findChildViewById(rootView, id);
      if (userDetailDividerView2 == null) {
        break missingId;
      }

      id = R.id.userDetailNoContactInfoTextView;
      MaterialTextView userDetailNoContactInfoTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (userDetailNoContactInfoTextView == null) {
        break missingId;
      }

      return new PageUserDetailBinding((FancyUserDetailView) rootView, fancyUserDetailView,
          groupsRecyclerView, groupsTitleTextView, nestedScrollViewConstraintLayout,
          profileItemsRecyclerView, remainingSpaceView, userDetailActivityIndicator,
          userDetailDividerView2, userDetailNoContactInfoTextView);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message, so a
    // missing groupsRecyclerView is reported by name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
