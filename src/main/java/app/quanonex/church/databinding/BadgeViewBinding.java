/*
 * Binds a small badge layout whose root is a FrameLayout holding one text view. bind looks up that
 * text view by ID and throws a NullPointerException naming the ID when it is absent.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class BadgeViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView badgeTextView;

  /**
   * Not a separate child: bind sets this to the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout badgeView;

  private BadgeViewBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView badgeTextView, @NonNull FrameLayout badgeView) {
    this.rootView = rootView;
    this.badgeTextView = badgeTextView;
    this.badgeView = badgeView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BadgeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.badge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.badge_text_view;
      MaterialTextView badgeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeTextView == null) {
        break missingId;
      }

      // This field needs no lookup because the badge view is the root. The cast throws
      // ClassCastException if the root is not a FrameLayout, before the same cast repeats in the
      // constructor call.
      FrameLayout badgeView = (FrameLayout) rootView;

      return new BadgeViewBinding((FrameLayout) rootView, badgeTextView, badgeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
