/*
 * Binds the views of the start-transaction screen layout to typed, non-null fields so callers can
 * reach them without repeated lookups. Callers either call inflate, which inflates the layout and
 * hands its root to bind, or call bind on a root view they already hold. bind looks up 23
 * descendant views by ID in a fixed order. It calls the private constructor only after every
 * lookup has succeeded, so an instance never holds a missing view. The first ID not found stops
 * the search and is reported by resource name in a NullPointerException.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;
import app.quanonex.church.main.giving.paymentMethods.PaymentMethodRecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityStartTransactionBinding {
  /**
   * Exposed only through getRoot. It is the same view object that was given to bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ProgressBar activityIndicator;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ProgressBar continueActivityIndicator;

  @NonNull
  public final FloatingActionButton continueButton;

  @NonNull
  public final MaterialTextView dividerTextView;

  @NonNull
  public final ConstraintLayout dividerView;

  @NonNull
  public final AppCompatImageView giveOnceArrowImageView;

  @NonNull
  public final ConstraintLayout giveOnceContainer;

  @NonNull
  public final MaterialTextView giveOnceDescriptionTextView;

  @NonNull
  public final FrameLayout giveOnceExpandedOverlayContainer;

  @NonNull
  public final MaterialTextView giveOnceTextView;

  /**
   * Held as a plain View, as are rightDividerView, statusBarView and topUpBalanceAndGiveButton.
   * bind stores these lookups without a cast, so no subclass check happens for them and callers
   * get only the base View API.
   */
  @NonNull
  public final View leftDividerView;

  @NonNull
  public final PaymentMethodRecyclerView paymentMethodRecyclerView;

  @NonNull
  public final View rightDividerView;

  @NonNull
  public final BetterNestedScrollView scrollView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View topUpBalanceAndGiveButton;

  @NonNull
  public final AppCompatImageView topUpBalanceAndGiveCheckBoxImageView;

  @NonNull
  public final ConstraintLayout topUpBalanceAndGiveContainer;

  @NonNull
  public final MaterialTextView topUpBalanceAndGiveDescriptionTextView;

  @NonNull
  public final MaterialTextView topUpBalanceAndGiveRecommendedTextView;

  @NonNull
  public final MaterialTextView topUpBalanceAndGiveTextView;

  /**
   * Private, so instances come only from bind, which passes only lookups it has already checked
   * for null. The arguments follow the same order as the lookups in bind.
   */
  private ActivityStartTransactionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ProgressBar activityIndicator, @NonNull ConstraintLayout container,
      @NonNull ProgressBar continueActivityIndicator, @NonNull FloatingActionButton continueButton,
      @NonNull MaterialTextView dividerTextView, @NonNull ConstraintLayout dividerView,
      @NonNull AppCompatImageView giveOnceArrowImageView,
      @NonNull ConstraintLayout giveOnceContainer,
      @NonNull MaterialTextView giveOnceDescriptionTextView,
      @NonNull FrameLayout giveOnceExpandedOverlayContainer,
      @NonNull MaterialTextView giveOnceTextView, @NonNull View leftDividerView,
      @NonNull PaymentMethodRecyclerView paymentMethodRecyclerView, @NonNull View rightDividerView,
      @NonNull BetterNestedScrollView scrollView, @NonNull View statusBarView,
      @NonNull MaterialToolbar toolbar, @NonNull View topUpBalanceAndGiveButton,
      @NonNull AppCompatImageView topUpBalanceAndGiveCheckBoxImageView,
      @NonNull ConstraintLayout topUpBalanceAndGiveContainer,
      @NonNull MaterialTextView topUpBalanceAndGiveDescriptionTextView,
      @NonNull MaterialTextView topUpBalanceAndGiveRecommendedTextView,
      @NonNull MaterialTextView topUpBalanceAndGiveTextView) {
    this.rootView = rootView;
    this.activityIndicator = activityIndicator;
    this.container = container;
    this.continueActivityIndicator = continueActivityIndicator;
    this.continueButton = continueButton;
    this.dividerTextView = dividerTextView;
    this.dividerView = dividerView;
    this.giveOnceArrowImageView = giveOnceArrowImageView;
    this.giveOnceContainer = giveOnceContainer;
    this.giveOnceDescriptionTextView = giveOnceDescriptionTextView;
    this.giveOnceExpandedOverlayContainer = giveOnceExpandedOverlayContainer;
    this.giveOnceTextView = giveOnceTextView;
    this.leftDividerView = leftDividerView;
    this.paymentMethodRecyclerView = paymentMethodRecyclerView;
    this.rightDividerView = rightDividerView;
    this.scrollView = scrollView;
    this.statusBarView = statusBarView;
    this.toolbar = toolbar;
    this.topUpBalanceAndGiveButton = topUpBalanceAndGiveButton;
    this.topUpBalanceAndGiveCheckBoxImageView = topUpBalanceAndGiveCheckBoxImageView;
    this.topUpBalanceAndGiveContainer = topUpBalanceAndGiveContainer;
    this.topUpBalanceAndGiveDescriptionTextView = topUpBalanceAndGiveDescriptionTextView;
    this.topUpBalanceAndGiveRecommendedTextView = topUpBalanceAndGiveRecommendedTextView;
    this.topUpBalanceAndGiveTextView = topUpBalanceAndGiveTextView;
  }

  /**
   * Returns the CoordinatorLayout at the top of the layout, the same object bind received.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attachment. With a null parent, LayoutInflater does not apply
   * the root's XML layout parameters, so the returned root has none from the layout.
   */
  @NonNull
  public static ActivityStartTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false, so a given parent only supplies layout parameters.
   * Attaching happens afterwards through addView when attachToParent is true. Passing true with a
   * null parent calls addView on null and throws a NullPointerException.
   */
  @NonNull
  public static ActivityStartTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_start_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as a direct bind call, so a layout
    // lacking any expected ID fails here.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and returns a binding only when
   * all are present. Each step stores its ID in id before searching, so when a null result breaks
   * out of the labeled block, id names the view that was missing. The first missing view in this
   * order is the one reported, even if later ones are missing too. A view found with the wrong
   * class fails its cast with a ClassCastException instead.
   */
  @NonNull
  public static ActivityStartTransactionBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it stays in scope after a break, where the error
    // message needs it.
    int id;
    // Labeled block used as the single exit for every failed lookup: break skips the return and
    // lands on the error path after the block.
    missingId: {
      id = R.id.activity_indicator;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. The result is cast straight to the expected widget class.
      ProgressBar activityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (activityIndicator == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.continue_activity_indicator;
      ProgressBar continueActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (continueActivityIndicator == null) {
        break missingId;
      }

      id = R.id.continue_button;
      FloatingActionButton continueButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.divider_text_view;
      MaterialTextView dividerTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (dividerTextView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      ConstraintLayout dividerView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.give_once_arrow_image_view;
      AppCompatImageView giveOnceArrowImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (giveOnceArrowImageView == null) {
        break missingId;
      }

      id = R.id.give_once_container;
      ConstraintLayout giveOnceContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (giveOnceContainer == null) {
        break missingId;
      }

      id = R.id.give_once_description_text_view;
      MaterialTextView giveOnceDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (giveOnceDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.give_once_expanded_overlay_container;
      FrameLayout giveOnceExpandedOverlayContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (giveOnceExpandedOverlayContainer == null) {
        break missingId;
      }

      id = R.id.give_once_text_view;
      MaterialTextView giveOnceTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (giveOnceTextView == null) {
        break missingId;
      }

      id = R.id.left_divider_view;
      View leftDividerView = ViewBindings.findChildViewById(rootView, id);
      if (leftDividerView == null) {
        break missingId;
      }

      id = R.id.payment_method_recycler_view;
      PaymentMethodRecyclerView paymentMethodRecyclerView = (PaymentMethodRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodRecyclerView == null) {
        break missingId;
      }

      id = R.id.right_divider_view;
      View rightDividerView = ViewBindings.findChildViewById(rootView, id);
      if (rightDividerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      BetterNestedScrollView scrollView = (BetterNestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_up_balance_and_give_button;
      View topUpBalanceAndGiveButton = ViewBindings.findChildViewById(rootView, id);
      if (topUpBalanceAndGiveButton == null) {
        break missingId;
      }

      id = R.id.top_up_balance_and_give_check_box_image_view;
      AppCompatImageView topUpBalanceAndGiveCheckBoxImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (topUpBalanceAndGiveCheckBoxImageView == null) {
        break missingId;
      }

      id = R.id.top_up_balance_and_give_container;
      ConstraintLayout topUpBalanceAndGiveContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (topUpBalanceAndGiveContainer == null) {
        break missingId;
      }

      id = R.id.top_up_balance_and_give_description_text_view;
      MaterialTextView topUpBalanceAndGiveDescriptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (topUpBalanceAndGiveDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.top_up_balance_and_give_recommended_text_view;
      MaterialTextView topUpBalanceAndGiveRecommendedTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (topUpBalanceAndGiveRecommendedTextView == null) {
        break missingId;
      }

      id = R.id.top_up_balance_and_give_text_view;
      MaterialTextView topUpBalanceAndGiveTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (topUpBalanceAndGiveTextView == null) {
        break missingId;
      }

      // Reached only after all 23 lookups returned non-null. rootView is cast to CoordinatorLayout
      // here, so a root of any other type throws ClassCastException even when every child was
      // found.
      return new ActivityStartTransactionBinding((CoordinatorLayout) rootView, activityIndicator,
          container, continueActivityIndicator, continueButton, dividerTextView, dividerView,
          giveOnceArrowImageView, giveOnceContainer, giveOnceDescriptionTextView,
          giveOnceExpandedOverlayContainer, giveOnceTextView, leftDividerView,
          paymentMethodRecyclerView, rightDividerView, scrollView, statusBarView, toolbar,
          topUpBalanceAndGiveButton, topUpBalanceAndGiveCheckBoxImageView,
          topUpBalanceAndGiveContainer, topUpBalanceAndGiveDescriptionTextView,
          topUpBalanceAndGiveRecommendedTextView, topUpBalanceAndGiveTextView);
    }
    // Only reached through a break, with id holding the ID whose lookup came back null.
    // getResourceName gives it in package:type/entry form, so a missing continue button yields a
    // name ending in ":id/continue_button".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance. The
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
