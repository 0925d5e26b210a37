/*
 * Binds the shared_post_view layout to typed fields for a post card's creator view, delete button
 * and two texts. inflate creates the tree and hands it to bind, which casts the root to
 * ConstraintLayout first and then finds the four children by id. The first missing child ends bind
 * with a NullPointerException naming that id. The root is exposed both by getRoot and as
 * sharedPostContainer.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.post.PostCreatorView;

import com.google.android.material.textview.MaterialTextView;

public final class SharedPostViewBinding implements ViewBinding {
  /**
   * Same view as sharedPostContainer; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set by casting the root in bind, not by id lookup.
   */
  @NonNull
  public final ConstraintLayout sharedPostContainer;

  @NonNull
  public final PostCreatorView sharedPostCreatorView;

  @NonNull
  public final AppCompatImageButton sharedPostDeleteButton;

  @NonNull
  public final BetterTextView sharedPostMessageTextView;

  @NonNull
  public final MaterialTextView sharedPostShowOriginalTextView;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private SharedPostViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout sharedPostContainer,
      @NonNull PostCreatorView sharedPostCreatorView,
      @NonNull AppCompatImageButton sharedPostDeleteButton,
      @NonNull BetterTextView sharedPostMessageTextView,
      @NonNull MaterialTextView sharedPostShowOriginalTextView) {
    this.rootView = rootView;
    this.sharedPostContainer = sharedPostContainer;
    this.sharedPostCreatorView = sharedPostCreatorView;
    this.sharedPostDeleteButton = sharedPostDeleteButton;
    this.sharedPostMessageTextView = sharedPostMessageTextView;
    this.sharedPostShowOriginalTextView = sharedPostShowOriginalTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, leaving the root detached.
   */
  @NonNull
  public static SharedPostViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation uses the parent only for layout params; attaching happens through addView, which
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static SharedPostViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shared_post_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedPostViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a root that is not a ConstraintLayout fails
      // with ClassCastException rather than the missing-view message.
      ConstraintLayout sharedPostContainer = (ConstraintLayout) rootView;

      // From here each lookup sets id first, so a break always leaves id naming the view that was
      // not found. For example, a missing message view gives shared_post_message_text_view in the
      // exception.
      id = R.id.shared_post_creator_view;
      PostCreatorView sharedPostCreatorView = ViewBindings.findChildViewById(rootView, id);
      if (sharedPostCreatorView == null) {
        break missingId;
      }

      id = R.id.shared_post_delete_button;
      AppCompatImageButton sharedPostDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (sharedPostDeleteButton == null) {
        break missingId;
      }

      id = R.id.shared_post_message_text_view;
      BetterTextView sharedPostMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedPostMessageTextView == null) {
        break missingId;
      }

      id = R.id.shared_post_show_original_text_view;
      MaterialTextView sharedPostShowOriginalTextView = ViewBindings.findChildViewById(rootView, id);
      if (sharedPostShowOriginalTextView == null) {
        break missingId;
      }

      return new SharedPostViewBinding((ConstraintLayout) rootView, sharedPostContainer,
          sharedPostCreatorView, sharedPostDeleteButton, sharedPostMessageTextView,
          sharedPostShowOriginalTextView);
    }
    // Turns the failed id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
