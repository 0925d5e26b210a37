/*
 * Binds the user detail screen's layout, whose CoordinatorLayout root contains a toolbar area,
 * arrow and circle views, and a pager. inflate creates the tree and passes its root to bind. bind
 * wraps the blocking activity indicator in its nested binding, reuses the root as
 * contentCoordinator, then finds nine more children by id in order. Lookups stop at the first
 * missing id and throw, so a returned holder always has every field set, and callers reach the
 * outermost view through getRoot.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterViewPager;

import com.google.android.material.textview.MaterialTextView;

public final class ViewUserDetailBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding rather than a view; the included layout's own views are reached through its
   * fields.
   */
  @NonNull
  public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

  /**
   * The same object getRoot() returns; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared as plain View, so bind stores it without a cast; the same holds for the other two
   * View fields below.
   */
  @NonNull
  public final View userDetailBackButtonWhiteCircleView;

  @NonNull
  public final AppCompatImageView userDetailLeftArrowImageView;

  @NonNull
  public final AppCompatImageView userDetailRightArrowImageView;

  @NonNull
  public final View userDetailRightButtonWhiteCircleView;

  @NonNull
  public final LinearLayout userDetailStatusAndToolbarContainer;

  @NonNull
  public final View userDetailStatusBarView;

  @NonNull
  public final MaterialTextView userDetailToolbarTitleTextView;

  @NonNull
  public final BetterViewPager userDetailViewPager;

  /**
   * Private and only stores its arguments: all validation happens in bind before this runs.
   */
  private ViewUserDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ViewBlockingActivityIndicatorBinding blockingActivityIndicator,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull Toolbar toolbar,
      @NonNull View userDetailBackButtonWhiteCircleView,
      @NonNull AppCompatImageView userDetailLeftArrowImageView,
      @NonNull AppCompatImageView userDetailRightArrowImageView,
      @NonNull View userDetailRightButtonWhiteCircleView,
      @NonNull LinearLayout userDetailStatusAndToolbarContainer, @NonNull View userDetailStatusBarView,
      @NonNull MaterialTextView userDetailToolbarTitleTextView,
      @NonNull BetterViewPager userDetailViewPager) {
    this.rootView = rootView;
    this.blockingActivityIndicator = blockingActivityIndicator;
    this.contentCoordinator = contentCoordinator;
    this.toolbar = toolbar;
    this.userDetailBackButtonWhiteCircleView = userDetailBackButtonWhiteCircleView;
    this.userDetailLeftArrowImageView = userDetailLeftArrowImageView;
    this.userDetailRightArrowImageView = userDetailRightArrowImageView;
    this.userDetailRightButtonWhiteCircleView = userDetailRightButtonWhiteCircleView;
    this.userDetailStatusAndToolbarContainer = userDetailStatusAndToolbarContainer;
    this.userDetailStatusBarView = userDetailStatusBarView;
    this.userDetailToolbarTitleTextView = userDetailToolbarTitleTextView;
    this.userDetailViewPager = userDetailViewPager;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that the root, not the parent, comes back for bind;
    // when attachToParent is true the root is added here, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The indicator is looked up first, so if it and later views are both missing, the message
      // names this id.
      id = R.id.blockingActivityIndicator;
      View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (blockingActivityIndicator == null) {
        break missingId;
      }
      // Runs before the remaining lookups; an exception from the nested bind leaves the rest
      // unsearched.
      ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(blockingActivityIndicator);

      // Needs no id; a root that is not a CoordinatorLayout fails here with a ClassCastException,
      // before the toolbar lookup.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      // The cast targets the appcompat Toolbar; a view with this id of another toolbar class fails
      // the cast rather than the null check.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userDetailBackButtonWhiteCircleView;
      View userDetailBackButtonWhiteCircleView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailBackButtonWhiteCircleView == null) {
        break missingId;
      }

      id = R.id.userDetailLeftArrowImageView;
      AppCompatImageView userDetailLeftArrowImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (userDetailLeftArrowImageView == null) {
        break missingId;
      }

      id = R.id.userDetailRightArrowImageView;
      AppCompatImageView userDetailRightArrowImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (userDetailRightArrowImageView == null) {
        break missingId;
      }

      id = R.id.userDetailRightButtonWhiteCircleView;
      View userDetailRightButtonWhiteCircleView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailRightButtonWhiteCircleView == null) {
        break missingId;
      }

      id = R.id.userDetailStatusAndToolbarContainer;
      LinearLayout userDetailStatusAndToolbarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (userDetailStatusAndToolbarContainer == null) {
        break missingId;
      }

      id = R.id.userDetailStatusBarView;
      View userDetailStatusBarView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailStatusBarView == null) {
        break missingId;
      }

      id = R.id.userDetailToolbarTitleTextView;
      MaterialTextView userDetailToolbarTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (userDetailToolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.userDetailViewPager;
      // The cast requires the layout to declare exactly BetterViewPager or a subclass of it for
      // this id.
      BetterViewPager userDetailViewPager = (BetterViewPager) ViewBindings.findChildViewById(rootView, id);
      if (userDetailViewPager == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the root cast here matches the one
      // made for contentCoordinator.
      return new ViewUserDetailBinding((CoordinatorLayout) rootView, binding_blockingActivityIndicator,
          contentCoordinator, toolbar, userDetailBackButtonWhiteCircleView,
          userDetailLeftArrowImageView, userDetailRightArrowImageView,
          userDetailRightButtonWhiteCircleView, userDetailStatusAndToolbarContainer,
          userDetailStatusBarView, userDetailToolbarTitleTextView, userDetailViewPager);
    }
    // id keeps the value set before the failed lookup, for example R.id.userDetailStatusBarView if
    // only that view is absent, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
