/*
 * Gives callers typed access to the required children of the fancy_detail_view layout, whose root
 * is a CoordinatorLayout. Both inflate overloads build the view tree and pass its root to bind.
 * bind searches for each child by id in a fixed order, casts it to its declared type, and hands
 * all of them with the root to the private constructor. If any id has no matching child, bind
 * stops at once and throws a NullPointerException that names that id, so it never returns a partly
 * filled binding.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.textview.MaterialTextView;

/**
 * Holds one final reference per required child plus the root, which stays private and is read
 * through getRoot.
 */
public final class FancyDetailViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as plain View, so bind applies no cast to it and any view class with this id passes.
   * The same holds for rightButtonWhiteCircleView, statusBarView and transparentOverlay.
   */
  @NonNull
  public final View backButtonWhiteCircleView;

  @NonNull
  public final CardView contentCardView;

  @NonNull
  public final MaterialTextView descriptionTextView;

  @NonNull
  public final NestedScrollView detailsNestedScrollView;

  /**
   * This and detailsNestedScrollView come from two separate ids. Only this one must be a
   * BetterNestedScrollView; the other only needs to be a NestedScrollView.
   */
  @NonNull
  public final BetterNestedScrollView nestedScrollView;

  @NonNull
  public final ImageView pictureImageView;

  @NonNull
  public final ImageView picturePlaceholderImageView;

  @NonNull
  public final View rightButtonWhiteCircleView;

  @NonNull
  public final LinearLayout statusAndToolbarContainer;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final MaterialTextView subtitleTextView;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final ConstraintLayout titlesAndDescriptionContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final MaterialTextView toolbarTitleTextView;

  @NonNull
  public final View transparentOverlay;

  /**
   * Private, so instances come only from bind, which has already rejected every null before
   * calling it.
   */
  private FancyDetailViewBinding(@NonNull CoordinatorLayout rootView,
      @NonNull View backButtonWhiteCircleView, @NonNull CardView contentCardView,
      @NonNull MaterialTextView descriptionTextView, @NonNull NestedScrollView detailsNestedScrollView,
      @NonNull BetterNestedScrollView nestedScrollView, @NonNull ImageView pictureImageView,
      @NonNull ImageView picturePlaceholderImageView, @NonNull View rightButtonWhiteCircleView,
      @NonNull LinearLayout statusAndToolbarContainer, @NonNull View statusBarView,
      @NonNull MaterialTextView subtitleTextView, @NonNull MaterialTextView titleTextView,
      @NonNull ConstraintLayout titlesAndDescriptionContainer, @NonNull Toolbar toolbar,
      @NonNull MaterialTextView toolbarTitleTextView, @NonNull View transparentOverlay) {
    this.rootView = rootView;
    this.backButtonWhiteCircleView = backButtonWhiteCircleView;
    this.contentCardView = contentCardView;
    this.descriptionTextView = descriptionTextView;
    this.detailsNestedScrollView = detailsNestedScrollView;
    this.nestedScrollView = nestedScrollView;
    this.pictureImageView = pictureImageView;
    this.picturePlaceholderImageView = picturePlaceholderImageView;
    this.rightButtonWhiteCircleView = rightButtonWhiteCircleView;
    this.statusAndToolbarContainer = statusAndToolbarContainer;
    this.statusBarView = statusBarView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.titlesAndDescriptionContainer = titlesAndDescriptionContainer;
    this.toolbar = toolbar;
    this.toolbarTitleTextView = toolbarTitleTextView;
    this.transparentOverlay = transparentOverlay;
  }

  /**
   * Returns the same object bind received, already cast to CoordinatorLayout.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attach, so the caller must add the returned root to a
   * parent.
   */
  @NonNull
  public static FancyDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FancyDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent, when given, only lets it build matching
    // layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fancy_detail_view, parent, false);
    // parent is used directly here, so passing true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing child throws even though the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout, but that cast runs only after all lookups succeed, so a
   * missing child is reported before a wrong root type.
   */
  @NonNull
  public static FancyDetailViewBinding bind(@NonNull View rootView) {
    // Holds the id being searched. An early exit leaves it at the failing id, which is how the
    // error message names the missing view.
    int id;
    // Every break skips the return and falls through to the throw after the block, so only the
    // first absent id in this order is reported.
    missingId: {
      id = R.id.backButtonWhiteCircleView;
      // Returns null when no child carries this id. In later steps, a child that has the right id
      // but a different class makes the cast throw ClassCastException instead of taking the
      // missing-view path.
      View backButtonWhiteCircleView = ViewBindings.findChildViewById(rootView, id);
      if (backButtonWhiteCircleView == null) {
        break missingId;
      }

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

      id = R.id.nestedScrollView;
      BetterNestedScrollView nestedScrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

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

      id = R.id.rightButtonWhiteCircleView;
      View rightButtonWhiteCircleView = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonWhiteCircleView == null) {
        break missingId;
      }

      id = R.id.statusAndToolbarContainer;
      LinearLayout statusAndToolbarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusAndToolbarContainer == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTextView;
      MaterialTextView toolbarTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTextView == null) {
        break missingId;
      }

      id = R.id.transparentOverlay;
      View transparentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (transparentOverlay == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view.
      return new FancyDetailViewBinding((CoordinatorLayout) rootView, backButtonWhiteCircleView,
          contentCardView, descriptionTextView, detailsNestedScrollView, nestedScrollView,
          pictureImageView, picturePlaceholderImageView, rightButtonWhiteCircleView,
          statusAndToolbarContainer, statusBarView, subtitleTextView, titleTextView,
          titlesAndDescriptionContainer, toolbar, toolbarTitleTextView, transparentOverlay);
    }
    // getResourceName yields the package-qualified name. For example, a missing contentCardView
    // leaves id at R.id.contentCardView, and the message ends in ":id/contentCardView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
