/*
 * Gives typed access to the four required views of the failed money transfer layout: a container,
 * an image, and title and description text views. inflate builds the view tree and hands its root
 * to bind. bind resolves each child by id in turn and either returns a binding holding all four or
 * throws naming the first id it could not find. The root is kept separately, as a
 * ConstraintLayout, for getRoot.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;

import com.google.android.material.textview.MaterialTextView;

public final class MoneyTransferFailedViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout moneyTransferFailedContainer;

  @NonNull
  public final MaterialTextView moneyTransferFailedDescriptionTextView;

  @NonNull
  public final AppCompatImageView moneyTransferFailedImageView;

  @NonNull
  public final MaterialTextView moneyTransferFailedTitleTextView;

  private MoneyTransferFailedViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout moneyTransferFailedContainer,
      @NonNull MaterialTextView moneyTransferFailedDescriptionTextView,
      @NonNull AppCompatImageView moneyTransferFailedImageView,
      @NonNull MaterialTextView moneyTransferFailedTitleTextView) {
    this.rootView = rootView;
    this.moneyTransferFailedContainer = moneyTransferFailedContainer;
    this.moneyTransferFailedDescriptionTextView = moneyTransferFailedDescriptionTextView;
    this.moneyTransferFailedImageView = moneyTransferFailedImageView;
    this.moneyTransferFailedTitleTextView = moneyTransferFailedTitleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyTransferFailedViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches getRoot wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyTransferFailedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent shape the root's layout params while
    // keeping the returned view the layout root; attachToParent then adds it, so parent must not
    // be null in that case.
    View root = inflater.inflate(R.layout.money_transfer_failed_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyTransferFailedViewBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this labeled block with id still set to the failed lookup, so
    // control skips the return and reaches the error report below.
    missingId: {
      // The container is a separate child found by id, unlike some bindings here where the
      // container is the root view itself.
      id = R.id.money_transfer_failed_container;
      ConstraintLayout moneyTransferFailedContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferFailedContainer == null) {
        break missingId;
      }

      id = R.id.money_transfer_failed_description_text_view;
      MaterialTextView moneyTransferFailedDescriptionTextView =
          (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferFailedDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.money_transfer_failed_image_view;
      AppCompatImageView moneyTransferFailedImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferFailedImageView == null) {
        break missingId;
      }

      id = R.id.money_transfer_failed_title_text_view;
      MaterialTextView moneyTransferFailedTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferFailedTitleTextView == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of another class throws
      // ClassCastException rather than the missing-view error.
      return new MoneyTransferFailedViewBinding((ConstraintLayout) rootView,
          moneyTransferFailedContainer, moneyTransferFailedDescriptionTextView,
          moneyTransferFailedImageView, moneyTransferFailedTitleTextView);
    }
    // Converts the numeric id to its full resource name and reports it as a NullPointerException;
    // for example, an absent image view gives a message ending in
    // id/money_transfer_failed_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
