/*
 * Binds the single_line_item layout, a row with a title, an image, an accessory text and two
 * divider views, to typed fields. inflate creates the row and passes it to bind, which finds all
 * six children by id in a fixed order and throws on the first one missing. Unlike the layouts
 * whose container is the root itself, singleLineItemContainer here is looked up as a child.
 * Because findChildViewById never matches the root, it is a different view from getRoot.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class SingleLineItemBinding implements ViewBinding {
  /**
   * The outer ConstraintLayout of the row, distinct from singleLineItemContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomDividerView;

  @NonNull
  public final MaterialTextView singleLineItemAccessoryTextView;

  /**
   * A ConstraintLayout nested inside the root, found by its id.
   */
  @NonNull
  public final ConstraintLayout singleLineItemContainer;

  @NonNull
  public final ImageView singleLineItemImageView;

  /**
   * Declared as a plain TextView, unlike the accessory text, which is a MaterialTextView.
   */
  @NonNull
  public final TextView singleLineItemTitleTextView;

  @NonNull
  public final View topDividerView;

  /**
   * Receives only views that bind has already found, and stores them unchanged.
   */
  private SingleLineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDividerView, @NonNull MaterialTextView singleLineItemAccessoryTextView,
      @NonNull ConstraintLayout singleLineItemContainer, @NonNull ImageView singleLineItemImageView,
      @NonNull TextView singleLineItemTitleTextView, @NonNull View topDividerView) {
    this.rootView = rootView;
    this.bottomDividerView = bottomDividerView;
    this.singleLineItemAccessoryTextView = singleLineItemAccessoryTextView;
    this.singleLineItemContainer = singleLineItemContainer;
    this.singleLineItemImageView = singleLineItemImageView;
    this.singleLineItemTitleTextView = singleLineItemTitleTextView;
    this.topDividerView = topDividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static SingleLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached, with the parent supplying only layout params. If
   * attachToParent is true, addView then adds the row, so the parent must not be null.
   */
  @NonNull
  public static SingleLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in this order: bottom divider, accessory, container, image, title, top divider. A
   * row lacking both dividers reports bottom_divider_view, because the search stops there.
   */
  @NonNull
  public static SingleLineItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_divider_view;
      View bottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerView == null) {
        break missingId;
      }

      id = R.id.single_line_item_accessory_text_view;
      MaterialTextView singleLineItemAccessoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (singleLineItemAccessoryTextView == null) {
        break missingId;
      }

      // Looked up like the other children. If the layout placed this id on the root instead, the
      // lookup would return null and bind would throw.
      id = R.id.single_line_item_container;
      ConstraintLayout singleLineItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (singleLineItemContainer == null) {
        break missingId;
      }

      id = R.id.single_line_item_image_view;
      ImageView singleLineItemImageView = ViewBindings.findChildViewById(rootView, id);
      if (singleLineItemImageView == null) {
        break missingId;
      }

      id = R.id.single_line_item_title_text_view;
      TextView singleLineItemTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (singleLineItemTitleTextView == null) {
        break missingId;
      }

      id = R.id.top_divider_view;
      View topDividerView = ViewBindings.findChildViewById(rootView, id);
      if (topDividerView == null) {
        break missingId;
      }

      // The root is cast only at this point, after all lookups have passed, so a wrong root type
      // surfaces as ClassCastException only when every child exists.
      return new SingleLineItemBinding((ConstraintLayout) rootView, bottomDividerView,
          singleLineItemAccessoryTextView, singleLineItemContainer, singleLineItemImageView,
          singleLineItemTitleTextView, topDividerView);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
