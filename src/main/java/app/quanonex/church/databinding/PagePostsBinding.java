/*
 * Binds the page_posts layout, giving typed access to the new-posts indicator and button, the
 * posts recycler view and the swipe refresh layout. The inflate methods inflate the layout and
 * hand its root to bind. bind resolves all four views and throws a NullPointerException naming the
 * first missing one, so every field of a returned binding is set.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.button.MaterialButton;

public final class PagePostsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar newPostsActivityIndicator;

  @NonNull
  public final MaterialButton newPostsButton;

  @NonNull
  public final BetterRecyclerView postsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshPostsLayout;

  private PagePostsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar newPostsActivityIndicator, @NonNull MaterialButton newPostsButton,
      @NonNull BetterRecyclerView postsRecyclerView,
      @NonNull SwipeRefreshLayout swipeToRefreshPostsLayout) {
    this.rootView = rootView;
    this.newPostsActivityIndicator = newPostsActivityIndicator;
    this.newPostsButton = newPostsButton;
    this.postsRecyclerView = postsRecyclerView;
    this.swipeToRefreshPostsLayout = swipeToRefreshPostsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static PagePostsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagePostsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here. Attaching, if requested, happens on the next
    // lines so that the returned view stays the layout root.
    View root = inflater.inflate(R.layout.page_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagePostsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the view that was not
    // found.
    missingId: {
      id = R.id.new_posts_activity_indicator;
      ProgressBar newPostsActivityIndicator = ViewBindings.findChildViewById(rootView, R.id.new_posts_activity_indicator);
      if (newPostsActivityIndicator == null) {
        break missingId;
      }

      id = R.id.new_posts_button;
      MaterialButton newPostsButton = ViewBindings.findChildViewById(rootView, R.id.new_posts_button);
      if (newPostsButton == null) {
        break missingId;
      }

      id = R.id.posts_recycler_view;
      BetterRecyclerView postsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.posts_recycler_view);
      if (postsRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh_posts_layout;
      SwipeRefreshLayout swipeToRefreshPostsLayout = ViewBindings.findChildViewById(rootView, R.id.swipe_to_refresh_posts_layout);
      if (swipeToRefreshPostsLayout == null) {
        break missingId;
      }

      // All four lookups succeeded. The root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new PagePostsBinding((ConstraintLayout) rootView, newPostsActivityIndicator,
              newPostsButton, postsRecyclerView, swipeToRefreshPostsLayout);
    }
    // Example: when new_posts_button is missing, id was set to it just before the break, so the
    // message names that button and posts_recycler_view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
