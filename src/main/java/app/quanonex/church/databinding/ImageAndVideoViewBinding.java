/*
 * Exposes the views of the image_and_video_view layout under a ConstraintLayout root: five
 * ImageOrVideoButton fields, two ConstraintLayout rows, an overlay view and a text view. The
 * inflate overloads inflate that layout and pass its root to bind, which is the only path to the
 * private constructor. bind checks nine child ids one by one and aborts with a
 * NullPointerException that names the first missing id. It reuses the root as
 * imageOrVideoContainerView.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.media.ImageOrVideoButton;

import com.google.android.material.textview.MaterialTextView;

public final class ImageAndVideoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are ordered alphabetically by name, not by their numbering, so fifthMediaButton comes
   * first. bind checks the views in this same order.
   */
  @NonNull
  public final ImageOrVideoButton fifthMediaButton;

  @NonNull
  public final ImageOrVideoButton firstMediaButton;

  @NonNull
  public final ConstraintLayout firstRow;

  @NonNull
  public final ImageOrVideoButton fourthMediaButton;

  /**
   * Not looked up by id: bind assigns the root view itself, so this field and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout imageOrVideoContainerView;

  @NonNull
  public final View lastImageOverlayView;

  @NonNull
  public final MaterialTextView numberOfRemainingImagesOrVideos;

  @NonNull
  public final ImageOrVideoButton secondMediaButton;

  @NonNull
  public final ConstraintLayout secondRow;

  @NonNull
  public final ImageOrVideoButton thirdMediaButton;

  /**
   * Argument order matches the field order. Swapping two arguments of the same type, such as two
   * media button slots or the two rows, still compiles but wires the wrong views.
   */
  private ImageAndVideoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageOrVideoButton fifthMediaButton,
      @NonNull ImageOrVideoButton firstMediaButton, @NonNull ConstraintLayout firstRow,
      @NonNull ImageOrVideoButton fourthMediaButton,
      @NonNull ConstraintLayout imageOrVideoContainerView, @NonNull View lastImageOverlayView,
      @NonNull MaterialTextView numberOfRemainingImagesOrVideos,
      @NonNull ImageOrVideoButton secondMediaButton, @NonNull ConstraintLayout secondRow,
      @NonNull ImageOrVideoButton thirdMediaButton) {
    this.rootView = rootView;
    this.fifthMediaButton = fifthMediaButton;
    this.firstMediaButton = firstMediaButton;
    this.firstRow = firstRow;
    this.fourthMediaButton = fourthMediaButton;
    this.imageOrVideoContainerView = imageOrVideoContainerView;
    this.lastImageOverlayView = lastImageOverlayView;
    this.numberOfRemainingImagesOrVideos = numberOfRemainingImagesOrVideos;
    this.secondMediaButton = secondMediaButton;
    this.secondRow = secondRow;
    this.thirdMediaButton = thirdMediaButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageAndVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageAndVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, so LayoutParams fit the parent's type;
    // attaching is decided by the check below.
    View root = inflater.inflate(R.layout.image_and_video_view, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageAndVideoViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id pointing at the absent view. If
    // first_row and third_media_button are both missing, the message names first_row, because it
    // is checked third and the third button last.
    missingId: {
      id = R.id.fifth_media_button;
      // The search covers rootView's descendants. A match of another class throws a
      // ClassCastException at this assignment rather than counting as missing.
      ImageOrVideoButton fifthMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthMediaButton == null) {
        break missingId;
      }

      id = R.id.first_media_button;
      ImageOrVideoButton firstMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (firstMediaButton == null) {
        break missingId;
      }

      id = R.id.first_row;
      ConstraintLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.fourth_media_button;
      ImageOrVideoButton fourthMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthMediaButton == null) {
        break missingId;
      }

      // A cast only, with no lookup or null check. A root that is not a ConstraintLayout throws a
      // ClassCastException here, after four lookups have already succeeded.
      ConstraintLayout imageOrVideoContainerView = (ConstraintLayout) rootView;

      id = R.id.last_image_overlay_view;
      View lastImageOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (lastImageOverlayView == null) {
        break missingId;
      }

      id = R.id.number_of_remaining_images_or_videos;
      // Must be a MaterialTextView or a subclass. A view of another class under this id throws
      // instead of breaking out.
      MaterialTextView numberOfRemainingImagesOrVideos = ViewBindings.findChildViewById(rootView, id);
      if (numberOfRemainingImagesOrVideos == null) {
        break missingId;
      }

      id = R.id.second_media_button;
      ImageOrVideoButton secondMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (secondMediaButton == null) {
        break missingId;
      }

      id = R.id.second_row;
      ConstraintLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.third_media_button;
      ImageOrVideoButton thirdMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdMediaButton == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The root cast repeats the one made for
      // imageOrVideoContainerView and cannot fail here.
      return new ImageAndVideoViewBinding((ConstraintLayout) rootView, fifthMediaButton,
          firstMediaButton, firstRow, fourthMediaButton, imageOrVideoContainerView,
          lastImageOverlayView, numberOfRemainingImagesOrVideos, secondMediaButton, secondRow,
          thirdMediaButton);
    }
    // id still holds the failing lookup. Its full resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
