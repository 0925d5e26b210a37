/*
 * Gives callers typed access to the required children of the fancy_user_detail_view layout, whose
 * root is a BetterNestedScrollView. inflate builds the tree and passes its root to bind, which
 * looks up each child by id, casts it, and builds the binding through the private constructor. The
 * first id with no matching child aborts the lookups and throws a NullPointerException naming it.
 * nestedScrollView is not looked up: it is the root itself, so that field and getRoot return the
 * same object.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Has no toolbar or status bar fields; apart from those, its children match the fancy detail
 * layout's, with the scroll view as root.
 */
public final class FancyUserDetailViewBinding {
  @NonNull
  private final BetterNestedScrollView rootView;

  @NonNull
  public final CardView contentCardView;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final NestedScrollView detailsNestedScrollView;

  /**
   * Same object as rootView, because bind assigns the cast root here rather than searching for a
   * child.
   */
  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  @NonNull
  public final ImageView pictureImageView;

  @NonNull
  public final ImageView picturePlaceholderImageView;

  @NonNull
  public final MaterialTextView subtitleTextView;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final ConstraintLayout titlesAndDescriptionContainer;

  @NonNull
  public final View transparentOverlay;

  /**
   * Private and called only from bind, after every looked-up view has been checked for null.
   */
  private FancyUserDetailViewBinding(@NonNull BetterNestedScrollView rootView,
      @NonNull CardView contentCardView, @NonNull MaterialTextView descriptionTextView,
      @NonNull NestedScrollView detailsNestedScrollView,
      @NonNull BetterNestedScrollView nestedScrollView, @NonNull ImageView pictureImageView,
      @NonNull ImageView picturePlaceholderImageView, @NonNull MaterialTextView subtitleTextView,
      @NonNull MaterialTextView titleTextView,
      @NonNull ConstraintLayout titlesAndDescriptionContainer, @NonNull View transparentOverlay) {
    this.rootView = rootView;
    this.contentCardView = contentCardView;
    this.descriptionTextView = descriptionTextView;
    this.detailsNestedScrollView = detailsNestedScrollView;
    this.nestedScrollView = nestedScrollView;
    this.pictureImageView = pictureImageView;
    this.picturePlaceholderImageView = picturePlaceholderImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.titlesAndDescriptionContainer = titlesAndDescriptionContainer;
    this.transparentOverlay = transparentOverlay;
  }

  /**
   * Returns the root cast in bind, which is identical to the nestedScrollView field.
   */
  @NonNull
  public BetterNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FancyUserDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; parent only shapes layout params. With attachToParent true,
   * parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static FancyUserDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fancy_user_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any exception from bind leaves the root already added to parent if an attach was requested.
    return bind(root);
  }

  /**
   * rootView must be a BetterNestedScrollView. The cast for nestedScrollView runs after the first
   * three lookups, so a missing contentCardView is reported before a wrong root type.
   */
  @NonNull
  public static FancyUserDetailViewBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id at the id that failed and jumps to the throw after the block.
    missingId: {
      id = R.id.contentCardView;
      CardView contentCardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (contentCardView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      MaterialTextView descriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.detailsNestedScrollView;
      NestedScrollView detailsNestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (detailsNestedScrollView == null) {
        break missingId;
      }

      // The root view itself is the nested scroll view
      BetterNestedScrollView nestedScrollView = (BetterNestedScrollView) rootView;

      // id is not changed by the root cast above, so lookups resume here with the next required
      // child.
      id = R.id.pictureImageView;
      ImageView pictureImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pictureImageView == null) {
        break missingId;
      }

      id = R.id.picturePlaceholderImageView;
      ImageView picturePlaceholderImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (picturePlaceholderImageView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      MaterialTextView subtitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.titlesAndDescriptionContainer;
      ConstraintLayout titlesAndDescriptionContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (titlesAndDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.transparentOverlay;
      View transparentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (transparentOverlay == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root is passed twice, once as rootView and
      // once as nestedScrollView.
      return new FancyUserDetailViewBinding((BetterNestedScrollView) rootView, contentCardView,
          descriptionTextView, detailsNestedScrollView, nestedScrollView, pictureImageView,
          picturePlaceholderImageView, subtitleTextView, titleTextView,
          titlesAndDescriptionContainer, transparentOverlay);
    }
    // Example: if subtitleTextView is absent, id still holds R.id.subtitleTextView, and
    // getResourceName turns it into the qualified name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
