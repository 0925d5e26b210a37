/*
 * Wraps the row_post_link_preview layout in typed view references. inflate builds the tree
 * unattached, optionally adds it to the parent, and hands the root to bind. bind uses the root
 * itself as the post container and resolves six required children by id in a fixed order, casting
 * each to its expected class. A null lookup breaks out of the labeled block, and a
 * NullPointerException names the first missing id. Otherwise the private constructor fills the
 * final fields, and getRoot returns the root.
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
import app.quanonex.church.linkpreview.LinkPreviewView;
import app.quanonex.church.post.PostConceptView;
import app.quanonex.church.post.PostCreatorView;
import app.quanonex.church.post.PostToolbarView;

/** A view binding for the {@code row_post_link_preview} layout. */
public final class RowPostLinkPreviewBinding implements ViewBinding {
  /**
   * rootView and postContainer refer to the same object, as bind passes the cast root for both.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout postContainer;

  @NonNull public final View rowPostButton;

  @NonNull public final PostConceptView rowPostConceptView;

  @NonNull public final PostCreatorView rowPostCreatorView;

  @NonNull public final LinkPreviewView rowPostLinkPreviewView;

  @NonNull public final BetterTextView rowPostMessageTextView;

  @NonNull public final PostToolbarView rowPostToolbarView;

  /**
   * Reached only through bind, after all six lookups returned non-null views.
   */
  private RowPostLinkPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout postContainer, @NonNull View rowPostButton,
      @NonNull PostConceptView rowPostConceptView, @NonNull PostCreatorView rowPostCreatorView,
      @NonNull LinkPreviewView rowPostLinkPreviewView,
      @NonNull BetterTextView rowPostMessageTextView,
      @NonNull PostToolbarView rowPostToolbarView) {
    this.rootView = rootView;
    this.postContainer = postContainer;
    this.rowPostButton = rowPostButton;
    this.rowPostConceptView = rowPostConceptView;
    this.rowPostCreatorView = rowPostCreatorView;
    this.rowPostLinkPreviewView = rowPostLinkPreviewView;
    this.rowPostMessageTextView = rowPostMessageTextView;
    this.rowPostToolbarView = rowPostToolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPostLinkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to resolve the root's layout attributes
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPostLinkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards means the returned view is the inflated
    // root, not the parent, which bind relies on. A true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.row_post_link_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPostLinkPreviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root doubles as the post container. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout postContainer = (ConstraintLayout) rootView;

      // id is updated before every lookup, so after a break it holds the id of the view that was
      // not found.
      id = R.id.row_post_button;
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

      // This layout has a link preview in the slot where the images-and-videos row has its media
      // view. A view with this id but of another class throws ClassCastException rather than
      // breaking.
      id = R.id.row_post_linkPreviewView;
      LinkPreviewView rowPostLinkPreviewView = (LinkPreviewView) ViewBindings.findChildViewById(rootView, id);
      if (rowPostLinkPreviewView == null) {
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

      return new RowPostLinkPreviewBinding((ConstraintLayout) rootView, postContainer,
          rowPostButton, rowPostConceptView, rowPostCreatorView, rowPostLinkPreviewView,
          rowPostMessageTextView, rowPostToolbarView);
    }
    // Only a break reaches here. For example, a layout missing row_post_toolbarView reports that
    // id's full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
