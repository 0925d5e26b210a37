/*
 * Holds direct references to the views of the shared_discover_groups_view layout, whose root is a
 * ConstraintLayout, so callers reach each child without repeated lookups. Both inflate overloads
 * build the view tree and pass it to bind. bind resolves every child by id in a fixed order and
 * either builds the holder or throws, naming the first id it could not find. The root is stored
 * twice, as the result of getRoot and as discoverGroupsContainer, so both refer to one view. The
 * constructor is private, so instances come only from inflate or bind, and their references never
 * change after construction.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SharedDiscoverGroupsViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is set from the same object as discoverGroupsContainer, so changes
   * made through either reference affect one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout discoverGroupsAppIconContainer;

  @NonNull
  public final View discoverGroupsBackground;

  /**
   * Not looked up by id: bind fills it with the root view itself.
   */
  @NonNull
  public final ConstraintLayout discoverGroupsContainer;

  @NonNull
  public final AppCompatImageButton discoverGroupsDeleteButton;

  @NonNull
  public final MaterialTextView discoverGroupsDescriptionTextView;

  @NonNull
  public final MaterialButton discoverGroupsGoToButton;

  @NonNull
  public final AppCompatImageView discoverGroupsImageOverlayView;

  @NonNull
  public final AppCompatImageView discoverGroupsImageView;

  @NonNull
  public final MaterialTextView discoverGroupsTitleTextView;

  /**
   * Private, so every instance goes through bind, which has already checked each argument for
   * null; the constructor only stores the references.
   */
  private SharedDiscoverGroupsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout discoverGroupsAppIconContainer,
      @NonNull View discoverGroupsBackground, @NonNull ConstraintLayout discoverGroupsContainer,
      @NonNull AppCompatImageButton discoverGroupsDeleteButton,
      @NonNull MaterialTextView discoverGroupsDescriptionTextView,
      @NonNull MaterialButton discoverGroupsGoToButton,
      @NonNull AppCompatImageView discoverGroupsImageOverlayView,
      @NonNull AppCompatImageView discoverGroupsImageView,
      @NonNull MaterialTextView discoverGroupsTitleTextView) {
    this.rootView = rootView;
    this.discoverGroupsAppIconContainer = discoverGroupsAppIconContainer;
    this.discoverGroupsBackground = discoverGroupsBackground;
    this.discoverGroupsContainer = discoverGroupsContainer;
    this.discoverGroupsDeleteButton = discoverGroupsDeleteButton;
    this.discoverGroupsDescriptionTextView = discoverGroupsDescriptionTextView;
    this.discoverGroupsGoToButton = discoverGroupsGoToButton;
    this.discoverGroupsImageOverlayView = discoverGroupsImageOverlayView;
    this.discoverGroupsImageView = discoverGroupsImageView;
    this.discoverGroupsTitleTextView = discoverGroupsTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static SharedDiscoverGroupsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so the root's layout params can be built from it, and
   * attachment there is always false. When attachToParent is true the view is added afterwards
   * with addView, so parent must then be non-null or that call throws a NullPointerException.
   */
  @NonNull
  public static SharedDiscoverGroupsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shared_discover_groups_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order written and stop at the first miss. For example, if the delete button
   * is absent, the description and later views are never checked, and the message names
   * discover_groups_delete_button.
   */
  @NonNull
  public static SharedDiscoverGroupsViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.discover_groups_app_icon_container;
      FrameLayout discoverGroupsAppIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsAppIconContainer == null) {
        break missingId;
      }

      id = R.id.discover_groups_background;
      View discoverGroupsBackground = ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsBackground == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's children, never the root, so the
      // container is taken by casting the root. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout discoverGroupsContainer = (ConstraintLayout) rootView;

      id = R.id.discover_groups_delete_button;
      AppCompatImageButton discoverGroupsDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsDeleteButton == null) {
        break missingId;
      }

      id = R.id.discover_groups_description_text_view;
      MaterialTextView discoverGroupsDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.discover_groups_go_to_button;
      MaterialButton discoverGroupsGoToButton = ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsGoToButton == null) {
        break missingId;
      }

      id = R.id.discover_groups_image_overlay_view;
      AppCompatImageView discoverGroupsImageOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsImageOverlayView == null) {
        break missingId;
      }

      id = R.id.discover_groups_image_view;
      AppCompatImageView discoverGroupsImageView = ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsImageView == null) {
        break missingId;
      }

      id = R.id.discover_groups_title_text_view;
      MaterialTextView discoverGroupsTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (discoverGroupsTitleTextView == null) {
        break missingId;
      }

      return new SharedDiscoverGroupsViewBinding((ConstraintLayout) rootView,
          discoverGroupsAppIconContainer, discoverGroupsBackground, discoverGroupsContainer,
          discoverGroupsDeleteButton, discoverGroupsDescriptionTextView, discoverGroupsGoToButton,
          discoverGroupsImageOverlayView, discoverGroupsImageView, discoverGroupsTitleTextView);
    }
    // id still holds the lookup that failed, because each id is assigned just before its search.
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
