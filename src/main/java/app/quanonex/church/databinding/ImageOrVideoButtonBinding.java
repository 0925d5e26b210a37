/*
 * Binds the four child views of the image_or_video_button layout to final fields under a
 * ConstraintLayout root: one framework ImageButton and three AppCompatImageViews. Both inflate
 * overloads end in bind. bind resolves the children by id in a fixed order and either returns a
 * fully populated binding or throws a NullPointerException naming the first id it could not find.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

public final class ImageOrVideoButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a framework ImageButton, unlike the other three children. The layout entry for this
   * id must stay an ImageButton or a subclass, or bind throws a ClassCastException.
   */
  @NonNull
  public final ImageButton imageOrVideoDeleteButton;

  @NonNull
  public final AppCompatImageView imageOrVideoImageView;

  @NonNull
  public final AppCompatImageView imageOrVideoPanoramaImageView;

  /**
   * Declared as AppCompatImageView, so the layout entry for this id must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatImageView imageOrVideoPlayButton;

  /**
   * Private, so only bind creates instances, and only once all four children have been found.
   */
  private ImageOrVideoButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton imageOrVideoDeleteButton,
      @NonNull AppCompatImageView imageOrVideoImageView,
      @NonNull AppCompatImageView imageOrVideoPanoramaImageView,
      @NonNull AppCompatImageView imageOrVideoPlayButton) {
    this.rootView = rootView;
    this.imageOrVideoDeleteButton = imageOrVideoDeleteButton;
    this.imageOrVideoImageView = imageOrVideoImageView;
    this.imageOrVideoPanoramaImageView = imageOrVideoPanoramaImageView;
    this.imageOrVideoPlayButton = imageOrVideoPlayButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageOrVideoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageOrVideoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only; the view is added afterwards, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.image_or_video_button, parent, false);
    // attachToParent true with a null parent fails here, because addView is called on the parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageOrVideoButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out leaves the failing id in place. With
    // both the image view and the play button missing, the message names the image view, which is
    // checked second.
    missingId: {
      id = R.id.image_or_video_delete_button;
      // findChildViewById searches rootView's descendants. A match of the wrong class throws a
      // ClassCastException here instead of breaking out.
      ImageButton imageOrVideoDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (imageOrVideoDeleteButton == null) {
        break missingId;
      }

      id = R.id.image_or_video_image_view;
      AppCompatImageView imageOrVideoImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageOrVideoImageView == null) {
        break missingId;
      }

      id = R.id.image_or_video_panorama_image_view;
      AppCompatImageView imageOrVideoPanoramaImageView = ViewBindings.findChildViewById(rootView, id);
      if (imageOrVideoPanoramaImageView == null) {
        break missingId;
      }

      id = R.id.image_or_video_play_button;
      AppCompatImageView imageOrVideoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (imageOrVideoPlayButton == null) {
        break missingId;
      }

      // The root cast is the only type check on the root. It throws a ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ImageOrVideoButtonBinding((ConstraintLayout) rootView, imageOrVideoDeleteButton,
          imageOrVideoImageView, imageOrVideoPanoramaImageView, imageOrVideoPlayButton);
    }
    // Converts the failing id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
