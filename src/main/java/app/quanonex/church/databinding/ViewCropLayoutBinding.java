/*
 * Binds the crop layout's two child views, an image view and an overlay, to final fields of a
 * binding rooted at a FrameLayout. inflate passes the new root to bind, which looks up both IDs in
 * order and throws a NullPointerException naming the first missing one; otherwise the private
 * constructor stores them.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.crop.CropImageView;
import app.quanonex.church.common.ui.crop.CropOverlay;

public final class ViewCropLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final CropOverlay cropOverlay;

  /**
   * Only bind calls this, after both views were found, so neither field is ever null.
   */
  private ViewCropLayoutBinding(@NonNull FrameLayout rootView, @NonNull CropImageView cropImageView,
      @NonNull CropOverlay cropOverlay) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.cropOverlay = cropOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCropLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCropLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root itself reaches bind. When attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.view_crop_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A root that is not a FrameLayout throws ClassCastException at the return, after both lookups
   * succeed.
   */
  @NonNull
  public static ViewCropLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.crop_image_view;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.crop_overlay;
      CropOverlay cropOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cropOverlay == null) {
        break missingId;
      }

      // Runs only if neither lookup broke out of the block.
      return new ViewCropLayoutBinding((FrameLayout) rootView, cropImageView, cropOverlay);
    }
    // Names the view that broke out. If crop_image_view is absent, it is reported even when
    // crop_overlay is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
