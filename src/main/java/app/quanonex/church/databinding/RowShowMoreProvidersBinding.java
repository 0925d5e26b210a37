/*
 * Wraps the row_show_more_providers layout, whose root is a single MaterialTextView with no other
 * exposed views. inflate passes the inflated root to bind, which checks for null and casts.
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

public final class RowShowMoreProvidersBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  /**
   * The only state is the root. Callers reach the text view through getRoot.
   */
  private RowShowMoreProvidersBinding(@NonNull MaterialTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowShowMoreProvidersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowShowMoreProvidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_show_more_providers, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowShowMoreProvidersBinding bind(@NonNull View rootView) {
    // Because @NonNull is not checked at runtime, this explicit test reports a null argument under
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MaterialTextView fails here with a ClassCastException.
    return new RowShowMoreProvidersBinding((MaterialTextView) rootView);
  }
}
