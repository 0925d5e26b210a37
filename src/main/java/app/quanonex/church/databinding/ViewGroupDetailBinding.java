/*
 * Binds the group detail screen's layout, collecting its action buttons, progress indicators, list
 * items, member list, containers and an embedded blocking indicator into one object of final
 * fields. Callers use inflate, which inflates the layout and then calls bind, or call bind on a
 * view they already hold. bind runs seventeen lookups in a fixed order and stops at the first ID
 * it cannot find, throwing an exception with that ID's name. Only when all seventeen succeed does
 * it cast the root to CoordinatorLayout and build the binding, so every public field is set once
 * and is never null.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.FancyDetailView;
import app.quanonex.church.common.ui.SingleLineItem;
import app.quanonex.church.common.ui.media.ImageButtonWithTitle;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ViewGroupDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CoordinatorLayout; bind casts the inflated root to that class
   * only after all child lookups have passed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButtonWithTitle addMembersButton;

  /**
   * Unlike every other field this holds a nested binding object, not a view; that binding's root
   * is the view found under the blocking activity indicator ID.
   */
  @NonNull
  public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

  @NonNull
  public final ImageButtonWithTitle changeGroupPictureButton;

  @NonNull
  public final ImageButtonWithTitle editGroupButton;

  @NonNull
  public final FancyDetailView fancyDetailView;

  /**
   * One of two separate ProgressBar fields; each comes from its own ID, so showing or hiding one
   * does not affect the other.
   */
  @NonNull
  public final ProgressBar groupDetailAccessActivityIndicator;

  @NonNull
  public final MaterialButton groupDetailAccessButton;

  @NonNull
  public final ProgressBar groupDetailActivityIndicator;

  @NonNull
  public final SingleLineItem groupDetailDeleteGroupItem;

  @NonNull
  public final BetterRecyclerView groupDetailGroupMembersRecyclerView;

  @NonNull
  public final SingleLineItem groupDetailNotificationSettings;

  @NonNull
  public final MaterialTextView groupDetailSharePostTextView;

  @NonNull
  public final ConstraintLayout groupDetailTopContainer;

  @NonNull
  public final SingleLineItem leaveGroupItem;

  @NonNull
  public final ConstraintLayout nestedScrollViewConstraintLayout;

  /**
   * Declared as a plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View remainingSpaceView;

  @NonNull
  public final ConstraintLayout settingsSectionTitleView;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null before calling it.
   */
  private ViewGroupDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButtonWithTitle addMembersButton,
      @NonNull ViewBlockingActivityIndicatorBinding blockingActivityIndicator,
      @NonNull ImageButtonWithTitle changeGroupPictureButton,
      @NonNull ImageButtonWithTitle editGroupButton, @NonNull FancyDetailView fancyDetailView,
      @NonNull ProgressBar groupDetailAccessActivityIndicator,
      @NonNull MaterialButton groupDetailAccessButton,
      @NonNull ProgressBar groupDetailActivityIndicator,
      @NonNull SingleLineItem groupDetailDeleteGroupItem,
      @NonNull BetterRecyclerView groupDetailGroupMembersRecyclerView,
      @NonNull SingleLineItem groupDetailNotificationSettings,
      @NonNull MaterialTextView groupDetailSharePostTextView,
      @NonNull ConstraintLayout groupDetailTopContainer, @NonNull SingleLineItem leaveGroupItem,
      @NonNull ConstraintLayout nestedScrollViewConstraintLayout,
      @NonNull View remainingSpaceView, @NonNull ConstraintLayout settingsSectionTitleView) {
    this.rootView = rootView;
    this.addMembersButton = addMembersButton;
    this.blockingActivityIndicator = blockingActivityIndicator;
    this.changeGroupPictureButton = changeGroupPictureButton;
    this.editGroupButton = editGroupButton;
    this.fancyDetailView = fancyDetailView;
    this.groupDetailAccessActivityIndicator = groupDetailAccessActivityIndicator;
    this.groupDetailAccessButton = groupDetailAccessButton;
    this.groupDetailActivityIndicator = groupDetailActivityIndicator;
    this.groupDetailDeleteGroupItem = groupDetailDeleteGroupItem;
    this.groupDetailGroupMembersRecyclerView = groupDetailGroupMembersRecyclerView;
    this.groupDetailNotificationSettings = groupDetailNotificationSettings;
    this.groupDetailSharePostTextView = groupDetailSharePostTextView;
    this.groupDetailTopContainer = groupDetailTopContainer;
    this.leaveGroupItem = leaveGroupItem;
    this.nestedScrollViewConstraintLayout = nestedScrollViewConstraintLayout;
    this.remainingSpaceView = remainingSpaceView;
    this.settingsSectionTitleView = settingsSectionTitleView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against a
    // container and the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating with attach set to false; a true attachToParent
    // with a null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.view_group_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, skipping the
    // constructor call; falling out of the block only happens through a break.
    missingId: {
      id = R.id.add_members_button;
      // findChildViewById returns null when no descendant of rootView has this ID, while a view
      // with the ID but an unrelated class fails the implicit cast with ClassCastException rather
      // than the null check.
      ImageButtonWithTitle addMembersButton = ViewBindings.findChildViewById(rootView, id);
      if (addMembersButton == null) {
        break missingId;
      }

      id = R.id.blocking_activity_indicator;
      // Looked up as a plain View because the actual children sit inside the included layout and
      // are resolved by the nested binding on the next line.
      View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (blockingActivityIndicator == null) {
        break missingId;
      }
      // The nested bind runs here, in the middle of the sequence, so if it throws, the IDs checked
      // after this point are never searched and the error comes from the nested binding instead of
      // the message below.
      ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(blockingActivityIndicator);

      id = R.id.change_group_picture_button;
      ImageButtonWithTitle changeGroupPictureButton = ViewBindings.findChildViewById(rootView, id);
      if (changeGroupPictureButton == null) {
        break missingId;
      }

      id = R.id.edit_group_button;
      ImageButtonWithTitle editGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (editGroupButton == null) {
        break missingId;
      }

      id = R.id.fancyDetailView;
      FancyDetailView fancyDetailView = ViewBindings.findChildViewById(rootView, id);
      if (fancyDetailView == null) {
        break missingId;
      }

      id = R.id.group_detail_access_activity_indicator;
      ProgressBar groupDetailAccessActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailAccessActivityIndicator == null) {
        break missingId;
      }

      id = R.id.group_detail_access_button;
      MaterialButton groupDetailAccessButton = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailAccessButton == null) {
        break missingId;
      }

      id = R.id.group_detail_activity_indicator;
      ProgressBar groupDetailActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailActivityIndicator == null) {
        break missingId;
      }

      id = R.id.group_detail_delete_group_item;
      SingleLineItem groupDetailDeleteGroupItem = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailDeleteGroupItem == null) {
        break missingId;
      }

      id = R.id.group_detail_group_members_recycler_view;
      BetterRecyclerView groupDetailGroupMembersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailGroupMembersRecyclerView == null) {
        break missingId;
      }

      id = R.id.group_detail_notification_settings;
      SingleLineItem groupDetailNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailNotificationSettings == null) {
        break missingId;
      }

      id = R.id.group_detail_share_post_text_view;
      MaterialTextView groupDetailSharePostTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailSharePostTextView == null) {
        break missingId;
      }

      id = R.id.group_detail_top_container;
      ConstraintLayout groupDetailTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupDetailTopContainer == null) {
        break missingId;
      }

      id = R.id.leave_group_item;
      SingleLineItem leaveGroupItem = ViewBindings.findChildViewById(rootView, id);
      if (leaveGroupItem == null) {
        break missingId;
      }

      id = R.id.nestedScrollViewConstraintLayout;
      ConstraintLayout nestedScrollViewConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollViewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.remainingSpaceView;
      View remainingSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (remainingSpaceView == null) {
        break missingId;
      }

      id = R.id.settingsSectionTitleView;
      ConstraintLayout settingsSectionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (settingsSectionTitleView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views; a root that is not a
      // CoordinatorLayout fails at this cast with ClassCastException, after every child was found.
      return new ViewGroupDetailBinding((CoordinatorLayout) rootView, addMembersButton,
          binding_blockingActivityIndicator, changeGroupPictureButton, editGroupButton,
          fancyDetailView, groupDetailAccessActivityIndicator, groupDetailAccessButton,
          groupDetailActivityIndicator, groupDetailDeleteGroupItem,
          groupDetailGroupMembersRecyclerView, groupDetailNotificationSettings,
          groupDetailSharePostTextView, groupDetailTopContainer, leaveGroupItem,
          nestedScrollViewConstraintLayout, remainingSpaceView, settingsSectionTitleView);
    }
    // id is left at the value whose lookup failed, so the message names that single view. For
    // example, if both the leave item and the settings title are absent, only the leave item is
    // reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
