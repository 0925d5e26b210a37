/*
 * Binds the add-charity row layout, whose FrameLayout root holds one required text view. inflate
 * builds the tree from the layout resource and hands it to bind. bind finds createCharityTextView
 * or throws a NullPointerException naming its id.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowAddCharityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView createCharityTextView;

  private RowAddCharityBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialTextView createCharityTextView) {
    this.rootView = rootView;
    this.createCharityTextView = createCharityTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAddCharityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams from the layout XML, and the caller must attach
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAddCharityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for LayoutParams but attaches only when asked. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.row_add_charity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAddCharityBinding bind(@NonNull View rootView) {
    int id;
    // A break here skips the return. The statements after the block therefore run only when the
    // text view is absent.
    missingId: {
      id = R.id.createCharityTextView;
      MaterialTextView createCharityTextView = ViewBindings.findChildViewById(rootView, id);
      if (createCharityTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new RowAddCharityBinding((FrameLayout) rootView, createCharityTextView);
    }
    // Converts the id to "package:id/createCharityTextView" form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
