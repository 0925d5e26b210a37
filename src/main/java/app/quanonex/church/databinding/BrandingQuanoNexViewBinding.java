/*
 * Wraps a layout that consists of a single MaterialTextView, so binding needs no descendant
 * lookups and cannot fail on a missing ID.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class BrandingQuanoNexViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  /**
   * Same object as rootView, because the root text view is also the named field.
   */
  @NonNull
  public final MaterialTextView brandingQuanoNexTextView;

  private BrandingQuanoNexViewBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView brandingQuanoNexTextView) {
    this.rootView = rootView;
    this.brandingQuanoNexTextView = brandingQuanoNexTextView;
  }

  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandingQuanoNexViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandingQuanoNexViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.branding_donkey_mobile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandingQuanoNexViewBinding bind(@NonNull View rootView) {
    // Without this check a null rootView would pass the cast unchanged and the binding would hold
    // null fields. Here it fails at once with a message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialTextView throws ClassCastException here.
    MaterialTextView brandingQuanoNexTextView = (MaterialTextView) rootView;

    return new BrandingQuanoNexViewBinding((MaterialTextView) rootView,
        brandingQuanoNexTextView);
  }
}
