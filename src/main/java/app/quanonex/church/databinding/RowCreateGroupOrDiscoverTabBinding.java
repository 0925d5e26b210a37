/*
 * Binds a tab row that shows one image and one text inside a ConstraintLayout root. inflate builds
 * the tree and passes it to bind. bind looks up the image first and then the text, building the
 * holder only when both exist and otherwise throwing with the missing view's resource name. The
 * generic field names imageView and textView match the layout ids exactly.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class RowCreateGroupOrDiscoverTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final MaterialTextView textView;

  /**
   * Private. bind is the only way in and guarantees that both views are non-null.
   */
  private RowCreateGroupOrDiscoverTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCreateGroupOrDiscoverTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCreateGroupOrDiscoverTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for LayoutParams only. When attachToParent is true the view is added
    // afterwards, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.row_create_group_or_discover_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCreateGroupOrDiscoverTabBinding bind(@NonNull View rootView) {
    // Retains the id of the lookup that broke out, which the message after the block needs.
    int id;
    missingId: {
      // Searched only among the root's descendants. The id is shared by name with other layouts,
      // but lookup is confined to this tree.
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException otherwise.
      return new RowCreateGroupOrDiscoverTabBinding((ConstraintLayout) rootView, imageView,
          textView);
    }
    // A missing text view produces a message ending with "app.quanonex.church:id/textView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
