/*
 * Binds the crop-photo screen's views to final typed fields: a progress bar, a crop layout, a
 * floating done button and a toolbar, under a CoordinatorLayout root. Both inflate overloads pass
 * the new root to bind, which checks the four IDs in a fixed order. Any missing ID stops the walk
 * with a NullPointerException that names it, and only a complete set reaches the private
 * constructor.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.crop.CropLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ViewCropPhotoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final CropLayout cropLayout;

  @NonNull
  public final FloatingActionButton doneButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so every instance has passed bind's null checks and all four fields are non-null.
   */
  private ViewCropPhotoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull CropLayout cropLayout,
      @NonNull FloatingActionButton doneButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.cropLayout = cropLayout;
    this.doneButton = doneButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCropPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCropPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the layout root rather than the parent. attachToParent true
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.view_crop_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout for the cast at the return. Lookups search only its
   * children and their descendants.
   */
  @NonNull
  public static ViewCropPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break from any lookup skips the return and leaves id at the failing ID for the message
    // below.
    missingId: {
      id = R.id.activity_indicator;
      ProgressBar activityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.crop_layout;
      CropLayout cropLayout = ViewBindings.findChildViewById(rootView, id);
      if (cropLayout == null) {
        break missingId;
      }

      id = R.id.done_button;
      FloatingActionButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // Checked last, so a missing toolbar is reported only when the three earlier views are all
      // present.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views.
      return new ViewCropPhotoBinding((CoordinatorLayout) rootView, activityIndicator, cropLayout,
          doneButton, toolbar);
    }
    // getResourceName renders the failing ID as package:type/entry, such as a name ending in
    // id/done_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
