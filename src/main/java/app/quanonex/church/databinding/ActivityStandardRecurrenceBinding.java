/*
 * Turns the recurrence-choice layout into typed view references. inflate builds the view tree,
 * optionally adds it to a parent, and calls bind. bind resolves the custom-recurrence check image
 * and button, five OptionView rows (never, day, week, month, year) and their container by id. It
 * stops at the first missing one. Only a complete set is passed to the private constructor, and
 * getRoot returns the outer ConstraintLayout.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.donkey.OptionView;

public final class ActivityStandardRecurrenceBinding {
  /**
   * Private and exposed only via getRoot; holds the view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView customRecurringCheckImageView;

  /**
   * A ConstraintLayout resolved from custom_recurring_options_button, so it offers layout API
   * rather than Button API; click handling is set on it as a plain view.
   */
  @NonNull
  public final ConstraintLayout customRecurringOptionsButton;

  @NonNull
  public final OptionView everyDayOptionView;

  @NonNull
  public final OptionView everyMonthOptionView;

  @NonNull
  public final OptionView everyWeekOptionView;

  @NonNull
  public final OptionView everyYearOptionView;

  @NonNull
  public final OptionView neverOptionView;

  @NonNull
  public final LinearLayout recurringOptionsContainer;

  private ActivityStandardRecurrenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView customRecurringCheckImageView,
      @NonNull ConstraintLayout customRecurringOptionsButton,
      @NonNull OptionView everyDayOptionView, @NonNull OptionView everyMonthOptionView,
      @NonNull OptionView everyWeekOptionView, @NonNull OptionView everyYearOptionView,
      @NonNull OptionView neverOptionView, @NonNull LinearLayout recurringOptionsContainer) {
    this.rootView = rootView;
    this.customRecurringCheckImageView = customRecurringCheckImageView;
    this.customRecurringOptionsButton = customRecurringOptionsButton;
    this.everyDayOptionView = everyDayOptionView;
    this.everyMonthOptionView = everyMonthOptionView;
    this.everyWeekOptionView = everyWeekOptionView;
    this.everyYearOptionView = everyYearOptionView;
    this.neverOptionView = neverOptionView;
    this.recurringOptionsContainer = recurringOptionsContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStandardRecurrenceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStandardRecurrenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never allowed to attach; a given parent only supplies layout params. If
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_standard_recurrence, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStandardRecurrenceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Lookups follow this order, not on-screen order: with both the month row and the never row
    // missing, id stops at every_month_option_view and only it is reported.
    missingId: {
      id = R.id.custom_recurring_check_image_view;
      AppCompatImageView customRecurringCheckImageView = ViewBindings.findChildViewById(rootView, id);
      if (customRecurringCheckImageView == null) {
        break missingId;
      }

      id = R.id.custom_recurring_options_button;
      ConstraintLayout customRecurringOptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (customRecurringOptionsButton == null) {
        break missingId;
      }

      // Every id in this file is snake_case while the fields are camelCase, so a rename in the
      // layout must be matched in these R.id references.
      id = R.id.every_day_option_view;
      OptionView everyDayOptionView = ViewBindings.findChildViewById(rootView, id);
      if (everyDayOptionView == null) {
        break missingId;
      }

      id = R.id.every_month_option_view;
      OptionView everyMonthOptionView = ViewBindings.findChildViewById(rootView, id);
      if (everyMonthOptionView == null) {
        break missingId;
      }

      id = R.id.every_week_option_view;
      OptionView everyWeekOptionView = ViewBindings.findChildViewById(rootView, id);
      if (everyWeekOptionView == null) {
        break missingId;
      }

      id = R.id.every_year_option_view;
      OptionView everyYearOptionView = ViewBindings.findChildViewById(rootView, id);
      if (everyYearOptionView == null) {
        break missingId;
      }

      id = R.id.never_option_view;
      OptionView neverOptionView = ViewBindings.findChildViewById(rootView, id);
      if (neverOptionView == null) {
        break missingId;
      }

      id = R.id.recurring_options_container;
      LinearLayout recurringOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (recurringOptionsContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException once
      // all eight lookups have succeeded.
      return new ActivityStandardRecurrenceBinding((ConstraintLayout) rootView,
          customRecurringCheckImageView, customRecurringOptionsButton, everyDayOptionView,
          everyMonthOptionView, everyWeekOptionView, everyYearOptionView, neverOptionView,
          recurringOptionsContainer);
    }
    // Reached only by a break, so id is always the failing lookup; getResourceName gives its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
