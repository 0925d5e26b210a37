/*
 * Binds a charity donation row: a title, an amount text view, and decrease and increase image
 * buttons, all inside a ConstraintLayout root. inflate builds the tree and passes it to bind. bind
 * checks the root's type first, then looks up the four child views in a fixed order. It returns
 * the holder when every view exists and otherwise throws naming the first id that was not found.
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

import com.google.android.material.textview.MaterialTextView;

public final class RowCharityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, since bind fills both from the root view.
   */
  @NonNull
  public final ConstraintLayout charityRowContainer;

  @NonNull
  public final MaterialTextView charityRowTitleTextView;

  @NonNull
  public final AppCompatImageButton decreaseAmountButton;

  @NonNull
  public final MaterialTextView donationAmountTextView;

  @NonNull
  public final AppCompatImageButton increaseAmountButton;

  /**
   * Private constructor. bind is the only caller and supplies only non-null views, so the public
   * fields can be used without null checks.
   */
  private RowCharityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout charityRowContainer,
      @NonNull MaterialTextView charityRowTitleTextView,
      @NonNull AppCompatImageButton decreaseAmountButton,
      @NonNull MaterialTextView donationAmountTextView,
      @NonNull AppCompatImageButton increaseAmountButton) {
    this.rootView = rootView;
    this.charityRowContainer = charityRowContainer;
    this.charityRowTitleTextView = charityRowTitleTextView;
    this.decreaseAmountButton = decreaseAmountButton;
    this.donationAmountTextView = donationAmountTextView;
    this.increaseAmountButton = increaseAmountButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCharityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes are not turned into LayoutParams, and the
    // caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCharityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent so LayoutParams match it, and adds the view only when
    // attachToParent is true. In that case the parent must not be null.
    View root = inflater.inflate(R.layout.row_charity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCharityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the lookups, this cast runs first. A root that is not a ConstraintLayout therefore
      // fails with ClassCastException before any missing-view check. The root is used directly
      // because the child lookup never matches the root itself.
      ConstraintLayout charityRowContainer = (ConstraintLayout) rootView;

      id = R.id.charityRowTitleTextView;
      MaterialTextView charityRowTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (charityRowTitleTextView == null) {
        break missingId;
      }

      // The decrease and increase buttons are looked up separately, and either one missing stops
      // binding.
      id = R.id.decreaseAmountButton;
      AppCompatImageButton decreaseAmountButton = ViewBindings.findChildViewById(rootView, id);
      if (decreaseAmountButton == null) {
        break missingId;
      }

      id = R.id.donationAmountTextView;
      MaterialTextView donationAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (donationAmountTextView == null) {
        break missingId;
      }

      id = R.id.increaseAmountButton;
      AppCompatImageButton increaseAmountButton = ViewBindings.findChildViewById(rootView, id);
      if (increaseAmountButton == null) {
        break missingId;
      }

      // Reached only when the title, both buttons and the amount text view were all found.
      return new RowCharityBinding((ConstraintLayout) rootView, charityRowContainer,
          charityRowTitleTextView, decreaseAmountButton, donationAmountTextView,
          increaseAmountButton);
    }
    // Builds the message from the failing id's resource name, for example
    // "app.quanonex.church:id/donationAmountTextView" when the amount view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
