/*
 * Binds the row_user layout to typed fields, with the ConstraintLayout root also exposed as
 * userContainer. The single-argument inflate delegates to the three-argument one, which inflates
 * unattached, optionally adds the root to the parent, and calls bind. bind casts the root, then
 * looks up five children in a fixed order. The first child not found stops the lookups and ends in
 * a NullPointerException whose message carries that id's resource name.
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
import app.quanonex.church.common.ui.media.ThumbnailView;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

public final class RowUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView functionsTextView;

  @NonNull
  public final MaterialTextView nameTextView;

  @NonNull
  public final ConstraintLayout userContainer;

  @NonNull
  public final MaterialTextView userRowAdminTextView;

  @NonNull
  public final MaterialCheckBox userRowCheckBox;

  @NonNull
  public final ThumbnailView userThumbnailView;

  private RowUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView functionsTextView, @NonNull MaterialTextView nameTextView,
      @NonNull ConstraintLayout userContainer, @NonNull MaterialTextView userRowAdminTextView,
      @NonNull MaterialCheckBox userRowCheckBox, @NonNull ThumbnailView userThumbnailView) {
    this.rootView = rootView;
    this.functionsTextView = functionsTextView;
    this.nameTextView = nameTextView;
    this.userContainer = userContainer;
    this.userRowAdminTextView = userRowAdminTextView;
    this.userRowCheckBox = userRowCheckBox;
    this.userThumbnailView = userThumbnailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from XML are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is always inflated unattached, so the returned view is the row itself and not the
    // parent.
    View root = inflater.inflate(R.layout.row_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUserBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when given a root that is not a ConstraintLayout.
    ConstraintLayout userContainer = (ConstraintLayout) rootView;

    int id;
    // Each failed lookup breaks out of this block with id set to the view being sought; the
    // constructor runs only when all five are found.
    missingId: {
      id = R.id.functionsTextView;
      MaterialTextView functionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (functionsTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.userRowAdminTextView;
      MaterialTextView userRowAdminTextView = ViewBindings.findChildViewById(rootView, id);
      if (userRowAdminTextView == null) {
        break missingId;
      }

      id = R.id.userRowCheckBox;
      MaterialCheckBox userRowCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (userRowCheckBox == null) {
        break missingId;
      }

      id = R.id.userThumbnailView;
      // A view with this id of another class fails the implicit cast here.
      ThumbnailView userThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (userThumbnailView == null) {
        break missingId;
      }

      return new RowUserBinding((ConstraintLayout) rootView, functionsTextView, nameTextView,
          userContainer, userRowAdminTextView, userRowCheckBox, userThumbnailView);
    }
    // Reached only through a break, so id is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
