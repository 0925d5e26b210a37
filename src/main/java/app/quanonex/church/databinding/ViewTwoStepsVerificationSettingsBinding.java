/*
 * Holds typed references to the views of the two-step verification settings layout, so callers
 * reach them without repeated id lookups. Either inflate method builds the view tree and then
 * passes its root to bind. bind looks up each required child by id, wraps the blocking activity
 * indicator in its own binding, and passes everything to a private constructor. bind stops at the
 * first missing view and throws, so a returned instance always has every field set, and the
 * CoordinatorLayout root is also exposed as contentCoordinator.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.donkey.BrandingQuanoNexView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Instances come only from bind, since the constructor is private; all fields are final, so the
 * references never change once bound.
 */
public final class ViewTwoStepsVerificationSettingsBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the same object is also stored in
   * contentCoordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialTextView authenticatorAppTextView;

  /**
   * A nested binding for the included indicator layout rather than a raw view; the views inside it
   * are reached through its own fields.
   */
  @NonNull
  public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

  @NonNull
  public final BrandingQuanoNexView brandingQuanoNexView;

  /**
   * Not found by id: bind casts the root itself into this field, so it and getRoot() refer to the
   * same view.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final AppCompatImageButton deleteSMSButton;

  @NonNull
  public final MaterialTextView phoneNumberTextView;

  @NonNull
  public final ConstraintLayout settingsInfoContainer;

  @NonNull
  public final ConstraintLayout smsMethodContainer;

  @NonNull
  public final MaterialTextView smsTextView;

  /**
   * Typed as plain View because bind stores it without a cast, so only View methods are available
   * through it.
   */
  @NonNull
  public final View smsTopDividerView;

  @NonNull
  public final AppCompatImageView softwareTokenArrowImageView;

  @NonNull
  public final FrameLayout softwareTokenButtonsContainer;

  @NonNull
  public final ConstraintLayout softwareTokenContainerView;

  @NonNull
  public final AppCompatImageButton softwareTokenDeleteButton;

  @NonNull
  public final MaterialTextView softwareTokenStatusTextView;

  @NonNull
  public final TextView twoStepsVerificationSettingsInfoTextView;

  @NonNull
  public final MaterialTextView twoStepsVerificationSettingsTitleTextView;

  /**
   * Private so that every instance passes through the null checks in bind; it only stores its
   * arguments.
   */
  private ViewTwoStepsVerificationSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialTextView authenticatorAppTextView,
      @NonNull ViewBlockingActivityIndicatorBinding blockingActivityIndicator,
      @NonNull BrandingQuanoNexView brandingQuanoNexView,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull AppCompatImageButton deleteSMSButton,
      @NonNull MaterialTextView phoneNumberTextView,
      @NonNull ConstraintLayout settingsInfoContainer,
      @NonNull ConstraintLayout smsMethodContainer, @NonNull MaterialTextView smsTextView,
      @NonNull View smsTopDividerView, @NonNull AppCompatImageView softwareTokenArrowImageView,
      @NonNull FrameLayout softwareTokenButtonsContainer,
      @NonNull ConstraintLayout softwareTokenContainerView,
      @NonNull AppCompatImageButton softwareTokenDeleteButton,
      @NonNull MaterialTextView softwareTokenStatusTextView,
      @NonNull TextView twoStepsVerificationSettingsInfoTextView,
      @NonNull MaterialTextView twoStepsVerificationSettingsTitleTextView) {
    this.rootView = rootView;
    this.authenticatorAppTextView = authenticatorAppTextView;
    this.blockingActivityIndicator = blockingActivityIndicator;
    this.brandingQuanoNexView = brandingQuanoNexView;
    this.contentCoordinator = contentCoordinator;
    this.deleteSMSButton = deleteSMSButton;
    this.phoneNumberTextView = phoneNumberTextView;
    this.settingsInfoContainer = settingsInfoContainer;
    this.smsMethodContainer = smsMethodContainer;
    this.smsTextView = smsTextView;
    this.smsTopDividerView = smsTopDividerView;
    this.softwareTokenArrowImageView = softwareTokenArrowImageView;
    this.softwareTokenButtonsContainer = softwareTokenButtonsContainer;
    this.softwareTokenContainerView = softwareTokenContainerView;
    this.softwareTokenDeleteButton = softwareTokenDeleteButton;
    this.softwareTokenStatusTextView = softwareTokenStatusTextView;
    this.twoStepsVerificationSettingsInfoTextView = twoStepsVerificationSettingsInfoTextView;
    this.twoStepsVerificationSettingsTitleTextView = twoStepsVerificationSettingsTitleTextView;
  }

  /**
   * Returns the outermost view, the one to set as content or add to a container.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes have no parent
   * to build layout params against.
   */
  @NonNull
  public static ViewTwoStepsVerificationSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwoStepsVerificationSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params; attaching is always
    // done separately below, so that bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.view_two_steps_verification_settings, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required view in a fixed order; the first one not found ends the search and
   * triggers the exception below, so the message names only that id.
   */
  @NonNull
  public static ViewTwoStepsVerificationSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for any missing view: every break lands after it, where
    // id still holds the id of the lookup that failed.
    missingId: {
      // id is assigned before each lookup so the error path can report which view was missing.
      id = R.id.authenticatorAppTextView;
      // A view found with this id but of another type fails the cast with a ClassCastException
      // instead of reaching the missing-view error.
      MaterialTextView authenticatorAppTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (authenticatorAppTextView == null) {
        break missingId;
      }

      id = R.id.blockingActivityIndicator;
      View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (blockingActivityIndicator == null) {
        break missingId;
      }
      // The found include root is bound by the nested binding before any later lookups; if that
      // call throws, the remaining views are never searched.
      ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(blockingActivityIndicator);

      id = R.id.brandingQuanoNexView;
      BrandingQuanoNexView brandingQuanoNexView = (BrandingQuanoNexView) ViewBindings.findChildViewById(rootView, id);
      if (brandingQuanoNexView == null) {
        break missingId;
      }

      // Needs no id; the cast throws a ClassCastException if the root passed to bind is not a
      // CoordinatorLayout.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.deleteSMSButton;
      AppCompatImageButton deleteSMSButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteSMSButton == null) {
        break missingId;
      }

      id = R.id.phoneNumberTextView;
      MaterialTextView phoneNumberTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTextView == null) {
        break missingId;
      }

      id = R.id.settingsInfoContainer;
      ConstraintLayout settingsInfoContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsInfoContainer == null) {
        break missingId;
      }

      id = R.id.smsMethodContainer;
      ConstraintLayout smsMethodContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (smsMethodContainer == null) {
        break missingId;
      }

      id = R.id.smsTextView;
      MaterialTextView smsTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (smsTextView == null) {
        break missingId;
      }

      id = R.id.smsTopDividerView;
      View smsTopDividerView = ViewBindings.findChildViewById(rootView, id);
      if (smsTopDividerView == null) {
        break missingId;
      }

      id = R.id.softwareTokenArrowImageView;
      AppCompatImageView softwareTokenArrowImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (softwareTokenArrowImageView == null) {
        break missingId;
      }

      id = R.id.softwareTokenButtonsContainer;
      FrameLayout softwareTokenButtonsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (softwareTokenButtonsContainer == null) {
        break missingId;
      }

      id = R.id.softwareTokenContainerView;
      ConstraintLayout softwareTokenContainerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (softwareTokenContainerView == null) {
        break missingId;
      }

      id = R.id.softwareTokenDeleteButton;
      AppCompatImageButton softwareTokenDeleteButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (softwareTokenDeleteButton == null) {
        break missingId;
      }

      id = R.id.softwareTokenStatusTextView;
      MaterialTextView softwareTokenStatusTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (softwareTokenStatusTextView == null) {
        break missingId;
      }

      id = R.id.twoStepsVerificationSettingsInfoTextView;
      TextView twoStepsVerificationSettingsInfoTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationSettingsInfoTextView == null) {
        break missingId;
      }

      id = R.id.twoStepsVerificationSettingsTitleTextView;
      MaterialTextView twoStepsVerificationSettingsTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (twoStepsVerificationSettingsTitleTextView == null) {
        break missingId;
      }

      // Reached only when all sixteen id lookups returned a view; the root cast matches the one
      // made for contentCoordinator.
      return new ViewTwoStepsVerificationSettingsBinding((CoordinatorLayout) rootView,
          authenticatorAppTextView, binding_blockingActivityIndicator, brandingQuanoNexView,
          contentCoordinator, deleteSMSButton, phoneNumberTextView, settingsInfoContainer,
          smsMethodContainer, smsTextView, smsTopDividerView, softwareTokenArrowImageView,
          softwareTokenButtonsContainer, softwareTokenContainerView, softwareTokenDeleteButton,
          softwareTokenStatusTextView, twoStepsVerificationSettingsInfoTextView,
          twoStepsVerificationSettingsTitleTextView);
    }
    // For example, if only smsTextView is absent, id still holds R.id.smsTextView here, and
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers catching that type also catch a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
