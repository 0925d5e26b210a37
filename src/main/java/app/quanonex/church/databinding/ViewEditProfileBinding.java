/*
 * Binds the edit-profile layout to typed fields so that screen code can reach its text fields,
 * headings, picture views and setting row directly. The inflate overloads create the layout and
 * delegate to bind, and bind can also wrap a root that was inflated elsewhere. bind resolves each
 * required child by ID in alphabetical order of ID, casting each one to its declared type. It
 * either returns a fully populated instance or throws a NullPointerException naming the first
 * absent ID. The root view must be a CoordinatorLayout, and it serves as both getRoot() and
 * contentCoordinator.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SettingView;
import app.quanonex.church.common.ui.TextField;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

public final class ViewEditProfileBinding {
  /**
   * Same object as contentCoordinator; kept private and reachable only through getRoot().
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as ImageButton, so bind accepts this view as long as it is an ImageButton or a
   * subclass of one.
   */
  @NonNull
  public final ImageButton changeGroupPictureButton;

  @NonNull
  public final AppCompatImageView chooseProfilePictureImageView;

  /**
   * Filled by casting the root, not by an ID lookup, so this field and getRoot() always refer to
   * one view.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  /**
   * TextField here and in the similar fields below is the app's own widget type. bind only checks
   * that a view with the ID exists and casts to TextField, and it reads none of the field's
   * contents.
   */
  @NonNull
  public final TextField editProfileAboutTextField;

  @NonNull
  public final TextView editProfileAddressInfoTitleTextView;

  @NonNull
  public final TextField editProfileBirthdayTextField;

  @NonNull
  public final TextField editProfileCityTextField;

  @NonNull
  public final TextView editProfileContactInfoTitleTextView;

  @NonNull
  public final TextField editProfileEmailAddressTextField;

  @NonNull
  public final TextField editProfileFirstNameTextField;

  @NonNull
  public final LinearLayout editProfileFunctionsContainer;

  /**
   * Typed as the app's SettingView, so the view with this ID in the layout must be that widget or
   * a subclass, or bind's cast fails.
   */
  @NonNull
  public final SettingView editProfileHideEmailSettingView;

  @NonNull
  public final TextField editProfileLastNameTextField;

  @NonNull
  public final TextField editProfileMobilePhoneNumberTextField;

  @NonNull
  public final TextField editProfilePhoneNumberTextField;

  @NonNull
  public final TextField editProfileStreetTextField;

  @NonNull
  public final TextField editProfileZipCodeTextField;

  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  @NonNull
  public final ConstraintLayout profilePictureContainer;

  @NonNull
  public final ImageView profilePictureImageView;

  /**
   * Private; bind is the only caller, and it passes a non-null view for every parameter.
   */
  private ViewEditProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageButton changeGroupPictureButton,
      @NonNull AppCompatImageView chooseProfilePictureImageView,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull TextField editProfileAboutTextField,
      @NonNull TextView editProfileAddressInfoTitleTextView,
      @NonNull TextField editProfileBirthdayTextField, @NonNull TextField editProfileCityTextField,
      @NonNull TextView editProfileContactInfoTitleTextView,
      @NonNull TextField editProfileEmailAddressTextField,
      @NonNull TextField editProfileFirstNameTextField,
      @NonNull LinearLayout editProfileFunctionsContainer,
      @NonNull SettingView editProfileHideEmailSettingView,
      @NonNull TextField editProfileLastNameTextField,
      @NonNull TextField editProfileMobilePhoneNumberTextField,
      @NonNull TextField editProfilePhoneNumberTextField,
      @NonNull TextField editProfileStreetTextField, @NonNull TextField editProfileZipCodeTextField,
      @NonNull BetterNestedScrollView nestedScrollView,
      @NonNull ConstraintLayout profilePictureContainer, @NonNull ImageView profilePictureImageView) {
    this.rootView = rootView;
    this.changeGroupPictureButton = changeGroupPictureButton;
    this.chooseProfilePictureImageView = chooseProfilePictureImageView;
    this.contentCoordinator = contentCoordinator;
    this.editProfileAboutTextField = editProfileAboutTextField;
    this.editProfileAddressInfoTitleTextView = editProfileAddressInfoTitleTextView;
    this.editProfileBirthdayTextField = editProfileBirthdayTextField;
    this.editProfileCityTextField = editProfileCityTextField;
    this.editProfileContactInfoTitleTextView = editProfileContactInfoTitleTextView;
    this.editProfileEmailAddressTextField = editProfileEmailAddressTextField;
    this.editProfileFirstNameTextField = editProfileFirstNameTextField;
    this.editProfileFunctionsContainer = editProfileFunctionsContainer;
    this.editProfileHideEmailSettingView = editProfileHideEmailSettingView;
    this.editProfileLastNameTextField = editProfileLastNameTextField;
    this.editProfileMobilePhoneNumberTextField = editProfileMobilePhoneNumberTextField;
    this.editProfilePhoneNumberTextField = editProfilePhoneNumberTextField;
    this.editProfileStreetTextField = editProfileStreetTextField;
    this.editProfileZipCodeTextField = editProfileZipCodeTextField;
    this.nestedScrollView = nestedScrollView;
    this.profilePictureContainer = profilePictureContainer;
    this.profilePictureImageView = profilePictureImageView;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root is returned detached and gets no
   * layout params from a parent.
   */
  @NonNull
  public static ViewEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent, when given, is only used to create suitable
    // layout params for the root.
    View root = inflater.inflate(R.layout.view_edit_profile, parent, false);
    // Attaching is done by hand here, so parent must be non-null whenever attachToParent is true,
    // or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing-view exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Each block step assigns id before its lookup, so a null result plus break leaves id holding
   * the ID that failed. Example: if both editProfileCityTextField and editProfileStreetTextField
   * are absent, City is checked first, its lookup returns null, and only City is named. Once City
   * is present, the next bind gets past it and names Street.
   */
  @NonNull
  public static ViewEditProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.changeGroupPictureButton;
      // findChildViewById looks only below the root, never at the root itself. A view found with
      // the right ID but the wrong type throws ClassCastException here instead of taking the null
      // path.
      ImageButton changeGroupPictureButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (changeGroupPictureButton == null) {
        break missingId;
      }

      id = R.id.chooseProfilePictureImageView;
      AppCompatImageView chooseProfilePictureImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (chooseProfilePictureImageView == null) {
        break missingId;
      }

      // Cast of the root itself, done after the first two lookups. If one of those IDs is missing,
      // the NullPointerException for it is thrown before a wrong root type can raise
      // ClassCastException.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.editProfileAboutTextField;
      TextField editProfileAboutTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileAboutTextField == null) {
        break missingId;
      }

      id = R.id.editProfileAddressInfoTitleTextView;
      TextView editProfileAddressInfoTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfileAddressInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.editProfileBirthdayTextField;
      TextField editProfileBirthdayTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileBirthdayTextField == null) {
        break missingId;
      }

      id = R.id.editProfileCityTextField;
      TextField editProfileCityTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileCityTextField == null) {
        break missingId;
      }

      id = R.id.editProfileContactInfoTitleTextView;
      TextView editProfileContactInfoTitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (editProfileContactInfoTitleTextView == null) {
        break missingId;
      }

      id = R.id.editProfileEmailAddressTextField;
      TextField editProfileEmailAddressTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileEmailAddressTextField == null) {
        break missingId;
      }

      id = R.id.editProfileFirstNameTextField;
      TextField editProfileFirstNameTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileFirstNameTextField == null) {
        break missingId;
      }

      id = R.id.editProfileFunctionsContainer;
      LinearLayout editProfileFunctionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (editProfileFunctionsContainer == null) {
        break missingId;
      }

      id = R.id.editProfileHideEmailSettingView;
      SettingView editProfileHideEmailSettingView = (SettingView) ViewBindings.findChildViewById(rootView, id);
      if (editProfileHideEmailSettingView == null) {
        break missingId;
      }

      id = R.id.editProfileLastNameTextField;
      TextField editProfileLastNameTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileLastNameTextField == null) {
        break missingId;
      }

      id = R.id.editProfileMobilePhoneNumberTextField;
      TextField editProfileMobilePhoneNumberTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileMobilePhoneNumberTextField == null) {
        break missingId;
      }

      id = R.id.editProfilePhoneNumberTextField;
      TextField editProfilePhoneNumberTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfilePhoneNumberTextField == null) {
        break missingId;
      }

      id = R.id.editProfileStreetTextField;
      TextField editProfileStreetTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileStreetTextField == null) {
        break missingId;
      }

      id = R.id.editProfileZipCodeTextField;
      TextField editProfileZipCodeTextField = (TextField) ViewBindings.findChildViewById(rootView, id);
      if (editProfileZipCodeTextField == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      BetterNestedScrollView nestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.profilePictureContainer;
      ConstraintLayout profilePictureContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (profilePictureContainer == null) {
        break missingId;
      }

      id = R.id.profilePictureImageView;
      // Plain ImageView type, so any ImageView subclass with this ID passes the cast.
      ImageView profilePictureImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again here for the private
      // rootView field.
      return new ViewEditProfileBinding((CoordinatorLayout) rootView, changeGroupPictureButton,
          chooseProfilePictureImageView, contentCoordinator, editProfileAboutTextField,
          editProfileAddressInfoTitleTextView, editProfileBirthdayTextField, editProfileCityTextField,
          editProfileContactInfoTitleTextView, editProfileEmailAddressTextField,
          editProfileFirstNameTextField, editProfileFunctionsContainer, editProfileHideEmailSettingView,
          editProfileLastNameTextField, editProfileMobilePhoneNumberTextField, editProfilePhoneNumberTextField,
          editProfileStreetTextField, editProfileZipCodeTextField, nestedScrollView,
          profilePictureContainer, profilePictureImageView);
    }
    // Only a break leads here, with id still holding the failing ID; getResourceName converts it
    // to its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as NullPointerException carrying the resource name, so
    // it fails at bind time instead of at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
