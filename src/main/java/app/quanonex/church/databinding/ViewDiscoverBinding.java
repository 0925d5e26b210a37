/*
 * Holds typed references to the views of the discover layout, so callers reach them through fields
 * instead of repeated lookups. Either inflate overload builds the layout and hands its root to
 * bind. A caller with an already inflated root can call bind directly. bind finds each required
 * child by ID, casts it to its expected widget type and passes them all to the private
 * constructor. A missing child stops binding with a NullPointerException naming the ID, so an
 * instance exists only when every looked-up view was found. The root must be a CoordinatorLayout;
 * it is returned by getRoot and also held in contentCoordinator.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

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

import app.quanonex.church.R;
import app.quanonex.church.common.ui.CreateGroupCard;
import app.quanonex.church.common.ui.UnapprovedView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterSwipeToRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ViewDiscoverBinding {
  /**
   * The root handed to bind; the same object is also stored in contentCoordinator, since bind
   * derives both from this one view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Not found by ID: bind casts the root itself into this field, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final CreateGroupCard createGroupCardView;

  @NonNull
  public final AppCompatImageButton profileButton;

  @NonNull
  public final BetterRecyclerView recyclerView;

  @NonNull
  public final AppCompatImageButton searchButton;

  @NonNull
  public final AppCompatImageButton shareButton;

  /**
   * Typed as plain View, so bind stores whatever view carries this ID without a narrowing cast,
   * and any widget type is accepted here.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final BetterSwipeToRefreshLayout swipeToRefreshPostsLayout;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final LinearLayout titlesContainer;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final UnapprovedView unapprovedView;

  @NonNull
  public final MaterialTextView zeroGroupsMessageTextView;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling it.
   */
  private ViewDiscoverBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull AppBarLayout appBarLayout,
      @NonNull ConstraintLayout contentContainer, @NonNull CoordinatorLayout contentCoordinator,
      @NonNull CreateGroupCard createGroupCardView, @NonNull AppCompatImageButton profileButton,
      @NonNull BetterRecyclerView recyclerView, @NonNull AppCompatImageButton searchButton,
      @NonNull AppCompatImageButton shareButton, @NonNull View statusBarView,
      @NonNull BetterSwipeToRefreshLayout swipeToRefreshPostsLayout,
      @NonNull MaterialTextView titleTextView, @NonNull LinearLayout titlesContainer,
      @NonNull ConstraintLayout toolbar, @NonNull UnapprovedView unapprovedView,
      @NonNull MaterialTextView zeroGroupsMessageTextView) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.appBarLayout = appBarLayout;
    this.contentContainer = contentContainer;
    this.contentCoordinator = contentCoordinator;
    this.createGroupCardView = createGroupCardView;
    this.profileButton = profileButton;
    this.recyclerView = recyclerView;
    this.searchButton = searchButton;
    this.shareButton = shareButton;
    this.statusBarView = statusBarView;
    this.swipeToRefreshPostsLayout = swipeToRefreshPostsLayout;
    this.titleTextView = titleTextView;
    this.titlesContainer = titlesContainer;
    this.toolbar = toolbar;
    this.unapprovedView = unapprovedView;
    this.zeroGroupsMessageTextView = zeroGroupsMessageTextView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the returned root is detached, and without a parent the inflater has
   * nothing to build the root's layout params from, so the caller must add getRoot() to a
   * container itself.
   */
  @NonNull
  public static ViewDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; passing parent
    // still lets it build layout params for the root, and attaching happens separately below.
    View root = inflater.inflate(R.layout.view_discover, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in a fixed order inside the labelled block, and each step stores its ID in
   * id before the lookup. When a lookup returns null, the break therefore leaves id on the failing
   * view. Example: if shareButton is absent but every view checked before it exists, those checks
   * pass, id becomes R.id.shareButton, that lookup returns null, and the thrown message names
   * shareButton. Only the first missing ID in this order is reported.
   */
  @NonNull
  public static ViewDiscoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activityIndicator;
      // findChildViewById searches the root's descendants but not the root itself. A view that has
      // this ID but another type fails the cast with ClassCastException before the null check is
      // reached.
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // A cast, not a lookup. A root that is not a CoordinatorLayout throws ClassCastException
      // here, but only after the three lookups above have succeeded.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.createGroupCardView;
      CreateGroupCard createGroupCardView = (CreateGroupCard) ViewBindings.findChildViewById(rootView, id);
      if (createGroupCardView == null) {
        break missingId;
      }

      id = R.id.profileButton;
      AppCompatImageButton profileButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      BetterRecyclerView recyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchButton;
      AppCompatImageButton searchButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      AppCompatImageButton shareButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.swipeToRefreshPostsLayout;
      BetterSwipeToRefreshLayout swipeToRefreshPostsLayout = (BetterSwipeToRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefreshPostsLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.titlesContainer;
      LinearLayout titlesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unapprovedView;
      UnapprovedView unapprovedView = (UnapprovedView) ViewBindings.findChildViewById(rootView, id);
      if (unapprovedView == null) {
        break missingId;
      }

      id = R.id.zeroGroupsMessageTextView;
      MaterialTextView zeroGroupsMessageTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (zeroGroupsMessageTextView == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the root is cast once more for the private
      // rootView field.
      return new ViewDiscoverBinding((CoordinatorLayout) rootView, activityIndicator, appBarLayout,
          contentContainer, contentCoordinator, createGroupCardView, profileButton, recyclerView,
          searchButton, shareButton, statusBarView, swipeToRefreshPostsLayout, titleTextView,
          titlesContainer, toolbar, unapprovedView, zeroGroupsMessageTextView);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as an exception when bind runs, rather than as a null field that
    // fails later at some use site.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
