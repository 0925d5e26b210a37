/*
 * Gives typed access to the thumbnail layout, a FrameLayout root holding an initials text view and
 * an image view. inflate builds the layout and hands its root to bind, which finds the two
 * children by id and reuses the root itself as the container field. The returned object holds only
 * these references.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class ThumbnailViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView initialsTextView;

  @NonNull
  public final AppCompatImageView thumbnailImageView;

  @NonNull
  public final FrameLayout userThumbnailContainer;

  private ThumbnailViewBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView initialsTextView,
      @NonNull AppCompatImageView thumbnailImageView,
      @NonNull FrameLayout userThumbnailContainer) {
    this.rootView = rootView;
    this.initialsTextView = initialsTextView;
    this.thumbnailImageView = thumbnailImageView;
    this.userThumbnailContainer = userThumbnailContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbnailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbnailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. Attachment,
    // when asked for, happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.thumbnail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbnailViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves id set to the child being looked up, so the thrown message names the first
    // missing one. If the initials view is absent, the image view is never searched.
    missingId: {
      id = R.id.initialsTextView;
      MaterialTextView initialsTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (initialsTextView == null) {
        break missingId;
      }

      id = R.id.thumbnailImageView;
      AppCompatImageView thumbnailImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImageView == null) {
        break missingId;
      }

      // The container is the root view, not a child, so it needs no lookup and cannot be missing.
      // userThumbnailContainer and getRoot() return the same FrameLayout.
      FrameLayout userThumbnailContainer = (FrameLayout) rootView;

      return new ThumbnailViewBinding((FrameLayout) rootView, initialsTextView, thumbnailImageView,
          userThumbnailContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
