/*
 * Wraps the row_user_section layout, whose root is a single MaterialTextView that also serves as
 * userRowSectionTextView. bind does no child lookups. It checks the root for null, casts it, and
 * passes the same object as both root and text view, so any other root type fails with a
 * ClassCastException.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowUserSectionBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  /**
   * Same object as rootView, since the text view is the whole layout.
   */
  @NonNull
  public final MaterialTextView userRowSectionTextView;

  private RowUserSectionBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView userRowSectionTextView) {
    this.rootView = rootView;
    this.userRowSectionTextView = userRowSectionTextView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUserSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUserSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the text view itself, not the parent.
    View root = inflater.inflate(R.layout.row_user_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUserSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    MaterialTextView userRowSectionTextView = (MaterialTextView) rootView;

    return new RowUserSectionBinding((MaterialTextView) rootView, userRowSectionTextView);
  }
}
