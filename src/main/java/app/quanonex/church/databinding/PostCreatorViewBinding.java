/*
 * Provides typed access to the post_creator_view layout. The inflate methods create the view tree
 * and pass it to bind, which treats the ConstraintLayout root as postCreatorContainerView, finds
 * six required descendants by ID and returns them together in a new binding. bind throws a
 * NullPointerException naming the first ID whose lookup returns null, so every field of a returned
 * binding is set.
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
import app.quanonex.church.common.ui.media.ThumbnailView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

public final class PostCreatorViewBinding implements ViewBinding {
  /**
   * Same view as postCreatorContainerView; getRoot returns it.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout postCreatorContainerView;

  public final FlexboxLayout postCreatorGroupNameAndPostedAtFlexboxLayout;

  public final MaterialTextView postCreatorPostedAtTextView;

  public final MaterialTextView postCreatorSelectGroupButtonNameTextView;

  public final MaterialTextView postCreatorTextView;

  public final ThumbnailView postCreatorThumbnailView;

  /**
   * Plain View type, so bind applies no cast to it.
   */
  public final View postCreatorUnreadBadgeView;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private PostCreatorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout postCreatorContainerView,
      @NonNull FlexboxLayout postCreatorGroupNameAndPostedAtFlexboxLayout,
      @NonNull MaterialTextView postCreatorPostedAtTextView,
      @NonNull MaterialTextView postCreatorSelectGroupButtonNameTextView,
      @NonNull MaterialTextView postCreatorTextView, @NonNull ThumbnailView postCreatorThumbnailView,
      @NonNull View postCreatorUnreadBadgeView) {
    this.rootView = rootView;
    this.postCreatorContainerView = postCreatorContainerView;
    this.postCreatorGroupNameAndPostedAtFlexboxLayout = postCreatorGroupNameAndPostedAtFlexboxLayout;
    this.postCreatorPostedAtTextView = postCreatorPostedAtTextView;
    this.postCreatorSelectGroupButtonNameTextView = postCreatorSelectGroupButtonNameTextView;
    this.postCreatorTextView = postCreatorTextView;
    this.postCreatorThumbnailView = postCreatorThumbnailView;
    this.postCreatorUnreadBadgeView = postCreatorUnreadBadgeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostCreatorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostCreatorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root; attaching, when
    // asked, happens next by hand.
    View root = inflater.inflate(R.layout.post_creator_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostCreatorViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the ID of the missing view.
    int id;
    missingId: {
      // The cast comes before the lookups, so a root of another type fails with ClassCastException
      // before any missing-view check.
      ConstraintLayout postCreatorContainerView = (ConstraintLayout) rootView;

      // Before each lookup, id is set to the ID being searched, so the exception after the block
      // names the view that was missing.
      id = R.id.postCreatorGroupNameAndPostedAtFlexboxLayout;
      // Returns null when no descendant of rootView has this ID, which ends the block through the
      // break below.
      FlexboxLayout postCreatorGroupNameAndPostedAtFlexboxLayout =
          (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (postCreatorGroupNameAndPostedAtFlexboxLayout == null) {
        break missingId;
      }

      id = R.id.postCreatorPostedAtTextView;
      MaterialTextView postCreatorPostedAtTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (postCreatorPostedAtTextView == null) {
        break missingId;
      }

      id = R.id.postCreatorSelectGroupButtonNameTextView;
      MaterialTextView postCreatorSelectGroupButtonNameTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (postCreatorSelectGroupButtonNameTextView == null) {
        break missingId;
      }

      id = R.id.postCreatorTextView;
      MaterialTextView postCreatorTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (postCreatorTextView == null) {
        break missingId;
      }

      id = R.id.postCreatorThumbnailView;
      // ThumbnailView cast: a view with this ID of another class throws ClassCastException here.
      ThumbnailView postCreatorThumbnailView = (ThumbnailView) ViewBindings.findChildViewById(rootView, id);
      if (postCreatorThumbnailView == null) {
        break missingId;
      }

      id = R.id.postCreatorUnreadBadgeView;
      View postCreatorUnreadBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (postCreatorUnreadBadgeView == null) {
        break missingId;
      }

      return new PostCreatorViewBinding((ConstraintLayout) rootView, postCreatorContainerView,
          postCreatorGroupNameAndPostedAtFlexboxLayout, postCreatorPostedAtTextView,
          postCreatorSelectGroupButtonNameTextView, postCreatorTextView, postCreatorThumbnailView,
          postCreatorUnreadBadgeView);
    }
    // Reached only by a break. For example, if postCreatorTextView is missing, the first three
    // lookups succeed, id holds R.id.postCreatorTextView, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
