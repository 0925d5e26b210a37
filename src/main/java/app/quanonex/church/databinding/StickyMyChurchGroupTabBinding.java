/*
 * Gives typed access to the views of the sticky_my_church_group_tab layout: an image with its
 * container and placeholder, an indicator view, a badge and a title. inflate creates the tab's
 * views and passes them to bind. bind finds all six children by id and returns the holder, or
 * throws a NullPointerException naming the first id it could not resolve. The root
 * ConstraintLayout is used only for getRoot and has no separate container field.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.donkey.BadgeView;

public final class StickyMyChurchGroupTabBinding implements ViewBinding {
  /**
   * Cast from the inflated root at the end of bind and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView stickyMyChurchGroupImageView;

  /**
   * Found by id like its siblings. findChildViewById searches the root's children and their
   * descendants, so the image views inside this container are found directly from the root.
   */
  @NonNull
  public final FrameLayout stickyMyChurchGroupImageViewContainer;

  /**
   * A separate view from stickyMyChurchGroupImageView, with its own id and lookup.
   */
  @NonNull
  public final AppCompatImageView stickyMyChurchGroupImageViewPlaceHolder;

  @NonNull
  public final View stickyMyChurchGroupIndicatorView;

  /**
   * Uses the app's BadgeView type, so the layout must declare that class under this id.
   */
  @NonNull
  public final BadgeView stickyMyChurchGroupItemBadgeView;

  @NonNull
  public final TextView stickyMyChurchGroupTitleTextView;

  /**
   * Stores the seven references; bind is the only caller.
   */
  private StickyMyChurchGroupTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView stickyMyChurchGroupImageView,
      @NonNull FrameLayout stickyMyChurchGroupImageViewContainer,
      @NonNull AppCompatImageView stickyMyChurchGroupImageViewPlaceHolder,
      @NonNull View stickyMyChurchGroupIndicatorView,
      @NonNull BadgeView stickyMyChurchGroupItemBadgeView,
      @NonNull TextView stickyMyChurchGroupTitleTextView) {
    this.rootView = rootView;
    this.stickyMyChurchGroupImageView = stickyMyChurchGroupImageView;
    this.stickyMyChurchGroupImageViewContainer = stickyMyChurchGroupImageViewContainer;
    this.stickyMyChurchGroupImageViewPlaceHolder = stickyMyChurchGroupImageViewPlaceHolder;
    this.stickyMyChurchGroupIndicatorView = stickyMyChurchGroupIndicatorView;
    this.stickyMyChurchGroupItemBadgeView = stickyMyChurchGroupItemBadgeView;
    this.stickyMyChurchGroupTitleTextView = stickyMyChurchGroupTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false.
   */
  @NonNull
  public static StickyMyChurchGroupTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches the view itself; the parent supplies layout params only. With
   * attachToParent true, the view is added by addView, which requires a non-null parent.
   */
  @NonNull
  public static StickyMyChurchGroupTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sticky_my_church_group_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order written, and the first null ends the block. For example, if only the
   * badge is missing, the four earlier views are found, the title is never searched, and the error
   * names sticky_my_church_group_item_badge_view.
   */
  @NonNull
  public static StickyMyChurchGroupTabBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.sticky_my_church_group_image_view;
      AppCompatImageView stickyMyChurchGroupImageView = ViewBindings.findChildViewById(rootView, id);
      if (stickyMyChurchGroupImageView == null) {
        break missingId;
      }

      id = R.id.sticky_my_church_group_image_view_container;
      FrameLayout stickyMyChurchGroupImageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (stickyMyChurchGroupImageViewContainer == null) {
        break missingId;
      }

      id = R.id.sticky_my_church_group_image_view_place_holder;
      AppCompatImageView stickyMyChurchGroupImageViewPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (stickyMyChurchGroupImageViewPlaceHolder == null) {
        break missingId;
      }

      id = R.id.sticky_my_church_group_indicator_view;
      View stickyMyChurchGroupIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (stickyMyChurchGroupIndicatorView == null) {
        break missingId;
      }

      id = R.id.sticky_my_church_group_item_badge_view;
      BadgeView stickyMyChurchGroupItemBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (stickyMyChurchGroupItemBadgeView == null) {
        break missingId;
      }

      id = R.id.sticky_my_church_group_title_text_view;
      TextView stickyMyChurchGroupTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (stickyMyChurchGroupTitleTextView == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root of another type throws
      // ClassCastException at this point.
      return new StickyMyChurchGroupTabBinding((ConstraintLayout) rootView,
          stickyMyChurchGroupImageView, stickyMyChurchGroupImageViewContainer,
          stickyMyChurchGroupImageViewPlaceHolder, stickyMyChurchGroupIndicatorView,
          stickyMyChurchGroupItemBadgeView, stickyMyChurchGroupTitleTextView);
    }
    // id was assigned just before the failed lookup, so it identifies the missing view for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
