/*
 * Binds the group create-or-edit layout, exposing its name and description fields, picture
 * controls, admin settings item and scroll container as typed final fields. inflate builds the
 * tree from R.layout.view_create_or_edit_group and passes the root to bind. bind resolves ten
 * children by id and hands them, together with the root, to the private constructor. The root
 * doubles as contentCoordinator, so the layout's top element must be a CoordinatorLayout.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SingleLineItem;
import app.quanonex.church.common.ui.TextField;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewCreateOrEditGroupBinding {
  @NonNull
  public final AppCompatImageView chooseGroupPictureImageView;

  @NonNull
  public final MaterialTextView chooseGroupPictureTextView;

  /**
   * This is the root view itself, not a separate child, and the same object getRoot() returns.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final SingleLineItem groupAdminSettingsItem;

  @NonNull
  public final TextField groupDescriptionTextField;

  @NonNull
  public final TextField groupNameTextField;

  @NonNull
  public final ImageButton groupPictureButton;

  @NonNull
  public final ConstraintLayout groupPictureContainer;

  @NonNull
  public final ImageView groupPictureImageView;

  @NonNull
  public final LinearLayout groupTextFieldsContainer;

  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  /**
   * Both TextField parameters share a type, so swapping name and description in the call from bind
   * would still compile and mix the two fields up. The same holds for the two CoordinatorLayout
   * parameters.
   */
  private ViewCreateOrEditGroupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView chooseGroupPictureImageView,
      @NonNull MaterialTextView chooseGroupPictureTextView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull SingleLineItem groupAdminSettingsItem, @NonNull TextField groupDescriptionTextField,
      @NonNull TextField groupNameTextField, @NonNull ImageButton groupPictureButton,
      @NonNull ConstraintLayout groupPictureContainer, @NonNull ImageView groupPictureImageView,
      @NonNull LinearLayout groupTextFieldsContainer,
      @NonNull BetterNestedScrollView nestedScrollView) {
    this.rootView = rootView;
    this.chooseGroupPictureImageView = chooseGroupPictureImageView;
    this.chooseGroupPictureTextView = chooseGroupPictureTextView;
    this.contentCoordinator = contentCoordinator;
    this.groupAdminSettingsItem = groupAdminSettingsItem;
    this.groupDescriptionTextField = groupDescriptionTextField;
    this.groupNameTextField = groupNameTextField;
    this.groupPictureButton = groupPictureButton;
    this.groupPictureContainer = groupPictureContainer;
    this.groupPictureImageView = groupPictureImageView;
    this.groupTextFieldsContainer = groupTextFieldsContainer;
    this.nestedScrollView = nestedScrollView;
  }

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreateOrEditGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself. parent must be non-null when attachToParent is
   * true, and if bind then throws, the root stays added to parent.
   */
  @NonNull
  public static ViewCreateOrEditGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_create_or_edit_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreateOrEditGroupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one fails with its resource name.
    int id;
    // id always holds the lookup in progress, so the error path after the block can name exactly
    // the view that was missing.
    missingId: {
      id = R.id.choose_group_picture_image_view;
      AppCompatImageView chooseGroupPictureImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (chooseGroupPictureImageView == null) {
        break missingId;
      }

      id = R.id.choose_group_picture_text_view;
      MaterialTextView chooseGroupPictureTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (chooseGroupPictureTextView == null) {
        break missingId;
      }

      // This cast comes after the two choose-picture lookups. If either of those views is missing,
      // the missing-view error is thrown before a root of the wrong type would cause a
      // ClassCastException.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.group_admin_settings_item;
      SingleLineItem groupAdminSettingsItem = (SingleLineItem) ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsItem == null) {
        break missingId;
      }

      id = R.id.group_description_text_field;
      TextField groupDescriptionTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (groupDescriptionTextField == null) {
        break missingId;
      }

      id = R.id.group_name_text_field;
      TextField groupNameTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextField == null) {
        break missingId;
      }

      id = R.id.group_picture_button;
      ImageButton groupPictureButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (groupPictureButton == null) {
        break missingId;
      }

      id = R.id.group_picture_container;
      ConstraintLayout groupPictureContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupPictureContainer == null) {
        break missingId;
      }

      id = R.id.group_picture_image_view;
      ImageView groupPictureImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (groupPictureImageView == null) {
        break missingId;
      }

      id = R.id.group_text_fields_container;
      LinearLayout groupTextFieldsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (groupTextFieldsContainer == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      BetterNestedScrollView nestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null. The argument order must follow the
      // constructor's parameter order exactly.
      return new ViewCreateOrEditGroupBinding((CoordinatorLayout) rootView,
          chooseGroupPictureImageView, chooseGroupPictureTextView, contentCoordinator,
          groupAdminSettingsItem, groupDescriptionTextField, groupNameTextField, groupPictureButton,
          groupPictureContainer, groupPictureImageView, groupTextFieldsContainer, nestedScrollView);
    }
    // getResourceName returns the package-qualified name, so a missing name field is reported with
    // a message ending in id/group_name_text_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
