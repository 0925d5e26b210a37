/*
 * Gives typed access to the views of the app-update layout. The inflate methods create the view
 * tree from the layout and pass its root to bind. bind finds eight required children by id in a
 * fixed order and hands them, with the ConstraintLayout root, to a private constructor. The first
 * child not found stops bind and raises a NullPointerException naming that id, so a returned
 * holder always has every field set.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.donkey.BrandingQuanoNexView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Fields are public and final; callers read them directly but can only get new references by
 * binding again.
 */
public final class ViewUpdateAppBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandingQuanoNexView appUpdateBrandingQuanoNexView;

  @NonNull
  public final AppCompatImageButton appUpdateCloseButton;

  @NonNull
  public final CardView appUpdateContainer;

  @NonNull
  public final MaterialButton appUpdateContinueButton;

  @NonNull
  public final ConstraintLayout appUpdateImageContainer;

  @NonNull
  public final MaterialTextView appUpdateMessageTextView;

  @NonNull
  public final ScrollView appUpdateScrollView;

  @NonNull
  public final MaterialTextView appUpdateTitleTextView;

  /**
   * Private: only bind creates instances, after its null checks.
   */
  private ViewUpdateAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandingQuanoNexView appUpdateBrandingQuanoNexView,
      @NonNull AppCompatImageButton appUpdateCloseButton, @NonNull CardView appUpdateContainer,
      @NonNull MaterialButton appUpdateContinueButton,
      @NonNull ConstraintLayout appUpdateImageContainer,
      @NonNull MaterialTextView appUpdateMessageTextView, @NonNull ScrollView appUpdateScrollView,
      @NonNull MaterialTextView appUpdateTitleTextView) {
    this.rootView = rootView;
    this.appUpdateBrandingQuanoNexView = appUpdateBrandingQuanoNexView;
    this.appUpdateCloseButton = appUpdateCloseButton;
    this.appUpdateContainer = appUpdateContainer;
    this.appUpdateContinueButton = appUpdateContinueButton;
    this.appUpdateImageContainer = appUpdateImageContainer;
    this.appUpdateMessageTextView = appUpdateMessageTextView;
    this.appUpdateScrollView = appUpdateScrollView;
    this.appUpdateTitleTextView = appUpdateTitleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, leaving it to the caller to add the returned root to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent
    // while still returning the root itself, which bind needs.
    View root = inflater.inflate(R.layout.view_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUpdateAppBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so on any break the code below knows which one failed.
    missingId: {
      id = R.id.appUpdateBrandingQuanoNexView;
      BrandingQuanoNexView appUpdateBrandingQuanoNexView = (BrandingQuanoNexView) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateBrandingQuanoNexView == null) {
        break missingId;
      }

      id = R.id.appUpdateCloseButton;
      AppCompatImageButton appUpdateCloseButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateCloseButton == null) {
        break missingId;
      }

      id = R.id.appUpdateContainer;
      // The card is looked up by id like the others; a view with this id that is not a CardView
      // makes the cast throw a ClassCastException.
      CardView appUpdateContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateContainer == null) {
        break missingId;
      }

      id = R.id.appUpdateContinueButton;
      MaterialButton appUpdateContinueButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateContinueButton == null) {
        break missingId;
      }

      id = R.id.appUpdateImageContainer;
      ConstraintLayout appUpdateImageContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateImageContainer == null) {
        break missingId;
      }

      id = R.id.appUpdateMessageTextView;
      MaterialTextView appUpdateMessageTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateMessageTextView == null) {
        break missingId;
      }

      id = R.id.appUpdateScrollView;
      ScrollView appUpdateScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateScrollView == null) {
        break missingId;
      }

      id = R.id.appUpdateTitleTextView;
      MaterialTextView appUpdateTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (appUpdateTitleTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root is cast to ConstraintLayout, which
      // throws if bind was given a root of another type.
      return new ViewUpdateAppBinding((ConstraintLayout) rootView, appUpdateBrandingQuanoNexView,
          appUpdateCloseButton, appUpdateContainer, appUpdateContinueButton, appUpdateImageContainer,
          appUpdateMessageTextView, appUpdateScrollView, appUpdateTitleTextView);
    }
    // Example: if only appUpdateScrollView is missing, the six lookups before it pass, id is left
    // at R.id.appUpdateScrollView, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
