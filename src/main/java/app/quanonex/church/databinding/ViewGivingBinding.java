/*
 * Gives typed access to the view_giving layout: an app bar with toolbar, titles and tab strip, a
 * pager, a bottom sheet with donation and fundraiser controls, and an overlay, all under one
 * CoordinatorLayout root. inflate creates the tree and passes its root to bind. bind resolves
 * twenty-six children by id, one after another, and hands them with the root to the private
 * constructor. If any id is absent, bind stops at that one and throws a NullPointerException with
 * its resource name; otherwise every field is set once and stays non-null.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.ButtonWithImage;
import app.quanonex.church.common.ui.EasyViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

/**
 * Instances exist only through bind because the constructor is private, which keeps the rule that
 * no field is ever null.
 */
public final class ViewGivingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final FrameLayout bottomSheetTopView;

  @NonNull
  public final AppCompatImageButton createFundraiserButton;

  @NonNull
  public final MaterialButton donateButton;

  @NonNull
  public final ButtonWithImage editFundraiserButton;

  /**
   * Typed as a plain View, so bind accepts any view class under this id and callers get only View
   * methods.
   */
  @NonNull
  public final View fundraiserButtonsDivider;

  @NonNull
  public final ProgressBar giveOnceActivityIndicator;

  @NonNull
  public final MaterialButton giveOnceButton;

  @NonNull
  public final MaterialTextView givingBalanceShortageTextView;

  @NonNull
  public final ConstraintLayout givingBottomSheetContainer;

  @NonNull
  public final MaterialTextView givingChooseDonateOptionTextView;

  /**
   * Set to the root itself rather than to a looked-up child, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final CoordinatorLayout givingCoordinatorLayout;

  @NonNull
  public final FrameLayout givingDonateOptionSheetOverlay;

  @NonNull
  public final ConstraintLayout givingEditFundraiserContainer;

  @NonNull
  public final AppCompatImageButton historyButton;

  @NonNull
  public final MaterialButton recurringDonationButton;

  @NonNull
  public final AppCompatImageButton shareButton;

  @NonNull
  public final MaterialButton showMoreCharitiesButton;

  @NonNull
  public final MaterialButton singleDonationButton;

  /**
   * Held as a plain View, not the FrameLayout used for the field of this name in the media gallery
   * binding, so code shared between the two screens cannot assume one type.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final ButtonWithImage stopFundraiserButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final LinearLayout titlesContainer;

  /**
   * Held as a ConstraintLayout: bind casts the view with this id to that class, so only
   * ConstraintLayout methods are available without a further cast.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final EasyViewPager viewPager;

  /**
   * Parameters follow the fields in alphabetical order by name. Several share a type, such as the
   * MaterialButton, ConstraintLayout and AppCompatImageButton ones, so swapping two of those
   * arguments in bind would still compile and silently attach the wrong views.
   */
  private ViewGivingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout bottomSheet,
      @NonNull FrameLayout bottomSheetTopView,
      @NonNull AppCompatImageButton createFundraiserButton,
      @NonNull MaterialButton donateButton, @NonNull ButtonWithImage editFundraiserButton,
      @NonNull View fundraiserButtonsDivider, @NonNull ProgressBar giveOnceActivityIndicator,
      @NonNull MaterialButton giveOnceButton,
      @NonNull MaterialTextView givingBalanceShortageTextView,
      @NonNull ConstraintLayout givingBottomSheetContainer,
      @NonNull MaterialTextView givingChooseDonateOptionTextView,
      @NonNull CoordinatorLayout givingCoordinatorLayout,
      @NonNull FrameLayout givingDonateOptionSheetOverlay,
      @NonNull ConstraintLayout givingEditFundraiserContainer,
      @NonNull AppCompatImageButton historyButton,
      @NonNull MaterialButton recurringDonationButton,
      @NonNull AppCompatImageButton shareButton,
      @NonNull MaterialButton showMoreCharitiesButton,
      @NonNull MaterialButton singleDonationButton, @NonNull View statusBarView,
      @NonNull ButtonWithImage stopFundraiserButton, @NonNull TabLayout tabLayout,
      @NonNull MaterialTextView titleTextView, @NonNull LinearLayout titlesContainer,
      @NonNull ConstraintLayout toolbar, @NonNull EasyViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomSheet = bottomSheet;
    this.bottomSheetTopView = bottomSheetTopView;
    this.createFundraiserButton = createFundraiserButton;
    this.donateButton = donateButton;
    this.editFundraiserButton = editFundraiserButton;
    this.fundraiserButtonsDivider = fundraiserButtonsDivider;
    this.giveOnceActivityIndicator = giveOnceActivityIndicator;
    this.giveOnceButton = giveOnceButton;
    this.givingBalanceShortageTextView = givingBalanceShortageTextView;
    this.givingBottomSheetContainer = givingBottomSheetContainer;
    this.givingChooseDonateOptionTextView = givingChooseDonateOptionTextView;
    this.givingCoordinatorLayout = givingCoordinatorLayout;
    this.givingDonateOptionSheetOverlay = givingDonateOptionSheetOverlay;
    this.givingEditFundraiserContainer = givingEditFundraiserContainer;
    this.historyButton = historyButton;
    this.recurringDonationButton = recurringDonationButton;
    this.shareButton = shareButton;
    this.showMoreCharitiesButton = showMoreCharitiesButton;
    this.singleDonationButton = singleDonationButton;
    this.statusBarView = statusBarView;
    this.stopFundraiserButton = stopFundraiserButton;
    this.tabLayout = tabLayout;
    this.titleTextView = titleTextView;
    this.titlesContainer = titlesContainer;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the root to parent only when asked; attachToParent true
    // requires a non-null parent because addView is called on it directly.
    View root = inflater.inflate(R.layout.view_giving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups go in the same alphabetical order as the fields, and each sets id first; the first
    // null breaks out of the labeled block with id still holding that view's id. For example, with
    // a layout lacking donateButton, the first four lookups succeed, id becomes R.id.donateButton,
    // the remaining twenty-one lookups are skipped, and the exception names donateButton.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      ConstraintLayout bottomSheet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottomSheetTopView;
      FrameLayout bottomSheetTopView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTopView == null) {
        break missingId;
      }

      id = R.id.createFundraiserButton;
      AppCompatImageButton createFundraiserButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (createFundraiserButton == null) {
        break missingId;
      }

      id = R.id.donateButton;
      MaterialButton donateButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (donateButton == null) {
        break missingId;
      }

      id = R.id.editFundraiserButton;
      ButtonWithImage editFundraiserButton = (ButtonWithImage) ViewBindings.findChildViewById(rootView, id);
      if (editFundraiserButton == null) {
        break missingId;
      }

      id = R.id.fundraiserButtonsDivider;
      // There is no cast here, matching the View field, so this lookup can fail only because the
      // id is absent.
      View fundraiserButtonsDivider = ViewBindings.findChildViewById(rootView, id);
      if (fundraiserButtonsDivider == null) {
        break missingId;
      }

      id = R.id.giveOnceActivityIndicator;
      ProgressBar giveOnceActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (giveOnceActivityIndicator == null) {
        break missingId;
      }

      id = R.id.giveOnceButton;
      MaterialButton giveOnceButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (giveOnceButton == null) {
        break missingId;
      }

      id = R.id.givingBalanceShortageTextView;
      MaterialTextView givingBalanceShortageTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingBalanceShortageTextView == null) {
        break missingId;
      }

      id = R.id.givingBottomSheetContainer;
      ConstraintLayout givingBottomSheetContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (givingBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.givingChooseDonateOptionTextView;
      MaterialTextView givingChooseDonateOptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (givingChooseDonateOptionTextView == null) {
        break missingId;
      }

      // The root needs no lookup and cannot go missing, so it is taken in its alphabetical place
      // without touching id. A root that is not a CoordinatorLayout throws ClassCastException
      // here, after the first twelve lookups have passed.
      CoordinatorLayout givingCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.givingDonateOptionSheetOverlay;
      FrameLayout givingDonateOptionSheetOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (givingDonateOptionSheetOverlay == null) {
        break missingId;
      }

      id = R.id.givingEditFundraiserContainer;
      ConstraintLayout givingEditFundraiserContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (givingEditFundraiserContainer == null) {
        break missingId;
      }

      id = R.id.historyButton;
      AppCompatImageButton historyButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.recurringDonationButton;
      MaterialButton recurringDonationButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (recurringDonationButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      AppCompatImageButton shareButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.showMoreCharitiesButton;
      MaterialButton showMoreCharitiesButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (showMoreCharitiesButton == null) {
        break missingId;
      }

      id = R.id.singleDonationButton;
      MaterialButton singleDonationButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (singleDonationButton == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.stopFundraiserButton;
      ButtonWithImage stopFundraiserButton = (ButtonWithImage) ViewBindings.findChildViewById(rootView, id);
      if (stopFundraiserButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.titlesContainer;
      LinearLayout titlesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titlesContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      EasyViewPager viewPager = (EasyViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and givingCoordinatorLayout end up as the
      // same instance. The argument order must match the constructor's parameter list exactly.
      return new ViewGivingBinding((CoordinatorLayout) rootView, appBarLayout, bottomSheet,
          bottomSheetTopView, createFundraiserButton, donateButton, editFundraiserButton,
          fundraiserButtonsDivider, giveOnceActivityIndicator, giveOnceButton,
          givingBalanceShortageTextView, givingBottomSheetContainer,
          givingChooseDonateOptionTextView, givingCoordinatorLayout,
          givingDonateOptionSheetOverlay, givingEditFundraiserContainer, historyButton,
          recurringDonationButton, shareButton, showMoreCharitiesButton, singleDonationButton,
          statusBarView, stopFundraiserButton, tabLayout, titleTextView, titlesContainer, toolbar,
          viewPager);
    }
    // This line is reached only through a break, so id holds the last id tried, which is the
    // missing one; getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
