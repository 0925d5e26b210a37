/*
 * Binds the create-profile layout's child views to typed final fields. Each inflate overload
 * creates the view tree and passes its root to bind. bind looks up eleven child IDs in a fixed
 * order and throws a NullPointerException naming the first one missing. Only when all eleven are
 * found does the private constructor store them, so every field of an instance is non-null and
 * refers to a view inside getRoot().
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds only view references. Its fields are final and set once, so an instance stays tied to the
 * one view tree it was bound to.
 */
public final class ViewCreateProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageButton chooseProfilePictureButton;

  @NonNull
  public final AppCompatImageView chooseProfilePictureImageView;

  @NonNull
  public final TextView chooseProfilePictureTextView;

  @NonNull
  public final ProgressBar createProfileActivityIndicator;

  @NonNull
  public final FloatingActionButton createProfileFinishButton;

  @NonNull
  public final TextView createProfileInfoTextView;

  @NonNull
  public final ProgressBar createProfileProgressBar;

  @NonNull
  public final TextField editProfileFirstNameTextField;

  @NonNull
  public final TextField editProfileLastNameTextField;

  @NonNull
  public final CardView profilePictureCardView;

  @NonNull
  public final ImageView profilePictureImageView;

  /**
   * Private so instances come only from bind after every view has passed its null check. It stores
   * references and performs no lookups.
   */
  private ViewCreateProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton chooseProfilePictureButton,
      @NonNull AppCompatImageView chooseProfilePictureImageView,
      @NonNull TextView chooseProfilePictureTextView,
      @NonNull ProgressBar createProfileActivityIndicator,
      @NonNull FloatingActionButton createProfileFinishButton,
      @NonNull TextView createProfileInfoTextView,
      @NonNull ProgressBar createProfileProgressBar,
      @NonNull TextField editProfileFirstNameTextField,
      @NonNull TextField editProfileLastNameTextField, @NonNull CardView profilePictureCardView,
      @NonNull ImageView profilePictureImageView) {
    this.rootView = rootView;
    this.chooseProfilePictureButton = chooseProfilePictureButton;
    this.chooseProfilePictureImageView = chooseProfilePictureImageView;
    this.chooseProfilePictureTextView = chooseProfilePictureTextView;
    this.createProfileActivityIndicator = createProfileActivityIndicator;
    this.createProfileFinishButton = createProfileFinishButton;
    this.createProfileInfoTextView = createProfileInfoTextView;
    this.createProfileProgressBar = createProfileProgressBar;
    this.editProfileFirstNameTextField = editProfileFirstNameTextField;
    this.editProfileLastNameTextField = editProfileLastNameTextField;
    this.profilePictureCardView = profilePictureCardView;
    this.profilePictureImageView = profilePictureImageView;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers need no cast to use it as
   * one.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is used, so the root gets no layout parameters from its layout_ attributes and is
   * returned unattached.
   */
  @NonNull
  public static ViewCreateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies layout parameters for the root even when nothing is attached.
   * attachToParent true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ViewCreateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout root itself, which is what
    // bind expects. Attachment, if asked for, happens on the next line.
    View root = inflater.inflate(R.layout.view_create_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout, or the cast at the return throws ClassCastException,
   * though only after all eleven lookups have passed.
   */
  @NonNull
  public static ViewCreateProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Every break leaves this block and skips the return, so control reaches the throw with id set
    // to the lookup that failed.
    missingId: {
      // Lookups run in this order. With both the button and the last image view missing, only
      // choose_profile_picture_button is reported.
      id = R.id.choose_profile_picture_button;
      // Only the root's children and their descendants are searched, not the root. A view with
      // this ID but another class fails the cast with ClassCastException.
      ImageButton chooseProfilePictureButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseProfilePictureButton == null) {
        break missingId;
      }

      id = R.id.choose_profile_picture_image_view;
      AppCompatImageView chooseProfilePictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (chooseProfilePictureImageView == null) {
        break missingId;
      }

      id = R.id.choose_profile_picture_text_view;
      TextView chooseProfilePictureTextView = ViewBindings.findChildViewById(rootView, id);
      if (chooseProfilePictureTextView == null) {
        break missingId;
      }

      id = R.id.create_profile_activity_indicator;
      ProgressBar createProfileActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (createProfileActivityIndicator == null) {
        break missingId;
      }

      id = R.id.create_profile_finish_button;
      FloatingActionButton createProfileFinishButton = ViewBindings.findChildViewById(rootView, id);
      if (createProfileFinishButton == null) {
        break missingId;
      }

      id = R.id.create_profile_info_text_view;
      TextView createProfileInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (createProfileInfoTextView == null) {
        break missingId;
      }

      id = R.id.create_profile_progress_bar;
      ProgressBar createProfileProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (createProfileProgressBar == null) {
        break missingId;
      }

      id = R.id.edit_profile_first_name_text_field;
      TextField editProfileFirstNameTextField = ViewBindings.findChildViewById(rootView, id);
      if (editProfileFirstNameTextField == null) {
        break missingId;
      }

      id = R.id.edit_profile_last_name_text_field;
      TextField editProfileLastNameTextField = ViewBindings.findChildViewById(rootView, id);
      if (editProfileLastNameTextField == null) {
        break missingId;
      }

      id = R.id.profile_picture_card_view;
      CardView profilePictureCardView = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureCardView == null) {
        break missingId;
      }

      id = R.id.profile_picture_image_view;
      ImageView profilePictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views, so each constructor argument is
      // non-null.
      return new ViewCreateProfileBinding((CoordinatorLayout) rootView, chooseProfilePictureButton,
          chooseProfilePictureImageView, chooseProfilePictureTextView,
          createProfileActivityIndicator, createProfileFinishButton, createProfileInfoTextView,
          createProfileProgressBar, editProfileFirstNameTextField, editProfileLastNameTextField,
          profilePictureCardView, profilePictureImageView);
    }
    // id is the first missing ID here. getResourceName gives its package:type/entry form, such as
    // a name ending in id/profile_picture_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
