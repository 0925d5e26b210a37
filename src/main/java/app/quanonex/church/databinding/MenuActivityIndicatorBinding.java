/*
 * Wraps the menu activity indicator layout, keeping only its root FrameLayout and looking up no
 * children, so bind cannot fail on an absent id.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quanonex.church.R;

public final class MenuActivityIndicatorBinding {
  @NonNull
  private final FrameLayout rootView;

  private MenuActivityIndicatorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuActivityIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuActivityIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root; when attachment is
    // asked for, addView does it, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.menu_activity_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuActivityIndicatorBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException naming rootView before the cast; the cast
    // then throws ClassCastException if the root is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MenuActivityIndicatorBinding((FrameLayout) rootView);
  }
}
