/*
 * Connects the event detail layout to typed references. inflate builds the tree from
 * R.layout.activity_event_detail and hands its root to bind, which searches for each required id
 * in a fixed order and throws on the first one not found. Most children are kept as the widget
 * type they are cast to. The blocking activity indicator and the four numbered dividers are
 * instead wrapped in their own binding classes, while dividerPdfsView stays a plain View. The root
 * serves as both rootView and contentCoordinator, and every field is final and set once in the
 * private constructor.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.recyclerview.BetterRecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ActivityEventDetailBinding {
  /**
   * Holds the view that bind received, cast to CoordinatorLayout; it is exposed only through
   * getRoot.
   */
  private final CoordinatorLayout rootView;

  /**
   * A nested binding that bind builds with ViewBlockingActivityIndicatorBinding.bind from the
   * child found under this id; the binding object, not the child View, is what is stored here.
   */
  public final ViewBlockingActivityIndicatorBinding blockingActivityIndicator;

  public final MaterialTextView calendarTextView;

  /**
   * Refers to the very same object as rootView, because bind assigns the root itself instead of
   * looking up a child.
   */
  public final CoordinatorLayout contentCoordinator;

  public final MaterialTextView dateTextView;

  public final ConstraintLayout dateTimeContainer;

  public final LinearLayout dateTimeLinearLayout;

  public final ConstraintLayout descriptionContainer;

  public final AppCompatImageView descriptionImageView;

  public final BetterTextView descriptionTextView;

  /**
   * Kept as a plain View, unlike dividerView1 to dividerView4, because bind stores the found view
   * as is, without wrapping it in a DividerBinding.
   */
  public final View dividerPdfsView;

  /**
   * Each of dividerView1 to dividerView4 is a DividerBinding built from the child with the
   * matching id; the binding is stored rather than the child View itself.
   */
  public final DividerBinding dividerView1;

  public final DividerBinding dividerView2;

  public final DividerBinding dividerView3;

  public final DividerBinding dividerView4;

  public final LinearLayout endDateTimeContainer;

  public final MaterialTextView endDateTimeTextView;

  public final AppCompatImageView eventDetailDateImageView;

  public final SwipeRefreshLayout eventDetailSwipeRefreshLayout;

  public final MaterialTextView fromTextView;

  public final MaterialTextView groupNameTextView;

  public final MaterialTextView isAllDayAndRecurringTextView;

  public final ConstraintLayout locationContainer;

  public final AppCompatImageView locationImageView;

  public final MaterialTextView locationTextView;

  public final BetterRecyclerView pdfRecyclerView;

  public final MaterialButton saveToCalendarButton;

  public final LinearLayout startDateTimeContainer;

  public final MaterialTextView startDateTimeTextView;

  public final MaterialTextView timeTextView;

  public final MaterialTextView titleTextView;

  public final MaterialTextView toTextView;

  /**
   * Private, so bind is the only caller; every field therefore holds a view or nested binding
   * built from a view that was found, and none is null.
   */
  private ActivityEventDetailBinding(CoordinatorLayout rootView,
      ViewBlockingActivityIndicatorBinding blockingActivityIndicator,
      MaterialTextView calendarTextView, CoordinatorLayout contentCoordinator,
      MaterialTextView dateTextView, ConstraintLayout dateTimeContainer,
      LinearLayout dateTimeLinearLayout, ConstraintLayout descriptionContainer,
      AppCompatImageView descriptionImageView, BetterTextView descriptionTextView,
      View dividerPdfsView, DividerBinding dividerView1, DividerBinding dividerView2,
      DividerBinding dividerView3, DividerBinding dividerView4,
      LinearLayout endDateTimeContainer, MaterialTextView endDateTimeTextView,
      AppCompatImageView eventDetailDateImageView,
      SwipeRefreshLayout eventDetailSwipeRefreshLayout, MaterialTextView fromTextView,
      MaterialTextView groupNameTextView, MaterialTextView isAllDayAndRecurringTextView,
      ConstraintLayout locationContainer, AppCompatImageView locationImageView,
      MaterialTextView locationTextView, BetterRecyclerView pdfRecyclerView,
      MaterialButton saveToCalendarButton, LinearLayout startDateTimeContainer,
      MaterialTextView startDateTimeTextView, MaterialTextView timeTextView,
      MaterialTextView titleTextView, MaterialTextView toTextView) {
    this.rootView = rootView;
    this.blockingActivityIndicator = blockingActivityIndicator;
    this.calendarTextView = calendarTextView;
    this.contentCoordinator = contentCoordinator;
    this.dateTextView = dateTextView;
    this.dateTimeContainer = dateTimeContainer;
    this.dateTimeLinearLayout = dateTimeLinearLayout;
    this.descriptionContainer = descriptionContainer;
    this.descriptionImageView = descriptionImageView;
    this.descriptionTextView = descriptionTextView;
    this.dividerPdfsView = dividerPdfsView;
    this.dividerView1 = dividerView1;
    this.dividerView2 = dividerView2;
    this.dividerView3 = dividerView3;
    this.dividerView4 = dividerView4;
    this.endDateTimeContainer = endDateTimeContainer;
    this.endDateTimeTextView = endDateTimeTextView;
    this.eventDetailDateImageView = eventDetailDateImageView;
    this.eventDetailSwipeRefreshLayout = eventDetailSwipeRefreshLayout;
    this.fromTextView = fromTextView;
    this.groupNameTextView = groupNameTextView;
    this.isAllDayAndRecurringTextView = isAllDayAndRecurringTextView;
    this.locationContainer = locationContainer;
    this.locationImageView = locationImageView;
    this.locationTextView = locationTextView;
    this.pdfRecyclerView = pdfRecyclerView;
    this.saveToCalendarButton = saveToCalendarButton;
    this.startDateTimeContainer = startDateTimeContainer;
    this.startDateTimeTextView = startDateTimeTextView;
    this.timeTextView = timeTextView;
    this.titleTextView = titleTextView;
    this.toTextView = toTextView;
  }

  /**
   * Returns the same object that is also held in contentCoordinator.
   */
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and the caller must place getRoot
   * into a view tree itself.
   */
  public static ActivityEventDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityEventDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching so parent only shapes the root's layout params; the explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_event_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds every required child under rootView and builds the binding; rootView must be a
   * CoordinatorLayout, or the casts throw ClassCastException.
   */
  public static ActivityEventDetailBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id gets reported: if both dateTextView and toTextView are
      // missing, the exception names dateTextView because it is checked first.
      id = R.id.blockingActivityIndicator;
      View blockingActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (blockingActivityIndicator == null) {
        break missingId;
      }
      // Wraps the found child only after the null check, so the nested bind always receives a
      // non-null view; any exception it throws propagates out of this method.
      ViewBlockingActivityIndicatorBinding binding_blockingActivityIndicator = ViewBlockingActivityIndicatorBinding.bind(blockingActivityIndicator);

      id = R.id.calendarTextView;
      MaterialTextView calendarTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (calendarTextView == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView and never returns the root itself, so the
      // root is assigned directly and can only fail by being another type.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.dateTextView;
      MaterialTextView dateTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.dateTimeContainer;
      ConstraintLayout dateTimeContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateTimeContainer == null) {
        break missingId;
      }

      id = R.id.dateTimeLinearLayout;
      LinearLayout dateTimeLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateTimeLinearLayout == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      ConstraintLayout descriptionContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.descriptionImageView;
      AppCompatImageView descriptionImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionImageView == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      BetterTextView descriptionTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.dividerPdfsView;
      // No cast and no nested binding: any view type under this id is accepted and stored as
      // found.
      View dividerPdfsView = ViewBindings.findChildViewById(rootView, id);
      if (dividerPdfsView == null) {
        break missingId;
      }

      id = R.id.dividerView1;
      View dividerView1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView1 == null) {
        break missingId;
      }
      // Each divider goes through the same two steps, a null check and then DividerBinding.bind,
      // so all four separate ids must be present even though they share one binding type.
      DividerBinding binding_dividerView1 = DividerBinding.bind(dividerView1);

      id = R.id.dividerView2;
      View dividerView2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView2 == null) {
        break missingId;
      }
      DividerBinding binding_dividerView2 = DividerBinding.bind(dividerView2);

      id = R.id.dividerView3;
      View dividerView3 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView3 == null) {
        break missingId;
      }
      DividerBinding binding_dividerView3 = DividerBinding.bind(dividerView3);

      id = R.id.dividerView4;
      View dividerView4 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView4 == null) {
        break missingId;
      }
      DividerBinding binding_dividerView4 = DividerBinding.bind(dividerView4);

      id = R.id.endDateTimeContainer;
      LinearLayout endDateTimeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (endDateTimeContainer == null) {
        break missingId;
      }

      id = R.id.endDateTimeTextView;
      MaterialTextView endDateTimeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (endDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.eventDetailDateImageView;
      AppCompatImageView eventDetailDateImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (eventDetailDateImageView == null) {
        break missingId;
      }

      id = R.id.eventDetailSwipeRefreshLayout;
      SwipeRefreshLayout eventDetailSwipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (eventDetailSwipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.fromTextView;
      MaterialTextView fromTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (fromTextView == null) {
        break missingId;
      }

      id = R.id.groupNameTextView;
      MaterialTextView groupNameTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextView == null) {
        break missingId;
      }

      id = R.id.isAllDayAndRecurringTextView;
      MaterialTextView isAllDayAndRecurringTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (isAllDayAndRecurringTextView == null) {
        break missingId;
      }

      id = R.id.locationContainer;
      ConstraintLayout locationContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.locationImageView;
      AppCompatImageView locationImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationImageView == null) {
        break missingId;
      }

      id = R.id.locationTextView;
      MaterialTextView locationTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (locationTextView == null) {
        break missingId;
      }

      id = R.id.pdfRecyclerView;
      BetterRecyclerView pdfRecyclerView = (BetterRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (pdfRecyclerView == null) {
        break missingId;
      }

      id = R.id.saveToCalendarButton;
      MaterialButton saveToCalendarButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (saveToCalendarButton == null) {
        break missingId;
      }

      id = R.id.startDateTimeContainer;
      LinearLayout startDateTimeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (startDateTimeContainer == null) {
        break missingId;
      }

      id = R.id.startDateTimeTextView;
      MaterialTextView startDateTimeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (startDateTimeTextView == null) {
        break missingId;
      }

      id = R.id.timeTextView;
      MaterialTextView timeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toTextView;
      MaterialTextView toTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (toTextView == null) {
        break missingId;
      }

      // Passes the nested bindings, not the raw views, for the indicator and the four dividers.
      // The argument order must match the constructor exactly, because many adjacent parameters
      // share a type, such as titleTextView and toTextView, and a swap would still compile.
      return new ActivityEventDetailBinding((CoordinatorLayout) rootView,
          binding_blockingActivityIndicator, calendarTextView, contentCoordinator, dateTextView,
          dateTimeContainer, dateTimeLinearLayout, descriptionContainer, descriptionImageView,
          descriptionTextView, dividerPdfsView, binding_dividerView1, binding_dividerView2,
          binding_dividerView3, binding_dividerView4, endDateTimeContainer, endDateTimeTextView,
          eventDetailDateImageView, eventDetailSwipeRefreshLayout, fromTextView, groupNameTextView,
          isAllDayAndRecurringTextView, locationContainer, locationImageView, locationTextView,
          pdfRecyclerView, saveToCalendarButton, startDateTimeContainer, startDateTimeTextView,
          timeTextView, titleTextView, toTextView);
    }
    // Reached only after a break, so id holds the missing view's id; getResourceName turns it into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a layout lacking any required view fails at binding
    // time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
