/*
 * Binds the tagged_user_not_a_member_view layout to typed fields for a close button, an icon, a
 * text and a ThumbnailView. inflate creates the tree and passes it to bind, which finds the four
 * children by id and sets container to the root itself. The first child missing in lookup order
 * causes a NullPointerException naming its resource. getRoot and container return the same
 * ConstraintLayout.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.media.ThumbnailView;

import com.google.android.material.textview.MaterialTextView;

public final class TaggedUserNotAMemberViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Its field names match the lookup ids directly, as in R.id.closeButton.
   */
  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * The root ConstraintLayout, also returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView iconImageView;

  @NonNull
  public final MaterialTextView textView;

  /**
   * Uses the app's ThumbnailView type, so the layout must declare that class for this id.
   */
  @NonNull
  public final ThumbnailView thumbnailView;

  private TaggedUserNotAMemberViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton closeButton, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView iconImageView, @NonNull MaterialTextView textView,
      @NonNull ThumbnailView thumbnailView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.container = container;
    this.iconImageView = iconImageView;
    this.textView = textView;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaggedUserNotAMemberViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates unattached. If attachToParent is true, addView then attaches the view, so a
   * null parent causes a NullPointerException there.
   */
  @NonNull
  public static TaggedUserNotAMemberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tagged_user_not_a_member_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The close button is checked before the root is cast. A layout with no close button therefore
   * reports the missing id even when the root has the wrong type.
   */
  @NonNull
  public static TaggedUserNotAMemberViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeButton;
      AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Cast rather than looked up, because findChildViewById searches only the root's children. A
      // root of another type throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iconImageView;
      AppCompatImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      ThumbnailView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      return new TaggedUserNotAMemberViewBinding((ConstraintLayout) rootView, closeButton, container,
          iconImageView, textView, thumbnailView);
    }
    // id names the failed lookup. For example, a missing text view reports the textView resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
