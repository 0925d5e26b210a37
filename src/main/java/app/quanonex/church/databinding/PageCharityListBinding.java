/*
 * Holds direct references to each view of the page_charity_list layout that has an ID, so callers
 * can reach the balance card, the charity list, the loading and empty-state views and the refresh
 * layout without repeated lookups. Both inflate paths create the view tree and then hand its root
 * to bind. bind looks up each view once, in the same order as the fields, and stops at the first
 * one that is absent. The private constructor only stores what bind found, so every public field
 * of a returned binding is non-null and never reassigned.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.media.ThumbnailView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class PageCharityListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView balanceCardView;

  @NonNull
  public final FrameLayout balanceContainer;

  @NonNull
  public final ProgressBar charitiesActivityIndicator;

  @NonNull
  public final View charityListFakeToolbarForElevation;

  @NonNull
  public final BetterNestedScrollView charityListNestedScrollView;

  /**
   * Not looked up by ID: bind assigns the cast root itself here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout charityListPageContainer;

  @NonNull
  public final MaterialTextView charityPageBalanceDescriptionTextView;

  @NonNull
  public final MaterialTextView charityPageBalanceTextView;

  @NonNull
  public final MaterialButton charityPageBalanceTopUpButton;

  @NonNull
  public final ThumbnailView charityPageUserThumbnailView;

  @NonNull
  public final BetterRecyclerView charityRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeToRefreshCharitiesLayout;

  @NonNull
  public final FrameLayout zeroCharitiesContainer;

  @NonNull
  public final MaterialTextView zeroCharitiesTextView;

  /**
   * Private so the only way in is through bind, which has already checked each argument for null
   * before it gets here.
   */
  private PageCharityListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView balanceCardView, @NonNull FrameLayout balanceContainer,
      @NonNull ProgressBar charitiesActivityIndicator,
      @NonNull View charityListFakeToolbarForElevation,
      @NonNull BetterNestedScrollView charityListNestedScrollView,
      @NonNull ConstraintLayout charityListPageContainer,
      @NonNull MaterialTextView charityPageBalanceDescriptionTextView,
      @NonNull MaterialTextView charityPageBalanceTextView,
      @NonNull MaterialButton charityPageBalanceTopUpButton,
      @NonNull ThumbnailView charityPageUserThumbnailView,
      @NonNull BetterRecyclerView charityRecyclerView,
      @NonNull SwipeRefreshLayout swipeToRefreshCharitiesLayout,
      @NonNull FrameLayout zeroCharitiesContainer, @NonNull MaterialTextView zeroCharitiesTextView) {
    this.rootView = rootView;
    this.balanceCardView = balanceCardView;
    this.balanceContainer = balanceContainer;
    this.charitiesActivityIndicator = charitiesActivityIndicator;
    this.charityListFakeToolbarForElevation = charityListFakeToolbarForElevation;
    this.charityListNestedScrollView = charityListNestedScrollView;
    this.charityListPageContainer = charityListPageContainer;
    this.charityPageBalanceDescriptionTextView = charityPageBalanceDescriptionTextView;
    this.charityPageBalanceTextView = charityPageBalanceTextView;
    this.charityPageBalanceTopUpButton = charityPageBalanceTopUpButton;
    this.charityPageUserThumbnailView = charityPageUserThumbnailView;
    this.charityRecyclerView = charityRecyclerView;
    this.swipeToRefreshCharitiesLayout = swipeToRefreshCharitiesLayout;
    this.zeroCharitiesContainer = zeroCharitiesContainer;
    this.zeroCharitiesTextView = zeroCharitiesTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageCharityListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached, so
    // the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageCharityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so LayoutInflater can still build layout params
    // suited to that parent, while the add is done by hand below. With attach true the inflater
    // would return the parent instead of the layout root, and bind would then work from the wrong
    // view.
    View root = inflater.inflate(R.layout.page_charity_list, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if bind then throws, the view is already in the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageCharityListBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up, so that after a break it names the one that was
    // not found.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with break,
    // skipping the constructor call. The normal exit is the return at the end of the block.
    missingId: {
      id = R.id.balance_card_view;
      // findChildViewById is generic, so its result is cast to CardView on assignment. A view with
      // this ID but a different class throws ClassCastException here rather than producing null.
      CardView balanceCardView = ViewBindings.findChildViewById(rootView, R.id.balance_card_view);
      if (balanceCardView == null) {
        break missingId;
      }

      id = R.id.balance_container;
      FrameLayout balanceContainer = ViewBindings.findChildViewById(rootView, R.id.balance_container);
      if (balanceContainer == null) {
        break missingId;
      }

      id = R.id.charities_activity_indicator;
      ProgressBar charitiesActivityIndicator = ViewBindings.findChildViewById(rootView, R.id.charities_activity_indicator);
      if (charitiesActivityIndicator == null) {
        break missingId;
      }

      id = R.id.charity_list_fake_toolbar_for_elevation;
      View charityListFakeToolbarForElevation = ViewBindings.findChildViewById(rootView, R.id.charity_list_fake_toolbar_for_elevation);
      if (charityListFakeToolbarForElevation == null) {
        break missingId;
      }

      id = R.id.charity_list_nested_scroll_view;
      BetterNestedScrollView charityListNestedScrollView = ViewBindings.findChildViewById(rootView, R.id.charity_list_nested_scroll_view);
      if (charityListNestedScrollView == null) {
        break missingId;
      }

      // This cast happens after the first five lookups, so a missing earlier view is reported
      // before a root of the wrong type could throw ClassCastException.
      ConstraintLayout charityListPageContainer = (ConstraintLayout) rootView;

      id = R.id.charity_page_balance_description_text_view;
      MaterialTextView charityPageBalanceDescriptionTextView = ViewBindings.findChildViewById(rootView, R.id.charity_page_balance_description_text_view);
      if (charityPageBalanceDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.charity_page_balance_text_view;
      MaterialTextView charityPageBalanceTextView = ViewBindings.findChildViewById(rootView, R.id.charity_page_balance_text_view);
      if (charityPageBalanceTextView == null) {
        break missingId;
      }

      id = R.id.charity_page_balance_top_up_button;
      MaterialButton charityPageBalanceTopUpButton = ViewBindings.findChildViewById(rootView, R.id.charity_page_balance_top_up_button);
      if (charityPageBalanceTopUpButton == null) {
        break missingId;
      }

      id = R.id.charity_page_user_thumbnail_view;
      ThumbnailView charityPageUserThumbnailView = ViewBindings.findChildViewById(rootView, R.id.charity_page_user_thumbnail_view);
      if (charityPageUserThumbnailView == null) {
        break missingId;
      }

      id = R.id.charity_recycler_view;
      BetterRecyclerView charityRecyclerView = ViewBindings.findChildViewById(rootView, R.id.charity_recycler_view);
      if (charityRecyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_to_refresh_charities_layout;
      SwipeRefreshLayout swipeToRefreshCharitiesLayout = ViewBindings.findChildViewById(rootView, R.id.swipe_to_refresh_charities_layout);
      if (swipeToRefreshCharitiesLayout == null) {
        break missingId;
      }

      id = R.id.zero_charities_container;
      FrameLayout zeroCharitiesContainer = ViewBindings.findChildViewById(rootView, R.id.zero_charities_container);
      if (zeroCharitiesContainer == null) {
        break missingId;
      }

      id = R.id.zero_charities_text_view;
      MaterialTextView zeroCharitiesTextView = ViewBindings.findChildViewById(rootView, R.id.zero_charities_text_view);
      if (zeroCharitiesTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The root is cast again for the private
      // field, giving the same object as charityListPageContainer.
      return new PageCharityListBinding((ConstraintLayout) rootView, balanceCardView,
              balanceContainer, charitiesActivityIndicator, charityListFakeToolbarForElevation,
              charityListNestedScrollView, charityListPageContainer,
              charityPageBalanceDescriptionTextView, charityPageBalanceTextView,
              charityPageBalanceTopUpButton, charityPageUserThumbnailView, charityRecyclerView,
              swipeToRefreshCharitiesLayout, zeroCharitiesContainer, zeroCharitiesTextView);
    }
    // Example: if charity_recycler_view is absent, id was last set to that ID before the break, so
    // getResourceName turns it into the full package:type/entry name, and the views after it are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means a layout that no longer matches this class fails when bind is called, not
    // later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
