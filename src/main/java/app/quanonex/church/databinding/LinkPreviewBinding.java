/*
 * Binds the link preview layout's views to typed final fields, so callers reach them without doing
 * their own lookups. Both inflate overloads end in bind. bind finds each required child by id and
 * stops at the first one that is absent, throwing with that id's resource name; otherwise it
 * builds one immutable instance. The root ConstraintLayout is returned by getRoot and is also
 * stored as linkPreviewContainer, so both refer to the same view.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;

import com.google.android.material.textview.MaterialTextView;

public final class LinkPreviewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar linkPreviewActivityIndicator;

  /**
   * Typed as plain View because bind stores the lookup result without a cast, so any view class
   * carrying this id is accepted.
   */
  @NonNull
  public final View linkPreviewButton;

  @NonNull
  public final MaterialTextView linkPreviewCanonicalUrlTextView;

  @NonNull
  public final ConstraintLayout linkPreviewContainer;

  @NonNull
  public final ImageButton linkPreviewDeleteButton;

  @NonNull
  public final BetterTextView linkPreviewDescriptionTextView;

  @NonNull
  public final AppCompatImageView linkPreviewImageView;

  @NonNull
  public final MaterialTextView linkPreviewInfoTextView;

  @NonNull
  public final ConstraintLayout linkPreviewTextContainer;

  @NonNull
  public final BetterTextView linkPreviewTitleTextView;

  private LinkPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar linkPreviewActivityIndicator, @NonNull View linkPreviewButton,
      @NonNull MaterialTextView linkPreviewCanonicalUrlTextView,
      @NonNull ConstraintLayout linkPreviewContainer, @NonNull ImageButton linkPreviewDeleteButton,
      @NonNull BetterTextView linkPreviewDescriptionTextView,
      @NonNull AppCompatImageView linkPreviewImageView,
      @NonNull MaterialTextView linkPreviewInfoTextView,
      @NonNull ConstraintLayout linkPreviewTextContainer,
      @NonNull BetterTextView linkPreviewTitleTextView) {
    this.rootView = rootView;
    this.linkPreviewActivityIndicator = linkPreviewActivityIndicator;
    this.linkPreviewButton = linkPreviewButton;
    this.linkPreviewCanonicalUrlTextView = linkPreviewCanonicalUrlTextView;
    this.linkPreviewContainer = linkPreviewContainer;
    this.linkPreviewDeleteButton = linkPreviewDeleteButton;
    this.linkPreviewDescriptionTextView = linkPreviewDescriptionTextView;
    this.linkPreviewImageView = linkPreviewImageView;
    this.linkPreviewInfoTextView = linkPreviewInfoTextView;
    this.linkPreviewTextContainer = linkPreviewTextContainer;
    this.linkPreviewTitleTextView = linkPreviewTitleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinkPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and its XML layout params have no parent
    // to resolve against; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinkPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, which is the view bind needs; a non-null parent still shapes the root's layout
    // params.
    View root = inflater.inflate(R.layout.link_preview, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinkPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the latest lookup. When a lookup returns null, the break leaves
    // this block with that id still set, and the code after the block reports it. Lookups run in
    // field order, so only the first absent view is named.
    missingId: {
      id = R.id.link_preview_activity_indicator;
      ProgressBar linkPreviewActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewActivityIndicator == null) {
        break missingId;
      }

      id = R.id.link_preview_button;
      View linkPreviewButton = ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewButton == null) {
        break missingId;
      }

      id = R.id.link_preview_canonical_url_text_view;
      MaterialTextView linkPreviewCanonicalUrlTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewCanonicalUrlTextView == null) {
        break missingId;
      }

      // The container is the root itself, not a looked-up child. If the layout root is not a
      // ConstraintLayout, this cast throws ClassCastException instead of falling through to the
      // missing-id report.
      ConstraintLayout linkPreviewContainer = (ConstraintLayout) rootView;

      id = R.id.link_preview_delete_button;
      ImageButton linkPreviewDeleteButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewDeleteButton == null) {
        break missingId;
      }

      id = R.id.link_preview_description_text_view;
      BetterTextView linkPreviewDescriptionTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.link_preview_image_view;
      AppCompatImageView linkPreviewImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewImageView == null) {
        break missingId;
      }

      id = R.id.link_preview_info_text_view;
      MaterialTextView linkPreviewInfoTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewInfoTextView == null) {
        break missingId;
      }

      id = R.id.link_preview_text_container;
      ConstraintLayout linkPreviewTextContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewTextContainer == null) {
        break missingId;
      }

      id = R.id.link_preview_title_text_view;
      BetterTextView linkPreviewTitleTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
      if (linkPreviewTitleTextView == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. Each cast above throws ClassCastException
      // if the view with the expected id has a different class.
      return new LinkPreviewBinding((ConstraintLayout) rootView, linkPreviewActivityIndicator,
          linkPreviewButton, linkPreviewCanonicalUrlTextView, linkPreviewContainer,
          linkPreviewDeleteButton, linkPreviewDescriptionTextView, linkPreviewImageView,
          linkPreviewInfoTextView, linkPreviewTextContainer, linkPreviewTitleTextView);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name, so an
    // absent delete button produces a message ending in id/link_preview_delete_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
