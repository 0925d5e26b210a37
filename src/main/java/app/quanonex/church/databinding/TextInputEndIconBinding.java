/*
 * Wraps the end icon layout, whose root is itself a CheckableImageButton, so no child lookup is
 * needed. Either inflate method ends in bind, which casts the given view and stores it in both the
 * root field and the public icon field, so the two refer to the same object.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

import com.google.android.material.internal.CheckableImageButton;

public final class TextInputEndIconBinding implements ViewBinding {
  @NonNull
  private final CheckableImageButton rootView;

  @NonNull
  public final CheckableImageButton textInputEndIcon;

  private TextInputEndIconBinding(@NonNull CheckableImageButton rootView,
      @NonNull CheckableImageButton textInputEndIcon) {
    this.rootView = rootView;
    this.textInputEndIcon = textInputEndIcon;
  }

  @Override
  @NonNull
  public CheckableImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputEndIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputEndIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_input_end_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputEndIconBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException named after the parameter, since the
    // annotation alone does not stop a null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a CheckableImageButton.
    CheckableImageButton textInputEndIcon = (CheckableImageButton) rootView;

    return new TextInputEndIconBinding((CheckableImageButton) rootView, textInputEndIcon);
  }
}
