/*
 * Binds the information screen's layout: a logo container, an image, title, description and
 * version texts, four image buttons, two list items, a share button, a status bar view and a
 * toolbar. inflate builds the view from the layout and calls bind, and bind can also take a view
 * already inflated from it. bind searches fourteen IDs in a fixed order and stops at the first one
 * absent, throwing with its name; only after all fourteen are found does it cast the root to
 * CoordinatorLayout and build the binding.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.RoundedCornersView;
import app.quanonex.church.common.ui.SingleLineItem;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ViewInformationBinding implements ViewBinding {
  /**
   * getRoot returns it typed as CoordinatorLayout; the cast happens in bind after all lookups have
   * passed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Its ID is the first one checked in bind, so a view inflated from an unrelated layout will
   * usually be reported under this name.
   */
  @NonNull
  public final RoundedCornersView quanoNexLogoContainer;

  @NonNull
  public final MaterialTextView informationDescriptionTextView;

  /**
   * One of four AppCompatImageButton fields; each is found by its own ID, so they can be wired to
   * different actions independently.
   */
  @NonNull
  public final AppCompatImageButton informationFacebookButton;

  @NonNull
  public final AppCompatImageView informationImageView;

  @NonNull
  public final AppCompatImageButton informationInstagramButton;

  /**
   * One of two SingleLineItem fields, each found under its own ID.
   */
  @NonNull
  public final SingleLineItem informationLearnMoreItem;

  @NonNull
  public final AppCompatImageButton informationLinkedInButton;

  /**
   * Declared as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View informationStatusBarView;

  @NonNull
  public final MaterialButton informationTellOthersButton;

  @NonNull
  public final SingleLineItem informationTellUsItem;

  @NonNull
  public final MaterialTextView informationTitleTextView;

  @NonNull
  public final AppCompatImageButton informationTwitterButton;

  @NonNull
  public final MaterialTextView informationVersionTextView;

  /**
   * Looked up last, so a missing toolbar is reported only when every other child was found.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so instances are built only by bind, which has checked each of the fourteen children
   * for null.
   */
  private ViewInformationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RoundedCornersView quanoNexLogoContainer,
      @NonNull MaterialTextView informationDescriptionTextView,
      @NonNull AppCompatImageButton informationFacebookButton,
      @NonNull AppCompatImageView informationImageView,
      @NonNull AppCompatImageButton informationInstagramButton,
      @NonNull SingleLineItem informationLearnMoreItem,
      @NonNull AppCompatImageButton informationLinkedInButton,
      @NonNull View informationStatusBarView, @NonNull MaterialButton informationTellOthersButton,
      @NonNull SingleLineItem informationTellUsItem,
      @NonNull MaterialTextView informationTitleTextView,
      @NonNull AppCompatImageButton informationTwitterButton,
      @NonNull MaterialTextView informationVersionTextView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.quanoNexLogoContainer = quanoNexLogoContainer;
    this.informationDescriptionTextView = informationDescriptionTextView;
    this.informationFacebookButton = informationFacebookButton;
    this.informationImageView = informationImageView;
    this.informationInstagramButton = informationInstagramButton;
    this.informationLearnMoreItem = informationLearnMoreItem;
    this.informationLinkedInButton = informationLinkedInButton;
    this.informationStatusBarView = informationStatusBarView;
    this.informationTellOthersButton = informationTellOthersButton;
    this.informationTellUsItem = informationTellUsItem;
    this.informationTitleTextView = informationTitleTextView;
    this.informationTwitterButton = informationTwitterButton;
    this.informationVersionTextView = informationVersionTextView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout parameters are created from the root's XML attributes and the
    // root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is appended to parent afterwards only when attachToParent
    // is true, and a null parent in that case throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.view_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInformationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any break leaves this block with id still set to the ID that failed, skipping the
    // constructor and going to the error code after the block.
    missingId: {
      id = R.id.quanoNexLogoContainer;
      // Null means no view below rootView has this ID; a view with the ID but another class fails
      // the implicit generic cast with ClassCastException, not the null check.
      RoundedCornersView quanoNexLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (quanoNexLogoContainer == null) {
        break missingId;
      }

      id = R.id.informationDescriptionTextView;
      MaterialTextView informationDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (informationDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.information_facebook_button;
      AppCompatImageButton informationFacebookButton = ViewBindings.findChildViewById(rootView, id);
      if (informationFacebookButton == null) {
        break missingId;
      }

      id = R.id.informationImageView;
      AppCompatImageView informationImageView = ViewBindings.findChildViewById(rootView, id);
      if (informationImageView == null) {
        break missingId;
      }

      id = R.id.information_instagram_button;
      AppCompatImageButton informationInstagramButton = ViewBindings.findChildViewById(rootView, id);
      if (informationInstagramButton == null) {
        break missingId;
      }

      id = R.id.information_learn_more_item;
      SingleLineItem informationLearnMoreItem = ViewBindings.findChildViewById(rootView, id);
      if (informationLearnMoreItem == null) {
        break missingId;
      }

      id = R.id.information_linked_in_button;
      AppCompatImageButton informationLinkedInButton = ViewBindings.findChildViewById(rootView, id);
      if (informationLinkedInButton == null) {
        break missingId;
      }

      id = R.id.informationStatusBarView;
      // Fetched as a plain View, so any view class with this ID passes the lookup.
      View informationStatusBarView = ViewBindings.findChildViewById(rootView, id);
      if (informationStatusBarView == null) {
        break missingId;
      }

      id = R.id.information_tell_others_button;
      MaterialButton informationTellOthersButton = ViewBindings.findChildViewById(rootView, id);
      if (informationTellOthersButton == null) {
        break missingId;
      }

      id = R.id.information_tell_us_item;
      SingleLineItem informationTellUsItem = ViewBindings.findChildViewById(rootView, id);
      if (informationTellUsItem == null) {
        break missingId;
      }

      id = R.id.informationTitleTextView;
      MaterialTextView informationTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (informationTitleTextView == null) {
        break missingId;
      }

      id = R.id.information_twitter_button;
      AppCompatImageButton informationTwitterButton = ViewBindings.findChildViewById(rootView, id);
      if (informationTwitterButton == null) {
        break missingId;
      }

      id = R.id.informationVersionTextView;
      MaterialTextView informationVersionTextView = ViewBindings.findChildViewById(rootView, id);
      if (informationVersionTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The field type is the AppCompat Toolbar, so a view with this ID of a different Toolbar
      // class fails the implicit cast.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; a root that is not a CoordinatorLayout
      // throws ClassCastException here, after the children were found.
      return new ViewInformationBinding((CoordinatorLayout) rootView, quanoNexLogoContainer,
          informationDescriptionTextView, informationFacebookButton, informationImageView,
          informationInstagramButton, informationLearnMoreItem, informationLinkedInButton,
          informationStatusBarView, informationTellOthersButton, informationTellUsItem,
          informationTitleTextView, informationTwitterButton, informationVersionTextView, toolbar);
    }
    // id still names the lookup that failed, e.g. the version text's ID when it alone is absent,
    // because every ID checked before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
