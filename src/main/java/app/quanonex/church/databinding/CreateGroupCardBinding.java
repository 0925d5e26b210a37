/*
 * Wraps an inflated create_group_card layout, holding its ConstraintLayout root and the single
 * image view it must contain. The inflate overloads inflate the layout and delegate to bind. bind
 * either finds the image view and builds the instance or throws a NullPointerException naming the
 * missing id.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

public final class CreateGroupCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set only after bind has found it, so it is never null on a returned binding.
   */
  @NonNull
  public final AppCompatImageView discoverCreateGroupImageView;

  private CreateGroupCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView discoverCreateGroupImageView) {
    this.rootView = rootView;
    this.discoverCreateGroupImageView = discoverCreateGroupImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateGroupCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateGroupCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then calls addView itself when attachToParent is true; that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.create_group_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateGroupCardBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, the break can only happen with id equal to
    // R.id.discover_create_group_image_view, so the message always names that view.
    missingId: {
      id = R.id.discover_create_group_image_view;
      AppCompatImageView discoverCreateGroupImageView = ViewBindings.findChildViewById(rootView, id);
      if (discoverCreateGroupImageView == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view error.
      return new CreateGroupCardBinding((ConstraintLayout) rootView,
          discoverCreateGroupImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
