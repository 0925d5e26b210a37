/*
 * Holds typed references to the views of the calendar layout so callers can use them without
 * looking each one up. Callers get an instance from inflate, which inflates R.layout.view_calendar
 * and hands the root to bind, or they call bind directly on a root inflated elsewhere. bind finds
 * eighteen child views by ID in a fixed order. It passes them, together with the root cast to
 * CoordinatorLayout, to the private constructor. The fields are final, so the binding keeps
 * pointing at the views it found even if the tree changes later. A missing child stops binding
 * with an exception that names its ID.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterAppBarLayout;
import app.quanonex.church.common.ui.BetterViewPager;
import app.quanonex.church.common.ui.UnapprovedView;
import app.quanonex.church.main.grouptabslayout.GroupsTabLayout;
import app.quanonex.church.main.grouptabslayout.StickyMyChurchGroupTabView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Instances come only from bind, because the constructor is private; both inflate overloads end in
 * bind as well.
 */
public final class ViewCalendarBinding {
  /**
   * The root of the bound tree, kept private and returned by getRoot; bind requires it to be a
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar calendarActivityIndicator;

  @NonNull
  public final BetterAppBarLayout calendarAppBarLayout;

  @NonNull
  public final FrameLayout calendarCreateEventFrameLayout;

  @NonNull
  public final BetterViewPager calendarGroupEventsViewPager;

  @NonNull
  public final GroupsTabLayout calendarGroupsTabLayout;

  /**
   * Stored as a plain View, and bind does no cast for it, so any view type under this ID is
   * accepted.
   */
  @NonNull
  public final View calendarStatusBarView;

  @NonNull
  public final StickyMyChurchGroupTabView calendarStickyMyChurchGroupItemView;

  @NonNull
  public final MaterialTextView calendarSubtitleTextView;

  @NonNull
  public final MaterialTextView calendarTitleTextView;

  @NonNull
  public final LinearLayout calendarTitlesContainer;

  @NonNull
  public final UnapprovedView calendarUnapprovedView;

  @NonNull
  public final CardView eventsPageCreateEventCardView;

  @NonNull
  public final ConstraintLayout eventsPageCreateEventContainer;

  @NonNull
  public final AppCompatImageView eventsPageCreateEventImageView;

  @NonNull
  public final MaterialTextView eventsPageCreateEventTextView;

  @NonNull
  public final ConstraintLayout groupsAndButtonsContainer;

  @NonNull
  public final AppCompatImageButton profileButton;

  @NonNull
  public final ConstraintLayout toolbar;

  private ViewCalendarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar calendarActivityIndicator,
      @NonNull BetterAppBarLayout calendarAppBarLayout,
      @NonNull FrameLayout calendarCreateEventFrameLayout,
      @NonNull BetterViewPager calendarGroupEventsViewPager,
      @NonNull GroupsTabLayout calendarGroupsTabLayout, @NonNull View calendarStatusBarView,
      @NonNull StickyMyChurchGroupTabView calendarStickyMyChurchGroupItemView,
      @NonNull MaterialTextView calendarSubtitleTextView,
      @NonNull MaterialTextView calendarTitleTextView, @NonNull LinearLayout calendarTitlesContainer,
      @NonNull UnapprovedView calendarUnapprovedView,
      @NonNull CardView eventsPageCreateEventCardView,
      @NonNull ConstraintLayout eventsPageCreateEventContainer,
      @NonNull AppCompatImageView eventsPageCreateEventImageView,
      @NonNull MaterialTextView eventsPageCreateEventTextView,
      @NonNull ConstraintLayout groupsAndButtonsContainer,
      @NonNull AppCompatImageButton profileButton, @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.calendarActivityIndicator = calendarActivityIndicator;
    this.calendarAppBarLayout = calendarAppBarLayout;
    this.calendarCreateEventFrameLayout = calendarCreateEventFrameLayout;
    this.calendarGroupEventsViewPager = calendarGroupEventsViewPager;
    this.calendarGroupsTabLayout = calendarGroupsTabLayout;
    this.calendarStatusBarView = calendarStatusBarView;
    this.calendarStickyMyChurchGroupItemView = calendarStickyMyChurchGroupItemView;
    this.calendarSubtitleTextView = calendarSubtitleTextView;
    this.calendarTitleTextView = calendarTitleTextView;
    this.calendarTitlesContainer = calendarTitlesContainer;
    this.calendarUnapprovedView = calendarUnapprovedView;
    this.eventsPageCreateEventCardView = eventsPageCreateEventCardView;
    this.eventsPageCreateEventContainer = eventsPageCreateEventContainer;
    this.eventsPageCreateEventImageView = eventsPageCreateEventImageView;
    this.eventsPageCreateEventTextView = eventsPageCreateEventTextView;
    this.groupsAndButtonsContainer = groupsAndButtonsContainer;
    this.profileButton = profileButton;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same object that was passed to bind; this is the view to attach yourself when
   * inflate was called without attaching.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves the eighteen children in the order the fields are declared and returns a binding only
   * if all of them are found. rootView itself is never looked up by ID; it becomes the root field.
   */
  @NonNull
  public static ViewCalendarBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the first child that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the constructor call and
    // falls through to the exception below. Leaving the block by its return means every view was
    // found.
    missingId: {
      id = R.id.calendarActivityIndicator;
      // This cast throws ClassCastException if the view under this ID is not a ProgressBar, and
      // the same holds for every typed cast below. That is a different error from the missing-ID
      // message.
      ProgressBar calendarActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (calendarActivityIndicator == null) {
        break missingId;
      }

      id = R.id.calendarAppBarLayout;
      BetterAppBarLayout calendarAppBarLayout = (BetterAppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarAppBarLayout == null) {
        break missingId;
      }

      id = R.id.calendarCreateEventFrameLayout;
      FrameLayout calendarCreateEventFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarCreateEventFrameLayout == null) {
        break missingId;
      }

      id = R.id.calendarGroupEventsViewPager;
      BetterViewPager calendarGroupEventsViewPager = (BetterViewPager) ViewBindings.findChildViewById(rootView, id);
      if (calendarGroupEventsViewPager == null) {
        break missingId;
      }

      id = R.id.calendarGroupsTabLayout;
      GroupsTabLayout calendarGroupsTabLayout = (GroupsTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarGroupsTabLayout == null) {
        break missingId;
      }

      id = R.id.calendarStatusBarView;
      // No cast here, matching the plain View field type.
      View calendarStatusBarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarStatusBarView == null) {
        break missingId;
      }

      id = R.id.calendarStickyMyChurchGroupItemView;
      StickyMyChurchGroupTabView calendarStickyMyChurchGroupItemView = (StickyMyChurchGroupTabView) ViewBindings.findChildViewById(rootView, id);
      if (calendarStickyMyChurchGroupItemView == null) {
        break missingId;
      }

      id = R.id.calendarSubtitleTextView;
      MaterialTextView calendarSubtitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (calendarSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.calendarTitleTextView;
      MaterialTextView calendarTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (calendarTitleTextView == null) {
        break missingId;
      }

      id = R.id.calendarTitlesContainer;
      LinearLayout calendarTitlesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (calendarTitlesContainer == null) {
        break missingId;
      }

      id = R.id.calendarUnapprovedView;
      UnapprovedView calendarUnapprovedView = (UnapprovedView) ViewBindings.findChildViewById(rootView, id);
      if (calendarUnapprovedView == null) {
        break missingId;
      }

      id = R.id.eventsPageCreateEventCardView;
      CardView eventsPageCreateEventCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (eventsPageCreateEventCardView == null) {
        break missingId;
      }

      id = R.id.eventsPageCreateEventContainer;
      ConstraintLayout eventsPageCreateEventContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (eventsPageCreateEventContainer == null) {
        break missingId;
      }

      id = R.id.eventsPageCreateEventImageView;
      AppCompatImageView eventsPageCreateEventImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventsPageCreateEventImageView == null) {
        break missingId;
      }

      id = R.id.eventsPageCreateEventTextView;
      MaterialTextView eventsPageCreateEventTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (eventsPageCreateEventTextView == null) {
        break missingId;
      }

      id = R.id.groupsAndButtonsContainer;
      ConstraintLayout groupsAndButtonsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupsAndButtonsContainer == null) {
        break missingId;
      }

      id = R.id.profileButton;
      AppCompatImageButton profileButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups have succeeded. A root of another type
      // therefore throws ClassCastException only once all eighteen children were found.
      return new ViewCalendarBinding((CoordinatorLayout) rootView, calendarActivityIndicator,
          calendarAppBarLayout, calendarCreateEventFrameLayout, calendarGroupEventsViewPager,
          calendarGroupsTabLayout, calendarStatusBarView, calendarStickyMyChurchGroupItemView,
          calendarSubtitleTextView, calendarTitleTextView, calendarTitlesContainer,
          calendarUnapprovedView, eventsPageCreateEventCardView, eventsPageCreateEventContainer,
          eventsPageCreateEventImageView, eventsPageCreateEventTextView, groupsAndButtonsContainer,
          profileButton, toolbar);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name. For example, a
    // missing toolbar gives a name ending in id/toolbar, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, because the lookups after a failed one never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ViewCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent, the inflater is always told not to attach, and attachment is done afterwards by
   * hand, so bind always receives the inflated root itself. Passing true for attachToParent with a
   * null parent throws NullPointerException at addView.
   */
  @NonNull
  public static ViewCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still lets the inflater build layout params suited to it, even though
    // attachment is deferred.
    View root = inflater.inflate(R.layout.view_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment. So a missing view throws only after the root has
    // already been added to parent.
    return bind(root);
  }
}
