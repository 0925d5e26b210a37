/*
 * Wraps the row_post_like layout in typed view references. inflate builds the tree unattached,
 * optionally adds it to the parent, and passes the root to bind. bind treats the root as the like
 * container, finds four required children by id in order, and casts each to its expected class.
 * The first missing child ends the labeled block and produces a NullPointerException with that
 * view's resource name. Otherwise the private constructor stores the views in final fields, and
 * getRoot returns the root.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.media.ThumbnailView;

/** A view binding for the {@code row_post_like} layout. */
public final class RowPostLikeBinding implements ViewBinding {
  /**
   * rootView and rowPostLikeContainer are the same object, since bind passes the cast root for
   * both.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout rowPostLikeContainer;

  @NonNull public final TextView rowPostLikeFunctionsView;

  @NonNull public final androidx.appcompat.widget.AppCompatImageView rowPostLikeImageView;

  @NonNull public final TextView rowPostLikeNameTextView;

  @NonNull public final ThumbnailView rowPostLikeUserThumbnailView;

  /**
   * Called only from bind, after every child lookup succeeded.
   */
  private RowPostLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rowPostLikeContainer, @NonNull TextView rowPostLikeFunctionsView,
      @NonNull androidx.appcompat.widget.AppCompatImageView rowPostLikeImageView,
      @NonNull TextView rowPostLikeNameTextView,
      @NonNull ThumbnailView rowPostLikeUserThumbnailView) {
    this.rootView = rootView;
    this.rowPostLikeContainer = rowPostLikeContainer;
    this.rowPostLikeFunctionsView = rowPostLikeFunctionsView;
    this.rowPostLikeImageView = rowPostLikeImageView;
    this.rowPostLikeNameTextView = rowPostLikeNameTextView;
    this.rowPostLikeUserThumbnailView = rowPostLikeUserThumbnailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPostLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPostLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so the returned root stays the inflated layout,
    // and the parent only provides layout parameters. attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.row_post_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPostLikeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // A root of any class other than ConstraintLayout throws ClassCastException before the id
      // checks.
      ConstraintLayout rowPostLikeContainer = (ConstraintLayout) rootView;

      // Lookups run in the order functions, image, name, thumbnail. If two views are missing, only
      // the earlier one in this order is reported.
      id = R.id.row_post_like_functionsView;
      TextView rowPostLikeFunctionsView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowPostLikeFunctionsView == null) {
        break missingId;
      }

      id = R.id.row_post_like_imageView;
      androidx.appcompat.widget.AppCompatImageView rowPostLikeImageView = (androidx.appcompat.widget.AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rowPostLikeImageView == null) {
        break missingId;
      }

      id = R.id.row_post_like_nameTextView;
      TextView rowPostLikeNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rowPostLikeNameTextView == null) {
        break missingId;
      }

      id = R.id.row_post_like_userThumbnailView;
      // The cast comes before the null check, which works because casting null succeeds. A view of
      // the wrong class with this id throws ClassCastException instead of reaching the break.
      ThumbnailView rowPostLikeUserThumbnailView = (ThumbnailView) ViewBindings.findChildViewById(rootView, id);
      if (rowPostLikeUserThumbnailView == null) {
        break missingId;
      }

      return new RowPostLikeBinding((ConstraintLayout) rootView, rowPostLikeContainer,
          rowPostLikeFunctionsView, rowPostLikeImageView, rowPostLikeNameTextView,
          rowPostLikeUserThumbnailView);
    }
    // Only a break reaches here, with id still set to the failed lookup. That id becomes its full
    // resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
