/*
 * Binds the post_likes_sheet layout, whose root is a RoundedCornersView that is also exposed as
 * postLikesSheetCardView, and looks up its one required child, a BetterRecyclerView, by ID.
 * inflate builds the tree and defers to bind, which throws a NullPointerException naming the ID if
 * the recycler view is missing.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.RoundedCornersView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

public final class PostLikesSheetBinding implements ViewBinding {
  /**
   * Same object as postLikesSheetCardView.
   */
  private final RoundedCornersView rootView;

  public final RoundedCornersView postLikesSheetCardView;

  public final BetterRecyclerView postLikesSheetRecyclerView;

  private PostLikesSheetBinding(@NonNull RoundedCornersView rootView,
      @NonNull RoundedCornersView postLikesSheetCardView,
      @NonNull BetterRecyclerView postLikesSheetRecyclerView) {
    this.rootView = rootView;
    this.postLikesSheetCardView = postLikesSheetCardView;
    this.postLikesSheetRecyclerView = postLikesSheetRecyclerView;
  }

  @Override
  @NonNull
  public RoundedCornersView getRoot() {
    return rootView;
  }

  @NonNull
  public static PostLikesSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostLikesSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the RoundedCornersView root, not parent; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.post_likes_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostLikesSheetBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the ID of the missing view.
    int id;
    missingId: {
      // The root cast runs first, so a root of another type throws ClassCastException before the
      // lookup.
      RoundedCornersView postLikesSheetCardView = (RoundedCornersView) rootView;

      id = R.id.postLikesSheetRecyclerView;
      BetterRecyclerView postLikesSheetRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (postLikesSheetRecyclerView == null) {
        break missingId;
      }

      return new PostLikesSheetBinding((RoundedCornersView) rootView, postLikesSheetCardView,
          postLikesSheetRecyclerView);
    }
    // Reached only when the single lookup returned null, so id is always
    // R.id.postLikesSheetRecyclerView here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
