/*
 * Gives typed access to the views of the outlined text field layout. Callers either inflate the
 * layout through one of the two inflate methods, which both end in bind, or call bind on a view
 * hierarchy they already have. bind resolves each required child by id and returns an instance
 * whose public fields hold those views. The instance keeps no other state, and a hierarchy missing
 * any required id fails inside bind rather than later.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterEditText;

import com.google.android.material.textfield.TextInputLayout;

public final class TextFieldOutlinedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout button;

  @NonNull
  public final BetterEditText editText;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final TextInputLayout textInputLayout;

  private TextFieldOutlinedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout button, @NonNull BetterEditText editText,
      @NonNull AppCompatImageButton imageButton, @NonNull TextInputLayout textInputLayout) {
    this.rootView = rootView;
    this.button = button;
    this.editText = editText;
    this.imageButton = imageButton;
    this.textInputLayout = textInputLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextFieldOutlinedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextFieldOutlinedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply parent's layout params while still
    // returning the layout's own root. Attaching inside inflate would return parent instead, and
    // bind would then search from the wrong view.
    View root = inflater.inflate(R.layout.text_field_outlined, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFieldOutlinedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes its id before searching, so a break leaves id naming the first missing
    // child, and later children are not searched. Example: if the edit text is absent, id holds
    // R.id.editText and the message ends with its full resource name in package:type/entry form.
    missingId: {
      id = R.id.button;
      FrameLayout button = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.editText;
      BetterEditText editText = (BetterEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.imageButton;
      AppCompatImageButton imageButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.textInputLayout;
      TextInputLayout textInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      return new TextFieldOutlinedBinding((ConstraintLayout) rootView, button, editText, imageButton,
          textInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
