/*
 * Resolves the money transfer receipt layout into typed fields: top and bottom containers, a
 * branding view, dotted and outer-circle images, an image container, a recycler view, and title
 * and thank-you text. inflate produces the view tree, and bind walks the nine ids in a fixed
 * order, failing on the first one not found. A binding therefore exists only when every field is
 * non-null. getRoot returns the root ConstraintLayout, which no public field repeats.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.ConcavedCornersView;
import app.quanonex.church.common.ui.donkey.BrandingQuanoNexView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.textview.MaterialTextView;

public final class MoneyTransferReceiptViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ConcavedCornersView type comes from the cast in bind; if a view with this id has another
   * class, bind throws ClassCastException.
   */
  @NonNull
  public final ConcavedCornersView moneyTransferReceiptBottomContainer;

  /**
   * bind fills this field from an id whose name does not follow the field's name, so searching the
   * layout for the field's name will not find that view.
   */
  @NonNull
  public final BrandingQuanoNexView moneyTransferReceiptBrandingQuanoNexView;

  @NonNull
  public final AppCompatImageView moneyTransferReceiptDottedImageView;

  @NonNull
  public final FrameLayout moneyTransferReceiptImageContainer;

  @NonNull
  public final AppCompatImageView moneyTransferReceiptOuterCircleImageView;

  /**
   * Typed as BetterRecyclerView because of the cast in bind; the binding only holds the reference
   * and sets no adapter or layout manager.
   */
  @NonNull
  public final BetterRecyclerView moneyTransferReceiptRecyclerView;

  @NonNull
  public final MaterialTextView moneyTransferReceiptThankYouTextView;

  @NonNull
  public final MaterialTextView moneyTransferReceiptTitleTextView;

  @NonNull
  public final ConcavedCornersView moneyTransferReceiptTopContainer;

  private MoneyTransferReceiptViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConcavedCornersView moneyTransferReceiptBottomContainer,
      @NonNull BrandingQuanoNexView moneyTransferReceiptBrandingQuanoNexView,
      @NonNull AppCompatImageView moneyTransferReceiptDottedImageView,
      @NonNull FrameLayout moneyTransferReceiptImageContainer,
      @NonNull AppCompatImageView moneyTransferReceiptOuterCircleImageView,
      @NonNull BetterRecyclerView moneyTransferReceiptRecyclerView,
      @NonNull MaterialTextView moneyTransferReceiptThankYouTextView,
      @NonNull MaterialTextView moneyTransferReceiptTitleTextView,
      @NonNull ConcavedCornersView moneyTransferReceiptTopContainer) {
    this.rootView = rootView;
    this.moneyTransferReceiptBottomContainer = moneyTransferReceiptBottomContainer;
    this.moneyTransferReceiptBrandingQuanoNexView = moneyTransferReceiptBrandingQuanoNexView;
    this.moneyTransferReceiptDottedImageView = moneyTransferReceiptDottedImageView;
    this.moneyTransferReceiptImageContainer = moneyTransferReceiptImageContainer;
    this.moneyTransferReceiptOuterCircleImageView = moneyTransferReceiptOuterCircleImageView;
    this.moneyTransferReceiptRecyclerView = moneyTransferReceiptRecyclerView;
    this.moneyTransferReceiptThankYouTextView = moneyTransferReceiptThankYouTextView;
    this.moneyTransferReceiptTitleTextView = moneyTransferReceiptTitleTextView;
    this.moneyTransferReceiptTopContainer = moneyTransferReceiptTopContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoneyTransferReceiptViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so nothing is attached and the caller must place getRoot in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoneyTransferReceiptViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate hands back the layout root, which bind requires; a
    // non-null parent only contributes layout params here.
    View root = inflater.inflate(R.layout.money_transfer_receipt_view, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoneyTransferReceiptViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and a null result breaks out with id still set to that
    // lookup. For example, if the recycler view is absent, the five lookups before it have
    // succeeded, id equals R.id.money_transfer_receipt_recycler_view at the break, and the three
    // lookups after it never run.
    missingId: {
      id = R.id.money_transfer_receipt_bottom_container;
      ConcavedCornersView moneyTransferReceiptBottomContainer =
          (ConcavedCornersView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptBottomContainer == null) {
        break missingId;
      }

      id = R.id.money_transfer_receipt_branding_donkey_mobile_view;
      BrandingQuanoNexView moneyTransferReceiptBrandingQuanoNexView =
          (BrandingQuanoNexView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptBrandingQuanoNexView == null) {
        break missingId;
      }

      id = R.id.money_transfer_receipt_dotted_image_view;
      AppCompatImageView moneyTransferReceiptDottedImageView =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptDottedImageView == null) {
        break missingId;
      }

      id = R.id.money_transfer_receipt_image_container;
      FrameLayout moneyTransferReceiptImageContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptImageContainer == null) {
        break missingId;
      }

      id = R.id.money_transfer_receipt_outer_circle_image_view;
      AppCompatImageView moneyTransferReceiptOuterCircleImageView =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptOuterCircleImageView == null) {
        break missingId;
      }

      id = R.id.money_transfer_receipt_recycler_view;
      BetterRecyclerView moneyTransferReceiptRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptRecyclerView == null) {
        break missingId;
      }

      id = R.id.money_transfer_receipt_thank_you_text_view;
      MaterialTextView moneyTransferReceiptThankYouTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptThankYouTextView == null) {
        break missingId;
      }

      id = R.id.money_transfer_receipt_title_text_view;
      MaterialTextView moneyTransferReceiptTitleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptTitleTextView == null) {
        break missingId;
      }

      id = R.id.money_transfer_receipt_top_container;
      ConcavedCornersView moneyTransferReceiptTopContainer =
          (ConcavedCornersView) ViewBindings.findChildViewById(rootView, id);
      if (moneyTransferReceiptTopContainer == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the root cast here throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new MoneyTransferReceiptViewBinding((ConstraintLayout) rootView,
          moneyTransferReceiptBottomContainer, moneyTransferReceiptBrandingQuanoNexView,
          moneyTransferReceiptDottedImageView, moneyTransferReceiptImageContainer,
          moneyTransferReceiptOuterCircleImageView, moneyTransferReceiptRecyclerView,
          moneyTransferReceiptThankYouTextView, moneyTransferReceiptTitleTextView,
          moneyTransferReceiptTopContainer);
    }
    // getResourceName expands the failing numeric id into its package:type/entry name, so the
    // NullPointerException message names the absent view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
