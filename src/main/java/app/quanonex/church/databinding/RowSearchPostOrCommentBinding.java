/*
 * Holds typed references to the views of the row_search_post_or_comment layout, so callers can use
 * them without repeated ID lookups. Either inflate overload inflates the layout and hands the row
 * root to bind. bind looks up five required children by ID and builds the immutable holder only
 * when every one is found. The root ConstraintLayout is exposed both through getRoot and through
 * the textView field.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;

import com.google.android.material.textview.MaterialTextView;

public final class RowSearchPostOrCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView createdAtTextView;

  @NonNull
  public final BetterTextView creatorNameTextView;

  @NonNull
  public final FrameLayout extraContentContainer;

  @NonNull
  public final MaterialTextView messageInGroupTextView;

  @NonNull
  public final BetterTextView messageTextView;

  /**
   * Despite its name, this is not a child view: bind stores the cast root here, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout textView;

  private RowSearchPostOrCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView createdAtTextView, @NonNull BetterTextView creatorNameTextView,
      @NonNull FrameLayout extraContentContainer,
      @NonNull MaterialTextView messageInGroupTextView, @NonNull BetterTextView messageTextView,
      @NonNull ConstraintLayout textView) {
    this.rootView = rootView;
    this.createdAtTextView = createdAtTextView;
    this.creatorNameTextView = creatorNameTextView;
    this.extraContentContainer = extraContentContainer;
    this.messageInGroupTextView = messageInGroupTextView;
    this.messageTextView = messageTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSearchPostOrCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the row is inflated without layout params from a parent
    // and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSearchPostOrCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false even when attaching lets the parent supply layout params while inflate
    // still returns the row root rather than the parent. The addView call below then does the
    // attaching.
    View root = inflater.inflate(R.layout.row_search_post_or_comment, parent, false);
    if (attachToParent) {
      // If attachToParent is true while parent is null, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSearchPostOrCommentBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id is assigned before every lookup, so after a break the code below the block still holds
    // the ID that failed. Lookups run in the order written, so only the first absent view is
    // reported.
    missingId: {
      id = R.id.createdAtTextView;
      MaterialTextView createdAtTextView = ViewBindings.findChildViewById(rootView, id);
      if (createdAtTextView == null) {
        break missingId;
      }

      id = R.id.creatorNameTextView;
      BetterTextView creatorNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (creatorNameTextView == null) {
        break missingId;
      }

      id = R.id.extraContentContainer;
      FrameLayout extraContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraContentContainer == null) {
        break missingId;
      }

      id = R.id.messageInGroupTextView;
      MaterialTextView messageInGroupTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageInGroupTextView == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      BetterTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, so a root of another type fails with a
      // ClassCastException instead of the missing-view message.
      ConstraintLayout textView = (ConstraintLayout) rootView;

      return new RowSearchPostOrCommentBinding((ConstraintLayout) rootView, createdAtTextView,
          creatorNameTextView, extraContentContainer, messageInGroupTextView, messageTextView,
          textView);
    }
    // Reached only through a break. getResourceName turns the int ID into the package:type/name
    // form, so a missing message view yields a message ending in id/messageTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
