/*
 * Gives typed, non-null access to the fifteen views of the view_user_list layout under a
 * CoordinatorLayout root. Either inflate overload inflates the layout and hands its root to bind,
 * or a caller can pass an already inflated root to bind directly. bind looks up each view by id in
 * a fixed order and builds the binding only when all of them are present. The first missing id
 * ends the search and is named in a NullPointerException. Instances never change after
 * construction, and getRoot returns the same root that bind received.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.EasyViewPager;
import app.quanonex.church.common.ui.SearchView;
import app.quanonex.church.common.ui.UnapprovedView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Instances can only be made through the private constructor, which only bind calls, so every
 * public field holds a view found under the root and none is null.
 */
public final class ViewUserListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is the view whose R.id has the same name as the field, and its declared type
   * is the type bind assigns the lookup result to.
   */
  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout appBarScrollContainer;

  @NonNull
  public final MaterialTextView numberOfUsersTextView;

  @NonNull
  public final AppCompatImageButton profileButton;

  @NonNull
  public final AppCompatImageButton searchButton;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final UnapprovedView unapprovedView;

  @NonNull
  public final LinearLayout userListTitlesContainer;

  @NonNull
  public final EasyViewPager viewPager;

  @NonNull
  public final MaterialTextView zeroUsersTextView;

  /**
   * Stores the references as given without checking them; the null checks happen in bind before
   * this is called.
   */
  private ViewUserListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout appBarScrollContainer,
      @NonNull MaterialTextView numberOfUsersTextView, @NonNull AppCompatImageButton profileButton,
      @NonNull AppCompatImageButton searchButton, @NonNull SearchView searchView,
      @NonNull View statusBarView, @NonNull TabLayout tabLayout,
      @NonNull MaterialTextView titleTextView, @NonNull ConstraintLayout toolbar,
      @NonNull UnapprovedView unapprovedView, @NonNull LinearLayout userListTitlesContainer,
      @NonNull EasyViewPager viewPager, @NonNull MaterialTextView zeroUsersTextView) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.appBarLayout = appBarLayout;
    this.appBarScrollContainer = appBarScrollContainer;
    this.numberOfUsersTextView = numberOfUsersTextView;
    this.profileButton = profileButton;
    this.searchButton = searchButton;
    this.searchView = searchView;
    this.statusBarView = statusBarView;
    this.tabLayout = tabLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.unapprovedView = unapprovedView;
    this.userListTitlesContainer = userListTitlesContainer;
    this.viewPager = viewPager;
    this.zeroUsersTextView = zeroUsersTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view that was passed to bind, cast to CoordinatorLayout, not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static ViewUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is inflated without layout params from any parent and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params can apply to the root, but attaching is left to
    // the next step; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.view_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // break missingId jumps past the block to the throw, so the code after the block runs only
    // when a lookup failed, while the success path returns from inside it. The label and the
    // String declared later share a name, which Java allows because labels have their own
    // namespace.
    missingId: {
      id = R.id.activityIndicator;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // id, including when rootView is not a ViewGroup; a view found under the id but of another
      // type fails this assignment with ClassCastException instead.
      ProgressBar activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appBarScrollContainer;
      ConstraintLayout appBarScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBarScrollContainer == null) {
        break missingId;
      }

      id = R.id.numberOfUsersTextView;
      MaterialTextView numberOfUsersTextView = ViewBindings.findChildViewById(rootView, id);
      if (numberOfUsersTextView == null) {
        break missingId;
      }

      id = R.id.profileButton;
      AppCompatImageButton profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      AppCompatImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first miss, so if statusBarView and tabLayout
      // were both absent the message would name only statusBarView.
      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unapprovedView;
      UnapprovedView unapprovedView = ViewBindings.findChildViewById(rootView, id);
      if (unapprovedView == null) {
        break missingId;
      }

      id = R.id.userListTitlesContainer;
      LinearLayout userListTitlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (userListTitlesContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      EasyViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.zeroUsersTextView;
      MaterialTextView zeroUsersTextView = ViewBindings.findChildViewById(rootView, id);
      if (zeroUsersTextView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type throws
      // ClassCastException here, after all fifteen lookups have succeeded.
      return new ViewUserListBinding((CoordinatorLayout) rootView, activityIndicator, appBarLayout,
          appBarScrollContainer, numberOfUsersTextView, profileButton, searchButton, searchView,
          statusBarView, tabLayout, titleTextView, toolbar, unapprovedView, userListTitlesContainer,
          viewPager, zeroUsersTextView);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message shows
    // the view's name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
