/*
 * Wraps the row_unapproved_section layout, whose root is a single MaterialTextView, in a view
 * holder. inflate passes the inflated root to bind, which checks for null and casts it. The one
 * public field is the root itself.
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

public final class RowUnapprovedSectionBinding implements ViewBinding {
  @NonNull
  private final MaterialTextView rootView;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final MaterialTextView unapprovedSectionRowTextView;

  private RowUnapprovedSectionBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView unapprovedSectionRowTextView) {
    this.rootView = rootView;
    this.unapprovedSectionRowTextView = unapprovedSectionRowTextView;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowUnapprovedSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowUnapprovedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_unapproved_section, parent, false);
    // parent is nullable in the signature, but a true attachToParent with a null parent throws
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowUnapprovedSectionBinding bind(@NonNull View rootView) {
    // The annotation alone does not reject null at runtime, so this check turns a null argument
    // into a NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another view type fails here with a ClassCastException.
    MaterialTextView unapprovedSectionRowTextView = (MaterialTextView) rootView;

    return new RowUnapprovedSectionBinding((MaterialTextView) rootView,
        unapprovedSectionRowTextView);
  }
}
