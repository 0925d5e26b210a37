/*
 * Holds typed references to every view in the post toolbar layout and builds them from a layout
 * tree. The layout has comments, create-comment and share buttons, each with an icon and a label,
 * plus a like button, three like image views, a likes row with a like-creators label, and a
 * divider. Both inflate overloads build the tree and pass it to bind. bind looks up each required
 * view by id and either builds the holder or throws an exception naming the first id it could not
 * find. Callers place the tree through getRoot and reach the individual views through the public
 * final fields.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.LikeButton;

import com.google.android.material.textview.MaterialTextView;

public final class PostToolbarViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. This is the same object as postToolbarContainer, because bind casts the
   * root view to fill both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each of the three buttons is a ConstraintLayout with its own image view and text view fields,
   * so the container and its content can be reached separately.
   */
  @NonNull
  public final ConstraintLayout postToolbarCommentsButton;

  @NonNull
  public final AppCompatImageView postToolbarCommentsImageView;

  @NonNull
  public final MaterialTextView postToolbarCommentsTextView;

  /**
   * Not looked up as a child. bind assigns the root itself here, so this field and rootView always
   * refer to one object.
   */
  @NonNull
  public final ConstraintLayout postToolbarContainer;

  @NonNull
  public final ConstraintLayout postToolbarCreateCommentButton;

  @NonNull
  public final AppCompatImageView postToolbarCreateCommentImageView;

  @NonNull
  public final MaterialTextView postToolbarCreateCommentTextView;

  @NonNull
  public final View postToolbarDivider;

  @NonNull
  public final AppCompatImageView postToolbarFirstLikeImageView;

  /**
   * LikeButton is an app view class. The view found under this id must actually be that type, or
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LikeButton postToolbarLikeButton;

  @NonNull
  public final MaterialTextView postToolbarLikeCreatorsTextView;

  /**
   * The three like image views and the like-creators label are bound by id only, like every other
   * field. Nothing here ties them to this container.
   */
  @NonNull
  public final LinearLayout postToolbarLikesContainer;

  @NonNull
  public final AppCompatImageView postToolbarSecondLikeImageView;

  @NonNull
  public final ConstraintLayout postToolbarShareButton;

  @NonNull
  public final AppCompatImageView postToolbarShareImageView;

  @NonNull
  public final MaterialTextView postToolbarShareTextView;

  @NonNull
  public final AppCompatImageView postToolbarThirdLikeImageView;

  /**
   * The constructor is private, so instances come only from bind, which passes a non-null view for
   * every parameter. The fields are final and never change afterwards.
   */
  private PostToolbarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout postToolbarCommentsButton,
      @NonNull AppCompatImageView postToolbarCommentsImageView,
      @NonNull MaterialTextView postToolbarCommentsTextView,
      @NonNull ConstraintLayout postToolbarContainer,
      @NonNull ConstraintLayout postToolbarCreateCommentButton,
      @NonNull AppCompatImageView postToolbarCreateCommentImageView,
      @NonNull MaterialTextView postToolbarCreateCommentTextView, @NonNull View postToolbarDivider,
      @NonNull AppCompatImageView postToolbarFirstLikeImageView,
      @NonNull LikeButton postToolbarLikeButton,
      @NonNull MaterialTextView postToolbarLikeCreatorsTextView,
      @NonNull LinearLayout postToolbarLikesContainer,
      @NonNull AppCompatImageView postToolbarSecondLikeImageView,
      @NonNull ConstraintLayout postToolbarShareButton,
      @NonNull AppCompatImageView postToolbarShareImageView,
      @NonNull MaterialTextView postToolbarShareTextView,
      @NonNull AppCompatImageView postToolbarThirdLikeImageView) {
    this.rootView = rootView;
    this.postToolbarCommentsButton = postToolbarCommentsButton;
    this.postToolbarCommentsImageView = postToolbarCommentsImageView;
    this.postToolbarCommentsTextView = postToolbarCommentsTextView;
    this.postToolbarContainer = postToolbarContainer;
    this.postToolbarCreateCommentButton = postToolbarCreateCommentButton;
    this.postToolbarCreateCommentImageView = postToolbarCreateCommentImageView;
    this.postToolbarCreateCommentTextView = postToolbarCreateCommentTextView;
    this.postToolbarDivider = postToolbarDivider;
    this.postToolbarFirstLikeImageView = postToolbarFirstLikeImageView;
    this.postToolbarLikeButton = postToolbarLikeButton;
    this.postToolbarLikeCreatorsTextView = postToolbarLikeCreatorsTextView;
    this.postToolbarLikesContainer = postToolbarLikesContainer;
    this.postToolbarSecondLikeImageView = postToolbarSecondLikeImageView;
    this.postToolbarShareButton = postToolbarShareButton;
    this.postToolbarShareImageView = postToolbarShareImageView;
    this.postToolbarShareTextView = postToolbarShareTextView;
    this.postToolbarThirdLikeImageView = postToolbarThirdLikeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The returned root therefore has no parent, gets no
    // LayoutParams from the XML's layout attributes, and must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater so the root's layout attributes become LayoutParams for
    // that parent type. attachToRoot stays false, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.post_toolbar_view, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostToolbarViewBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Every failed lookup breaks out of this block to the throw below, and the success path
    // returns from inside it. The code after the block therefore runs only when a view is missing,
    // and lookups run in a fixed order, so the first absent id is the one reported.
    missingId: {
      id = R.id.postToolbarCommentsButton;
      // The lookup searches the root's children, not the root itself.
      ConstraintLayout postToolbarCommentsButton = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarCommentsButton == null) {
        break missingId;
      }

      id = R.id.postToolbarCommentsImageView;
      AppCompatImageView postToolbarCommentsImageView = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarCommentsImageView == null) {
        break missingId;
      }

      id = R.id.postToolbarCommentsTextView;
      MaterialTextView postToolbarCommentsTextView = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarCommentsTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, and only after the first
      // three lookups have succeeded.
      ConstraintLayout postToolbarContainer = (ConstraintLayout) rootView;

      id = R.id.postToolbarCreateCommentButton;
      ConstraintLayout postToolbarCreateCommentButton = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarCreateCommentButton == null) {
        break missingId;
      }

      id = R.id.postToolbarCreateCommentImageView;
      AppCompatImageView postToolbarCreateCommentImageView = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarCreateCommentImageView == null) {
        break missingId;
      }

      id = R.id.postToolbarCreateCommentTextView;
      MaterialTextView postToolbarCreateCommentTextView = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarCreateCommentTextView == null) {
        break missingId;
      }

      id = R.id.postToolbarDivider;
      View postToolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarDivider == null) {
        break missingId;
      }

      id = R.id.postToolbarFirstLikeImageView;
      AppCompatImageView postToolbarFirstLikeImageView = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarFirstLikeImageView == null) {
        break missingId;
      }

      id = R.id.postToolbarLikeButton;
      LikeButton postToolbarLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarLikeButton == null) {
        break missingId;
      }

      id = R.id.postToolbarLikeCreatorsTextView;
      MaterialTextView postToolbarLikeCreatorsTextView = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarLikeCreatorsTextView == null) {
        break missingId;
      }

      id = R.id.postToolbarLikesContainer;
      LinearLayout postToolbarLikesContainer = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarLikesContainer == null) {
        break missingId;
      }

      id = R.id.postToolbarSecondLikeImageView;
      AppCompatImageView postToolbarSecondLikeImageView = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarSecondLikeImageView == null) {
        break missingId;
      }

      id = R.id.postToolbarShareButton;
      ConstraintLayout postToolbarShareButton = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarShareButton == null) {
        break missingId;
      }

      id = R.id.postToolbarShareImageView;
      AppCompatImageView postToolbarShareImageView = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarShareImageView == null) {
        break missingId;
      }

      id = R.id.postToolbarShareTextView;
      MaterialTextView postToolbarShareTextView = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarShareTextView == null) {
        break missingId;
      }

      id = R.id.postToolbarThirdLikeImageView;
      AppCompatImageView postToolbarThirdLikeImageView = ViewBindings.findChildViewById(rootView, id);
      if (postToolbarThirdLikeImageView == null) {
        break missingId;
      }

      // Reached only when all sixteen child lookups returned a view.
      return new PostToolbarViewBinding((ConstraintLayout) rootView, postToolbarCommentsButton,
          postToolbarCommentsImageView, postToolbarCommentsTextView, postToolbarContainer,
          postToolbarCreateCommentButton, postToolbarCreateCommentImageView,
          postToolbarCreateCommentTextView, postToolbarDivider, postToolbarFirstLikeImageView,
          postToolbarLikeButton, postToolbarLikeCreatorsTextView, postToolbarLikesContainer,
          postToolbarSecondLikeImageView, postToolbarShareButton, postToolbarShareImageView,
          postToolbarShareTextView, postToolbarThirdLikeImageView);
    }
    // Turns the numeric id into "package:type/entry" form. If postToolbarDivider is absent, for
    // example, the message ends with "app.quanonex.church:id/postToolbarDivider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
