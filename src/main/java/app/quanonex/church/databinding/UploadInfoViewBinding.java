/*
 * Gives typed access to the upload info layout, a ConstraintLayout holding two progress bars, a
 * nested ConstraintLayout and an explanation text view. inflate creates the hierarchy and passes
 * its root to bind. bind looks up all four children by id in a fixed order and returns them as
 * public fields alongside the root. Nothing is checked beyond presence and type, and the object
 * holds no state apart from these references.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class UploadInfoViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar uploadInfoActivityIndicator;

  @NonNull
  public final ConstraintLayout uploadInfoActivityIndicatorView;

  @NonNull
  public final MaterialTextView uploadInfoProgressExplanationTextView;

  @NonNull
  public final ProgressBar uploadInfoProgressIndicator;

  private UploadInfoViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar uploadInfoActivityIndicator,
      @NonNull ConstraintLayout uploadInfoActivityIndicatorView,
      @NonNull MaterialTextView uploadInfoProgressExplanationTextView,
      @NonNull ProgressBar uploadInfoProgressIndicator) {
    this.rootView = rootView;
    this.uploadInfoActivityIndicator = uploadInfoActivityIndicator;
    this.uploadInfoActivityIndicatorView = uploadInfoActivityIndicatorView;
    this.uploadInfoProgressExplanationTextView = uploadInfoProgressExplanationTextView;
    this.uploadInfoProgressIndicator = uploadInfoProgressIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind needs for its
    // final cast. Attaching here would return parent instead.
    View root = inflater.inflate(R.layout.upload_info_view, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadInfoViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The order of lookups decides which id is reported. If both the activity indicator view and
    // the progress indicator are missing, id still holds R.id.uploadInfoActivityIndicatorView when
    // the block is left, so only that name appears in the message.
    missingId: {
      id = R.id.uploadInfoActivityIndicator;
      ProgressBar uploadInfoActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (uploadInfoActivityIndicator == null) {
        break missingId;
      }

      id = R.id.uploadInfoActivityIndicatorView;
      ConstraintLayout uploadInfoActivityIndicatorView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (uploadInfoActivityIndicatorView == null) {
        break missingId;
      }

      id = R.id.uploadInfoProgressExplanationTextView;
      MaterialTextView uploadInfoProgressExplanationTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadInfoProgressExplanationTextView == null) {
        break missingId;
      }

      id = R.id.uploadInfoProgressIndicator;
      ProgressBar uploadInfoProgressIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (uploadInfoProgressIndicator == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a ConstraintLayout, even
      // when every child was found.
      return new UploadInfoViewBinding((ConstraintLayout) rootView, uploadInfoActivityIndicator,
          uploadInfoActivityIndicatorView, uploadInfoProgressExplanationTextView,
          uploadInfoProgressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
