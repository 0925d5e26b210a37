/*
 * Binds the row_tag_user layout into a holder with a name view, a functions view, an image view, a
 * thumbnail and the root container. bind casts the root as container first, then looks up the four
 * children by ID in order. The first absent child aborts construction with a NullPointerException
 * naming its ID.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.media.ThumbnailView;

public final class RowTagUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root itself, assigned by cast in bind, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView functionsView;

  @NonNull
  public final TextView nameTextView;

  /**
   * Typed as AppCompatImageView, so the view with this ID in the layout must be that class or a
   * subclass, or bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView noGroupMemberImageView;

  @NonNull
  public final ThumbnailView thumbnailView;

  private RowTagUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView functionsView,
      @NonNull TextView nameTextView, @NonNull AppCompatImageView noGroupMemberImageView,
      @NonNull ThumbnailView thumbnailView) {
    this.rootView = rootView;
    this.container = container;
    this.functionsView = functionsView;
    this.nameTextView = nameTextView;
    this.noGroupMemberImageView = noGroupMemberImageView;
    this.thumbnailView = thumbnailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTagUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTagUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_tag_user, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this throw.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTagUserBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout throws a
      // ClassCastException before any missing child can be reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in this order, so if both functionsView and thumbnailView are absent, only
      // functionsView is named.
      id = R.id.functionsView;
      TextView functionsView = ViewBindings.findChildViewById(rootView, id);
      if (functionsView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.noGroupMemberImageView;
      AppCompatImageView noGroupMemberImageView = ViewBindings.findChildViewById(rootView, id);
      if (noGroupMemberImageView == null) {
        break missingId;
      }

      id = R.id.thumbnailView;
      ThumbnailView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      // rootView and container receive the same object, once through a fresh cast and once through
      // the earlier one.
      return new RowTagUserBinding((ConstraintLayout) rootView, container, functionsView,
          nameTextView, noGroupMemberImageView, thumbnailView);
    }
    // Only reachable through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
