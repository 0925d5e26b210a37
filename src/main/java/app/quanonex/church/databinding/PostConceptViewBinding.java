/*
 * Holds typed references to the views of the post_concept_view layout. inflate creates the tree,
 * bind fetches twelve descendants by ID plus the ConstraintLayout root, and the private
 * constructor stores them in final fields. The root is exposed both through getRoot and as
 * postConceptViewContainer. bind checks the views in a fixed order and stops at the first one that
 * is missing, throwing a NullPointerException that names its resource ID, so callers never see a
 * binding with null fields.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class PostConceptViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same view again as postConceptViewContainer.
   */
  private final ConstraintLayout rootView;

  public final ProgressBar postConceptActivityIndicator;

  public final ConstraintLayout postConceptActivityIndicatorView;

  public final LinearLayout postConceptButtonsContainer;

  public final AppCompatImageButton postConceptDeletePostButton;

  public final AppCompatImageButton postConceptEditPostButton;

  /**
   * Plain View: bind does no cast on it, so its widget type in the layout can change without
   * touching this class.
   */
  public final View postConceptErrorLineView;

  public final MaterialTextView postConceptErrorSubtitleTextView;

  public final MaterialTextView postConceptErrorTitleTextView;

  public final ConstraintLayout postConceptErrorView;

  public final MaterialTextView postConceptProgressExplanationTextView;

  public final ProgressBar postConceptProgressIndicator;

  public final AppCompatImageButton postConceptTryAgainButton;

  public final ConstraintLayout postConceptViewContainer;

  /**
   * Private, so every instance comes from bind, with all fourteen arguments either found by lookup
   * or produced by a cast of the root.
   */
  private PostConceptViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar postConceptActivityIndicator,
      @NonNull ConstraintLayout postConceptActivityIndicatorView,
      @NonNull LinearLayout postConceptButtonsContainer,
      @NonNull AppCompatImageButton postConceptDeletePostButton,
      @NonNull AppCompatImageButton postConceptEditPostButton,
      @NonNull View postConceptErrorLineView,
      @NonNull MaterialTextView postConceptErrorSubtitleTextView,
      @NonNull MaterialTextView postConceptErrorTitleTextView,
      @NonNull ConstraintLayout postConceptErrorView,
      @NonNull MaterialTextView postConceptProgressExplanationTextView,
      @NonNull ProgressBar postConceptProgressIndicator,
      @NonNull AppCompatImageButton postConceptTryAgainButton,
      @NonNull ConstraintLayout postConceptViewContainer) {
    this.rootView = rootView;
    this.postConceptActivityIndicator = postConceptActivityIndicator;
    this.postConceptActivityIndicatorView = postConceptActivityIndicatorView;
    this.postConceptButtonsContainer = postConceptButtonsContainer;
    this.postConceptDeletePostButton = postConceptDeletePostButton;
    this.postConceptEditPostButton = postConceptEditPostButton;
    this.postConceptErrorLineView = postConceptErrorLineView;
    this.postConceptErrorSubtitleTextView = postConceptErrorSubtitleTextView;
    this.postConceptErrorTitleTextView = postConceptErrorTitleTextView;
    this.postConceptErrorView = postConceptErrorView;
    this.postConceptProgressExplanationTextView = postConceptProgressExplanationTextView;
    this.postConceptProgressIndicator = postConceptProgressIndicator;
    this.postConceptTryAgainButton = postConceptTryAgainButton;
    this.postConceptViewContainer = postConceptViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostConceptViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created without a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostConceptViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params that fit it. attachToRoot stays
    // false so the returned view is the layout's root, which bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.post_concept_view, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent. The view is attached before bind runs, so
      // if a lookup fails the view stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostConceptViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the ID of the missing view.
    int id;
    // Leaving this block by break skips the return, so control falls through to the exception
    // below.
    missingId: {
      // id is updated before each lookup, so after a break it still holds the ID that was not
      // found. For example, if only postConceptErrorView is absent, the first eight lookups
      // succeed and the message names postConceptErrorView.
      id = R.id.postConceptActivityIndicator;
      // findChildViewById searches the descendants of rootView and returns null when nothing has
      // this ID.
      ProgressBar postConceptActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (postConceptActivityIndicator == null) {
        break missingId;
      }

      id = R.id.postConceptActivityIndicatorView;
      ConstraintLayout postConceptActivityIndicatorView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (postConceptActivityIndicatorView == null) {
        break missingId;
      }

      id = R.id.postConceptButtonsContainer;
      LinearLayout postConceptButtonsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (postConceptButtonsContainer == null) {
        break missingId;
      }

      id = R.id.postConceptDeletePostButton;
      AppCompatImageButton postConceptDeletePostButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (postConceptDeletePostButton == null) {
        break missingId;
      }

      id = R.id.postConceptEditPostButton;
      AppCompatImageButton postConceptEditPostButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (postConceptEditPostButton == null) {
        break missingId;
      }

      id = R.id.postConceptErrorLineView;
      View postConceptErrorLineView = ViewBindings.findChildViewById(rootView, id);
      if (postConceptErrorLineView == null) {
        break missingId;
      }

      id = R.id.postConceptErrorSubtitleTextView;
      MaterialTextView postConceptErrorSubtitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (postConceptErrorSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.postConceptErrorTitleTextView;
      MaterialTextView postConceptErrorTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (postConceptErrorTitleTextView == null) {
        break missingId;
      }

      id = R.id.postConceptErrorView;
      ConstraintLayout postConceptErrorView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (postConceptErrorView == null) {
        break missingId;
      }

      id = R.id.postConceptProgressExplanationTextView;
      // The cast is not checked at compile time; a view of another type with this ID raises
      // ClassCastException, not the missing-view error.
      MaterialTextView postConceptProgressExplanationTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (postConceptProgressExplanationTextView == null) {
        break missingId;
      }

      id = R.id.postConceptProgressIndicator;
      ProgressBar postConceptProgressIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (postConceptProgressIndicator == null) {
        break missingId;
      }

      id = R.id.postConceptTryAgainButton;
      AppCompatImageButton postConceptTryAgainButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (postConceptTryAgainButton == null) {
        break missingId;
      }

      // Not a lookup: this is the root itself, cast once more. It runs after every lookup, so a
      // root of the wrong type is reported only when all twelve views exist.
      ConstraintLayout postConceptViewContainer = (ConstraintLayout) rootView;

      return new PostConceptViewBinding((ConstraintLayout) rootView,
          postConceptActivityIndicator, postConceptActivityIndicatorView,
          postConceptButtonsContainer, postConceptDeletePostButton, postConceptEditPostButton,
          postConceptErrorLineView, postConceptErrorSubtitleTextView, postConceptErrorTitleTextView,
          postConceptErrorView, postConceptProgressExplanationTextView, postConceptProgressIndicator,
          postConceptTryAgainButton, postConceptViewContainer);
    }
    // getResourceName gives the readable name of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
