/*
 * Connects every view of the view_my_church layout, which has a CoordinatorLayout root, to a typed
 * field. There are twenty-five in all: app bar parts, create-post and create-group controls,
 * toolbar buttons, a group tab strip, a pager and several app-specific views. The inflate
 * overloads inflate the layout and always finish in bind. bind searches below the root for each
 * required id in field order and stops at the first one missing, throwing a NullPointerException
 * with that id's resource name. Only when all lookups succeed is the immutable binding built. So a
 * caller holding one can use any field without null checks, for as long as it keeps the view tree.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterAppBarLayout;
import app.quanonex.church.common.ui.BetterViewPager;
import app.quanonex.church.common.ui.LikeSelectorView;
import app.quanonex.church.common.ui.UnapprovedView;
import app.quanonex.church.main.grouptabslayout.GroupsTabLayout;
import app.quanonex.church.main.grouptabslayout.StickyMyChurchGroupTabView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewMyChurchBinding implements ViewBinding {
  /**
   * The inflated root, typed as CoordinatorLayout through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  /**
   * The app's own app bar layout class, not the stock one. Code that needs its extra behaviour can
   * use it without a cast.
   */
  @NonNull
  public final BetterAppBarLayout appBarLayout;

  /**
   * Declared as a ConstraintLayout, not a Button. The clickable create-group area is a container
   * whose icon and label are bound separately below.
   */
  @NonNull
  public final ConstraintLayout createGroupButton;

  @NonNull
  public final AppCompatImageView createGroupImageView;

  @NonNull
  public final MaterialTextView createGroupTextView;

  /**
   * Also a ConstraintLayout acting as a button; its label is createPostTextView, and the media and
   * PDF shortcuts are separate ImageButtons.
   */
  @NonNull
  public final ConstraintLayout createPostButton;

  @NonNull
  public final MaterialTextView createPostTextView;

  @NonNull
  public final ImageButton createPostWithMediaButton;

  @NonNull
  public final ImageButton createPostWithPdfButton;

  /**
   * Container for the group tabs and the action buttons; bound so callers can show, hide or
   * measure the whole block at once.
   */
  @NonNull
  public final ConstraintLayout groupsAndButtonsContainer;

  /**
   * The app's tab strip for groups. Its type comes from the app's grouptabslayout package, and the
   * layout element with this id must be that class.
   */
  @NonNull
  public final GroupsTabLayout groupsTabLayout;

  @NonNull
  public final LikeSelectorView likeSelectorView;

  /**
   * A second ConstraintLayout container, grouping the buttons specific to this screen.
   */
  @NonNull
  public final ConstraintLayout myChurchButtonsContainer;

  /**
   * The toolbar's three image buttons are AppCompat subclasses, so the layout must declare them as
   * AppCompatImageButton or as subclasses of it.
   */
  @NonNull
  public final AppCompatImageButton notificationCenterButton;

  @NonNull
  public final AppCompatImageButton profileButton;

  @NonNull
  public final AppCompatImageButton searchButton;

  /**
   * A plain View with no subtype, so the layout element with this id may be any view class.
   */
  @NonNull
  public final View statusBarView;

  /**
   * The field name says item view but the type is StickyMyChurchGroupTabView; the id is
   * sticky_my_church_group_item_view.
   */
  @NonNull
  public final StickyMyChurchGroupTabView stickyMyChurchGroupItemView;

  @NonNull
  public final MaterialTextView subtitleTextView;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final LinearLayout titlesContainer;

  /**
   * Declared as a ConstraintLayout, not a Toolbar widget, so toolbar-specific methods are not
   * available on this field.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final UnapprovedView unapprovedView;

  /**
   * A plain View for the unread badge, so the layout may use any view class for it.
   */
  @NonNull
  public final View unreadNotificationsBadgeView;

  /**
   * The app's own pager class; any layout element with this id must be that class or a subclass.
   */
  @NonNull
  public final BetterViewPager viewPager;

  private ViewMyChurchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull BetterAppBarLayout appBarLayout,
      @NonNull ConstraintLayout createGroupButton,
      @NonNull AppCompatImageView createGroupImageView,
      @NonNull MaterialTextView createGroupTextView,
      @NonNull ConstraintLayout createPostButton, @NonNull MaterialTextView createPostTextView,
      @NonNull ImageButton createPostWithMediaButton,
      @NonNull ImageButton createPostWithPdfButton,
      @NonNull ConstraintLayout groupsAndButtonsContainer,
      @NonNull GroupsTabLayout groupsTabLayout, @NonNull LikeSelectorView likeSelectorView,
      @NonNull ConstraintLayout myChurchButtonsContainer,
      @NonNull AppCompatImageButton notificationCenterButton,
      @NonNull AppCompatImageButton profileButton, @NonNull AppCompatImageButton searchButton,
      @NonNull View statusBarView,
      @NonNull StickyMyChurchGroupTabView stickyMyChurchGroupItemView,
      @NonNull MaterialTextView subtitleTextView, @NonNull MaterialTextView titleTextView,
      @NonNull LinearLayout titlesContainer, @NonNull ConstraintLayout toolbar,
      @NonNull UnapprovedView unapprovedView, @NonNull View unreadNotificationsBadgeView,
      @NonNull BetterViewPager viewPager) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.appBarLayout = appBarLayout;
    this.createGroupButton = createGroupButton;
    this.createGroupImageView = createGroupImageView;
    this.createGroupTextView = createGroupTextView;
    this.createPostButton = createPostButton;
    this.createPostTextView = createPostTextView;
    this.createPostWithMediaButton = createPostWithMediaButton;
    this.createPostWithPdfButton = createPostWithPdfButton;
    this.groupsAndButtonsContainer = groupsAndButtonsContainer;
    this.groupsTabLayout = groupsTabLayout;
    this.likeSelectorView = likeSelectorView;
    this.myChurchButtonsContainer = myChurchButtonsContainer;
    this.notificationCenterButton = notificationCenterButton;
    this.profileButton = profileButton;
    this.searchButton = searchButton;
    this.statusBarView = statusBarView;
    this.stickyMyChurchGroupItemView = stickyMyChurchGroupItemView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.titlesContainer = titlesContainer;
    this.toolbar = toolbar;
    this.unapprovedView = unapprovedView;
    this.unreadNotificationsBadgeView = unreadNotificationsBadgeView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyChurchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller adds getRoot to a container later if
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyChurchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced off so the view is added by the addView below only when asked; parent
    // then must not be null.
    View root = inflater.inflate(R.layout.view_my_church, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyChurchBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup. A null result breaks out with id still naming that
    // view, so only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.activity_indicator;
      // findChildViewById infers the target type from the variable, so a layout element of the
      // wrong class throws ClassCastException at this assignment.
      ProgressBar activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      BetterAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.create_group_button;
      ConstraintLayout createGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (createGroupButton == null) {
        break missingId;
      }

      id = R.id.create_group_image_view;
      AppCompatImageView createGroupImageView = ViewBindings.findChildViewById(rootView, id);
      if (createGroupImageView == null) {
        break missingId;
      }

      id = R.id.create_group_text_view;
      MaterialTextView createGroupTextView = ViewBindings.findChildViewById(rootView, id);
      if (createGroupTextView == null) {
        break missingId;
      }

      id = R.id.create_post_button;
      ConstraintLayout createPostButton = ViewBindings.findChildViewById(rootView, id);
      if (createPostButton == null) {
        break missingId;
      }

      id = R.id.create_post_text_view;
      MaterialTextView createPostTextView = ViewBindings.findChildViewById(rootView, id);
      if (createPostTextView == null) {
        break missingId;
      }

      id = R.id.create_post_with_media_button;
      ImageButton createPostWithMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (createPostWithMediaButton == null) {
        break missingId;
      }

      id = R.id.create_post_with_pdf_button;
      ImageButton createPostWithPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (createPostWithPdfButton == null) {
        break missingId;
      }

      id = R.id.groups_and_buttons_container;
      ConstraintLayout groupsAndButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupsAndButtonsContainer == null) {
        break missingId;
      }

      id = R.id.groups_tab_layout;
      GroupsTabLayout groupsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupsTabLayout == null) {
        break missingId;
      }

      id = R.id.like_selector_view;
      LikeSelectorView likeSelectorView = ViewBindings.findChildViewById(rootView, id);
      if (likeSelectorView == null) {
        break missingId;
      }

      id = R.id.my_church_buttons_container;
      ConstraintLayout myChurchButtonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (myChurchButtonsContainer == null) {
        break missingId;
      }

      id = R.id.notification_center_button;
      AppCompatImageButton notificationCenterButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationCenterButton == null) {
        break missingId;
      }

      id = R.id.profile_button;
      AppCompatImageButton profileButton = ViewBindings.findChildViewById(rootView, id);
      if (profileButton == null) {
        break missingId;
      }

      id = R.id.search_button;
      AppCompatImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The status bar strip is looked up like the rest and is required: its absence fails the
      // whole bind.
      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.sticky_my_church_group_item_view;
      StickyMyChurchGroupTabView stickyMyChurchGroupItemView = ViewBindings.findChildViewById(rootView, id);
      if (stickyMyChurchGroupItemView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      MaterialTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.titles_container;
      LinearLayout titlesContainer = ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      // Reads R.id.toolbar, an id that the toolbar binding used elsewhere also reads; here only
      // the copy under this root counts.
      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unapproved_view;
      UnapprovedView unapprovedView = ViewBindings.findChildViewById(rootView, id);
      if (unapprovedView == null) {
        break missingId;
      }

      id = R.id.unread_notifications_badge_view;
      View unreadNotificationsBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (unreadNotificationsBadgeView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      BetterViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All twenty-five references are checked as non-null before this point, and the root is cast
      // to CoordinatorLayout, which throws ClassCastException if the layout's root type changes.
      return new ViewMyChurchBinding((CoordinatorLayout) rootView, activityIndicator, appBarLayout,
          createGroupButton, createGroupImageView, createGroupTextView, createPostButton,
          createPostTextView, createPostWithMediaButton, createPostWithPdfButton,
          groupsAndButtonsContainer, groupsTabLayout, likeSelectorView, myChurchButtonsContainer,
          notificationCenterButton, profileButton, searchButton, statusBarView,
          stickyMyChurchGroupItemView, subtitleTextView, titleTextView, titlesContainer, toolbar,
          unapprovedView, unreadNotificationsBadgeView, viewPager);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
