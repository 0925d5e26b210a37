/*
 * Binds a comment row whose FrameLayout root holds the creator's thumbnail and name, a
 * creation-time text, a message container with its message text, and an edited marker. inflate
 * builds the tree from the layout resource and passes it to bind. bind looks up six child views in
 * a fixed order. It returns the holder when all are found and otherwise throws a
 * NullPointerException carrying the resource name of the first missing id. The public final fields
 * are then read by whoever fills the row.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.media.ThumbnailView;

import com.google.android.material.textview.MaterialTextView;

public final class RowCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The created-at and creator-name fields are plain TextViews, while the edited marker is a
   * MaterialTextView. The views in the layout must be at least those types for the assignments in
   * bind to succeed.
   */
  @NonNull
  public final TextView commentCreatedAtTextView;

  @NonNull
  public final TextView commentCreatorNameTextView;

  /**
   * ThumbnailView and BetterTextView are app view classes. Each lookup's result is assigned to
   * that type, so a view of another class under the same id fails with ClassCastException.
   */
  @NonNull
  public final ThumbnailView commentCreatorThumbnailView;

  /**
   * A child of the root, found by its own id. It is separate from rootView, which is the
   * FrameLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout commentMessageContainer;

  @NonNull
  public final BetterTextView commentMessageTextView;

  @NonNull
  public final MaterialTextView commentRowIsEditedTextView;

  /**
   * Private, so instances exist only after bind has confirmed all six children. Every field is
   * final and set exactly once here.
   */
  private RowCommentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView commentCreatedAtTextView, @NonNull TextView commentCreatorNameTextView,
      @NonNull ThumbnailView commentCreatorThumbnailView,
      @NonNull ConstraintLayout commentMessageContainer,
      @NonNull BetterTextView commentMessageTextView,
      @NonNull MaterialTextView commentRowIsEditedTextView) {
    this.rootView = rootView;
    this.commentCreatedAtTextView = commentCreatedAtTextView;
    this.commentCreatorNameTextView = commentCreatorNameTextView;
    this.commentCreatorThumbnailView = commentCreatorThumbnailView;
    this.commentMessageContainer = commentMessageContainer;
    this.commentMessageTextView = commentMessageTextView;
    this.commentRowIsEditedTextView = commentRowIsEditedTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root gets no LayoutParams and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve LayoutParams, with attaching done below. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.row_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCommentBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the throw after it can read the id of the failed lookup.
    int id;
    missingId: {
      // The lookups run in this order, so if both the name and the thumbnail are missing, the
      // name's id is the one reported. A break from any of them skips the return at the end of the
      // block.
      id = R.id.commentCreatedAtTextView;
      TextView commentCreatedAtTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentCreatedAtTextView == null) {
        break missingId;
      }

      id = R.id.commentCreatorNameTextView;
      TextView commentCreatorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentCreatorNameTextView == null) {
        break missingId;
      }

      id = R.id.commentCreatorThumbnailView;
      ThumbnailView commentCreatorThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (commentCreatorThumbnailView == null) {
        break missingId;
      }

      id = R.id.commentMessageContainer;
      ConstraintLayout commentMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentMessageContainer == null) {
        break missingId;
      }

      // Looked up from the root, not from commentMessageContainer. The message view only needs to
      // exist somewhere under the root.
      id = R.id.commentMessageTextView;
      BetterTextView commentMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentMessageTextView == null) {
        break missingId;
      }

      id = R.id.commentRowIsEditedTextView;
      MaterialTextView commentRowIsEditedTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentRowIsEditedTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all six
      // lookups have already succeeded.
      return new RowCommentBinding((FrameLayout) rootView, commentCreatedAtTextView,
          commentCreatorNameTextView, commentCreatorThumbnailView, commentMessageContainer,
          commentMessageTextView, commentRowIsEditedTextView);
    }
    // For a missing edited marker, the message ends with
    // "app.quanonex.church:id/commentRowIsEditedTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
