/*
 * Binds the page_fullscreen_media_view layout, exposing a zoomable TouchImageView and an ExoPlayer
 * PlayerView under a root ConstraintLayout. The inflate methods create the views and call bind.
 * bind confirms that both children exist before building the binding and throws naming the first
 * one that is missing.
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

import com.google.android.exoplayer2.ui.PlayerView;
import com.ortiz.touchview.TouchImageView;

public final class PageFullscreenMediaViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind assigns the cast root here rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TouchImageView fullscreenPageImageView;

  @NonNull
  public final PlayerView fullscreenPagePlayerView;

  private PageFullscreenMediaViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull TouchImageView fullscreenPageImageView,
      @NonNull PlayerView fullscreenPagePlayerView) {
    this.rootView = rootView;
    this.content = content;
    this.fullscreenPageImageView = fullscreenPageImageView;
    this.fullscreenPagePlayerView = fullscreenPagePlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageFullscreenMediaViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageFullscreenMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the root of the layout, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.page_fullscreen_media_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageFullscreenMediaViewBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even if both children are present.
    ConstraintLayout content = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.fullscreen_page_image_view;
      TouchImageView fullscreenPageImageView = ViewBindings.findChildViewById(rootView, R.id.fullscreen_page_image_view);
      if (fullscreenPageImageView == null) {
        break missingId;
      }

      id = R.id.fullscreen_page_player_view;
      PlayerView fullscreenPagePlayerView = ViewBindings.findChildViewById(rootView, R.id.fullscreen_page_player_view);
      if (fullscreenPagePlayerView == null) {
        break missingId;
      }

      return new PageFullscreenMediaViewBinding((ConstraintLayout) rootView, content,
              fullscreenPageImageView, fullscreenPagePlayerView);
    }
    // Runs only after a break, with id naming whichever of the two lookups returned null. The
    // image view is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
