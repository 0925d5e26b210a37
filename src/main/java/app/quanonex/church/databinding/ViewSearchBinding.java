/*
 * Turns the view_search layout into a typed holder of the clear button, close button, edit text
 * and container. inflate builds the tree and passes its root to bind. bind looks up the three
 * children in order and throws, naming the first absent ID, as soon as one is missing.
 * searchViewContainer is not looked up: it is the root itself, so it and getRoot() return the same
 * ConstraintLayout.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterEditText;

public final class ViewSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton clearSearchButton;

  @NonNull
  public final AppCompatImageButton closeSearchButton;

  @NonNull
  public final BetterEditText searchEditText;

  @NonNull
  public final ConstraintLayout searchViewContainer;

  private ViewSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton clearSearchButton,
      @NonNull AppCompatImageButton closeSearchButton, @NonNull BetterEditText searchEditText,
      @NonNull ConstraintLayout searchViewContainer) {
    this.rootView = rootView;
    this.clearSearchButton = clearSearchButton;
    this.closeSearchButton = closeSearchButton;
    this.searchEditText = searchEditText;
    this.searchViewContainer = searchViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params at this point. When attachToParent is true, the
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The lookups run clear, close, then edit text. If more than one is absent, the clear button's
    // ID is the one reported first.
    missingId: {
      id = R.id.clearSearchButton;
      AppCompatImageButton clearSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchButton == null) {
        break missingId;
      }

      id = R.id.closeSearchButton;
      AppCompatImageButton closeSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (closeSearchButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      BetterEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // findChildViewById skips the root itself, so the container, which is the root, is taken by
      // casting. The cast runs after all three lookups, so a missing child is reported before a
      // wrong root type would raise ClassCastException.
      ConstraintLayout searchViewContainer = (ConstraintLayout) rootView;

      return new ViewSearchBinding((ConstraintLayout) rootView, clearSearchButton,
          closeSearchButton, searchEditText, searchViewContainer);
    }
    // getResourceName renders the failed ID as package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
