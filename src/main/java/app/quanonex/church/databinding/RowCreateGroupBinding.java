/*
 * Wraps a create-group row whose layout root is a CreateGroupCard and which has no child views to
 * bind. inflate builds the tree and passes it to bind. bind only checks for null and casts the
 * root, so getRoot is the single access point.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.CreateGroupCard;

public final class RowCreateGroupBinding implements ViewBinding {
  @NonNull
  private final CreateGroupCard rootView;

  private RowCreateGroupBinding(@NonNull CreateGroupCard rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CreateGroupCard getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned unattached and without LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.row_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCreateGroupBinding bind(@NonNull View rootView) {
    // Because there are no child lookups to fail, null is the only condition reported with a
    // NullPointerException. Its message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a CreateGroupCard.
    return new RowCreateGroupBinding((CreateGroupCard) rootView);
  }
}
