/*
 * Wraps the like_button layout, whose root is itself the AppCompatImageView exposed as
 * likeButtonImageView. There are no child lookups, so bind can fail only on a null root or on a
 * root of another class.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;

public final class LikeButtonBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView likeButtonImageView;

  private LikeButtonBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView likeButtonImageView) {
    this.rootView = rootView;
    this.likeButtonImageView = likeButtonImageView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.like_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeButtonBinding bind(@NonNull View rootView) {
    // Without this check a null would pass through the cast unnoticed and end up in both fields.
    // The message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and likeButtonImageView are the same object. A root of another class throws a
    // ClassCastException here.
    AppCompatImageView likeButtonImageView = (AppCompatImageView) rootView;

    return new LikeButtonBinding((AppCompatImageView) rootView, likeButtonImageView);
  }
}
