/*
 * Binds the views of the shared_group_view layout to typed fields, so code that fills a group card
 * can reach its button, progress bar, texts and image directly. inflate builds the tree from the
 * layout, optionally adds it to a parent, then calls bind. bind finds each required child by id
 * and fails fast on the first absent one, with the resource name in the exception.
 * sharedGroupContainer and getRoot both return the root ConstraintLayout.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class SharedGroupViewBinding implements ViewBinding {
  /**
   * The root of the inflated tree, and the same object stored in sharedGroupContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton sharedGroupActionButton;

  @NonNull
  public final ProgressBar sharedGroupActivityIndicator;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View sharedGroupButton;

  /**
   * Filled in bind by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout sharedGroupContainer;

  @NonNull
  public final AppCompatImageButton sharedGroupDeleteButton;

  /**
   * Uses the app's BetterTextView type, so the layout must declare that class for this id or the
   * assignment in bind fails.
   */
  @NonNull
  public final BetterTextView sharedGroupDeletedTextView;

  @NonNull
  public final MaterialTextView sharedGroupDescriptionTextView;

  @NonNull
  public final ImageView sharedGroupImageView;

  @NonNull
  public final MaterialTextView sharedGroupNameTextView;

  /**
   * Stores references only; bind is the single caller and passes only non-null views.
   */
  private SharedGroupViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton sharedGroupActionButton,
      @NonNull ProgressBar sharedGroupActivityIndicator, @NonNull View sharedGroupButton,
      @NonNull ConstraintLayout sharedGroupContainer,
      @NonNull AppCompatImageButton sharedGroupDeleteButton,
      @NonNull BetterTextView sharedGroupDeletedTextView,
      @NonNull MaterialTextView sharedGroupDescriptionTextView,
      @NonNull ImageView sharedGroupImageView,
      @NonNull MaterialTextView sharedGroupNameTextView) {
    this.rootView = rootView;
    this.sharedGroupActionButton = sharedGroupActionButton;
    this.sharedGroupActivityIndicator = sharedGroupActivityIndicator;
    this.sharedGroupButton = sharedGroupButton;
    this.sharedGroupContainer = sharedGroupContainer;
    this.sharedGroupDeleteButton = sharedGroupDeleteButton;
    this.sharedGroupDeletedTextView = sharedGroupDeletedTextView;
    this.sharedGroupDescriptionTextView = sharedGroupDescriptionTextView;
    this.sharedGroupImageView = sharedGroupImageView;
    this.sharedGroupNameTextView = sharedGroupNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment, so the root's layout params come only from the
   * layout's own attributes.
   */
  @NonNull
  public static SharedGroupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view itself; when attachToParent is true, the following addView
   * attaches it instead. Passing true with a null parent therefore throws a NullPointerException
   * from that call.
   */
  @NonNull
  public static SharedGroupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shared_group_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order. If, for example, both the progress bar and the name view are
   * missing, only the progress bar's id is reported, because the block is left at the first null.
   */
  @NonNull
  public static SharedGroupViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.shared_group_action_button;
      MaterialButton sharedGroupActionButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupActionButton == null) {
        break missingId;
      }

      id = R.id.shared_group_activity_indicator;
      ProgressBar sharedGroupActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupActivityIndicator == null) {
        break missingId;
      }

      id = R.id.shared_group_button;
      View sharedGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupButton == null) {
        break missingId;
      }

      // The root cannot be matched by findChildViewById, which searches only children, so it is
      // cast here. A different root type throws ClassCastException before the remaining lookups
      // run.
      ConstraintLayout sharedGroupContainer = (ConstraintLayout) rootView;

      id = R.id.shared_group_delete_button;
      AppCompatImageButton sharedGroupDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupDeleteButton == null) {
        break missingId;
      }

      id = R.id.shared_group_deleted_text_view;
      BetterTextView sharedGroupDeletedTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupDeletedTextView == null) {
        break missingId;
      }

      id = R.id.shared_group_description_text_view;
      MaterialTextView sharedGroupDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.shared_group_image_view;
      ImageView sharedGroupImageView = ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupImageView == null) {
        break missingId;
      }

      id = R.id.shared_group_name_text_view;
      MaterialTextView sharedGroupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedGroupNameTextView == null) {
        break missingId;
      }

      return new SharedGroupViewBinding((ConstraintLayout) rootView, sharedGroupActionButton,
          sharedGroupActivityIndicator, sharedGroupButton, sharedGroupContainer,
          sharedGroupDeleteButton, sharedGroupDeletedTextView, sharedGroupDescriptionTextView,
          sharedGroupImageView, sharedGroupNameTextView);
    }
    // Reached only by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
