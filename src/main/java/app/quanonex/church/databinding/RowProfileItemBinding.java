/*
 * Binds the row_profile_item layout, whose root is a FrameLayout, to typed fields for a key label,
 * a value, a sub-value and their container. inflate builds the view tree and delegates to bind,
 * which looks up all four children by id and throws naming the first missing one. Only a complete
 * set reaches the private constructor.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowProfileItemBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView keyTextView;

  @NonNull
  public final ConstraintLayout profileItemContainer;

  @NonNull
  public final MaterialTextView subValueTextView;

  @NonNull
  public final MaterialTextView valueTextView;

  private RowProfileItemBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView keyTextView, @NonNull ConstraintLayout profileItemContainer,
      @NonNull MaterialTextView subValueTextView, @NonNull MaterialTextView valueTextView) {
    this.rootView = rootView;
    this.keyTextView = keyTextView;
    this.profileItemContainer = profileItemContainer;
    this.subValueTextView = subValueTextView;
    this.valueTextView = valueTextView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false the caller must add getRoot() to a parent itself; when it is
   * true, parent must be non-null.
   */
  @NonNull
  public static RowProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowProfileItemBinding bind(@NonNull View rootView) {
    // A failed lookup leaves its id set and breaks out to the error below.
    int id;
    missingId: {
      id = R.id.key_text_view;
      MaterialTextView keyTextView = ViewBindings.findChildViewById(rootView, id);
      if (keyTextView == null) {
        break missingId;
      }

      id = R.id.profile_item_container;
      ConstraintLayout profileItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileItemContainer == null) {
        break missingId;
      }

      id = R.id.sub_value_text_view;
      MaterialTextView subValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (subValueTextView == null) {
        break missingId;
      }

      id = R.id.value_text_view;
      MaterialTextView valueTextView = ViewBindings.findChildViewById(rootView, id);
      if (valueTextView == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after all lookups succeed, so a root of another type
      // with all children present throws ClassCastException here.
      return new RowProfileItemBinding((FrameLayout) rootView, keyTextView, profileItemContainer,
          subValueTextView, valueTextView);
    }
    // For example, if sub_value_text_view is absent, the first two lookups succeed, id holds
    // R.id.sub_value_text_view, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
