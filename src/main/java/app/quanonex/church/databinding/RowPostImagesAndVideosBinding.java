/*
 * Wraps the row_post_images_and_videos layout in typed view references. inflate builds the view
 * tree without attaching it, optionally adds it to the parent, then hands the root to bind. bind
 * uses the root itself as the post container and looks up six required children by id, in a fixed
 * order, casting each to its expected class. If a lookup returns null, control leaves the labeled
 * block and a NullPointerException names the first missing id. Otherwise the private constructor
 * stores every view in final fields, and getRoot returns the root.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.media.ImageAndVideoView;
import app.quanonex.church.post.PostConceptView;
import app.quanonex.church.post.PostCreatorView;
import app.quanonex.church.post.PostToolbarView;

/** A view binding for the {@code row_post_images_and_videos} layout. */
public final class RowPostImagesAndVideosBinding implements ViewBinding {
  /**
   * rootView and postContainer end up holding the same object, because bind passes the cast root
   * for both.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout postContainer;

  @NonNull public final View rowPostButton;

  @NonNull public final PostConceptView rowPostConceptView;

  @NonNull public final PostCreatorView rowPostCreatorView;

  @NonNull public final ImageAndVideoView rowPostImageAndVideoView;

  @NonNull public final BetterTextView rowPostMessageTextView;

  @NonNull public final PostToolbarView rowPostToolbarView;

  private RowPostImagesAndVideosBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout postContainer, @NonNull View rowPostButton,
      @NonNull PostConceptView rowPostConceptView, @NonNull PostCreatorView rowPostCreatorView,
      @NonNull ImageAndVideoView rowPostImageAndVideoView,
      @NonNull BetterTextView rowPostMessageTextView,
      @NonNull PostToolbarView rowPostToolbarView) {
    this.rootView = rootView;
    this.postContainer = postContainer;
    this.rowPostButton = rowPostButton;
    this.rowPostConceptView = rowPostConceptView;
    this.rowPostCreatorView = rowPostCreatorView;
    this.rowPostImageAndVideoView = rowPostImageAndVideoView;
    this.rowPostMessageTextView = rowPostMessageTextView;
    this.rowPostToolbarView = rowPostToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPostImagesAndVideosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to resolve the root's layout attributes against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPostImagesAndVideosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the returned view as the inflated
    // root rather than the parent, which is what bind expects. The parent still supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.row_post_images_and_videos, parent, false);
    // A true attachToParent with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPostImagesAndVideosBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is the container itself. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any id is checked.
      ConstraintLayout postContainer = (ConstraintLayout) rootView;

      // Setting id before each lookup is what lets the code after the block name the culprit. For
      // example, if row_post_conceptView is absent, id still holds that value at the break.
      id = R.id.row_post_button;
      // The button is kept as a plain View, so any view class with this id passes.
      View rowPostButton = ViewBindings.findChildViewById(rootView, id);
      if (rowPostButton == null) {
        break missingId;
      }

      id = R.id.row_post_conceptView;
      PostConceptView rowPostConceptView = (PostConceptView) ViewBindings.findChildViewById(rootView, id);
      if (rowPostConceptView == null) {
        break missingId;
      }

      id = R.id.row_post_creatorView;
      PostCreatorView rowPostCreatorView = (PostCreatorView) ViewBindings.findChildViewById(rootView, id);
      if (rowPostCreatorView == null) {
        break missingId;
      }

      id = R.id.row_post_imageAndVideoView;
      ImageAndVideoView rowPostImageAndVideoView = (ImageAndVideoView) ViewBindings.findChildViewById(rootView, id);
      if (rowPostImageAndVideoView == null) {
        break missingId;
      }

      id = R.id.row_post_messageTextView;
      BetterTextView rowPostMessageTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
      if (rowPostMessageTextView == null) {
        break missingId;
      }

      id = R.id.row_post_toolbarView;
      PostToolbarView rowPostToolbarView = (PostToolbarView) ViewBindings.findChildViewById(rootView, id);
      if (rowPostToolbarView == null) {
        break missingId;
      }

      return new RowPostImagesAndVideosBinding((ConstraintLayout) rootView, postContainer,
          rowPostButton, rowPostConceptView, rowPostCreatorView, rowPostImageAndVideoView,
          rowPostMessageTextView, rowPostToolbarView);
    }
    // This point is reached only through a break. getResourceName turns the numeric id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
