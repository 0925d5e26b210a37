/*
 * Binds the user-profile screen layout, giving callers typed access to its buttons, lists, text
 * views and spacer views. inflate inflates the layout and passes the root to bind. bind finds each
 * view by ID in turn and stops with a NullPointerException naming the first ID it cannot find. One
 * entry, the first divider, is wrapped by bind in its own DividerBinding, so that field exposes a
 * nested binding rather than a raw view.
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
import app.quanonex.church.common.ui.FancyDetailView;
import app.quanonex.church.common.ui.media.ImageButtonWithTitle;
import app.quanonex.church.common.ui.recyclerview.BetterGridRecyclerView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class ActivityUserProfileBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButtonWithTitle changeProfilePictureButton;

  /**
   * Holds a nested binding, not a View. bind builds it from the view found under divider_view_1 by
   * calling DividerBinding.bind on it.
   */
  @NonNull
  public final DividerBinding dividerView1;

  @NonNull
  public final ImageButtonWithTitle editProfileButton;

  @NonNull
  public final FancyDetailView fancyDetailView;

  @NonNull
  public final BetterGridRecyclerView groupsRecyclerView;

  @NonNull
  public final BetterRecyclerView itemsRecyclerView;

  @NonNull
  public final ImageButtonWithTitle settingsButton;

  /**
   * Plain View, as is userProfileRemainingSpaceView, because bind stores these lookups without a
   * cast.
   */
  @NonNull
  public final View userProfileDividerView2;

  @NonNull
  public final MaterialTextView userProfileGroupsTitleTextView;

  @NonNull
  public final MaterialTextView userProfileNoContactInfoTextView;

  @NonNull
  public final View userProfileRemainingSpaceView;

  /**
   * Private constructor; bind is its only caller and passes each argument after checking it for
   * null.
   */
  private ActivityUserProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButtonWithTitle changeProfilePictureButton,
      @NonNull DividerBinding dividerView1, @NonNull ImageButtonWithTitle editProfileButton,
      @NonNull FancyDetailView fancyDetailView,
      @NonNull BetterGridRecyclerView groupsRecyclerView,
      @NonNull BetterRecyclerView itemsRecyclerView, @NonNull ImageButtonWithTitle settingsButton,
      @NonNull View userProfileDividerView2,
      @NonNull MaterialTextView userProfileGroupsTitleTextView,
      @NonNull MaterialTextView userProfileNoContactInfoTextView,
      @NonNull View userProfileRemainingSpaceView) {
    this.rootView = rootView;
    this.changeProfilePictureButton = changeProfilePictureButton;
    this.dividerView1 = dividerView1;
    this.editProfileButton = editProfileButton;
    this.fancyDetailView = fancyDetailView;
    this.groupsRecyclerView = groupsRecyclerView;
    this.itemsRecyclerView = itemsRecyclerView;
    this.settingsButton = settingsButton;
    this.userProfileDividerView2 = userProfileDividerView2;
    this.userProfileGroupsTitleTextView = userProfileGroupsTitleTextView;
    this.userProfileNoContactInfoTextView = userProfileNoContactInfoTextView;
    this.userProfileRemainingSpaceView = userProfileRemainingSpaceView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters and attaching is left to addView below.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // With attachToParent true and a null parent, addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so it survives a break and can name the missing view
    // afterwards.
    int id;
    missingId: {
      id = R.id.change_profile_picture_button;
      ImageButtonWithTitle changeProfilePictureButton = (ImageButtonWithTitle) ViewBindings.findChildViewById(rootView, id);
      if (changeProfilePictureButton == null) {
        break missingId;
      }

      id = R.id.divider_view_1;
      // Looked up as a plain View first so the null check runs before DividerBinding.bind receives
      // it.
      View dividerView1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView1 == null) {
        break missingId;
      }
      // Binding the divider runs DividerBinding.bind on the found view. Anything that call throws
      // is not caught here and leaves this method unchanged, skipping the missing-ID message
      // below.
      DividerBinding binding_dividerView1 = DividerBinding.bind(dividerView1);

      id = R.id.edit_profile_button;
      ImageButtonWithTitle editProfileButton = (ImageButtonWithTitle) ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      id = R.id.fancy_detail_view;
      FancyDetailView fancyDetailView = (FancyDetailView) ViewBindings.findChildViewById(rootView, id);
      if (fancyDetailView == null) {
        break missingId;
      }

      id = R.id.groups_recycler_view;
      BetterGridRecyclerView groupsRecyclerView = (BetterGridRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (groupsRecyclerView == null) {
        break missingId;
      }

      id = R.id.items_recycler_view;
      BetterRecyclerView itemsRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.settings_button;
      ImageButtonWithTitle settingsButton = (ImageButtonWithTitle) ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.user_profile_divider_view_2;
      View userProfileDividerView2 = ViewBindings.findChildViewById(rootView, id);
      if (userProfileDividerView2 == null) {
        break missingId;
      }

      id = R.id.user_profile_groups_title_text_view;
      MaterialTextView userProfileGroupsTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (userProfileGroupsTitleTextView == null) {
        break missingId;
      }

      id = R.id.user_profile_no_contact_info_text_view;
      MaterialTextView userProfileNoContactInfoTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (userProfileNoContactInfoTextView == null) {
        break missingId;
      }

      id = R.id.user_profile_remaining_space_view;
      View userProfileRemainingSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (userProfileRemainingSpaceView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast of the root to CoordinatorLayout
      // fails with ClassCastException for any other root type.
      return new ActivityUserProfileBinding((CoordinatorLayout) rootView,
          changeProfilePictureButton, binding_dividerView1, editProfileButton, fancyDetailView,
          groupsRecyclerView, itemsRecyclerView, settingsButton, userProfileDividerView2,
          userProfileGroupsTitleTextView, userProfileNoContactInfoTextView,
          userProfileRemainingSpaceView);
    }
    // Only reached by a break. id still holds the ID whose lookup returned null, and
    // getResourceName turns it into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
