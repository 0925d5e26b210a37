/*
 * Wraps the group admin settings layout so callers get typed, non-null references to its info
 * text, scroll container, two setting rows and warning text instead of looking each one up by ID.
 * Either inflate the layout through one of the two inflate methods, both of which end in bind, or
 * call bind directly on a view already inflated from that layout. bind stops at the first absent
 * child and throws an exception naming its ID, so a binding object exists only when every listed
 * child was found.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.SettingView;
import app.quanonex.church.common.ui.widget.BetterNestedScrollView;

import com.google.android.material.textview.MaterialTextView;

public final class ViewGroupAdminSettingsBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as a CoordinatorLayout; in this layout
   * it is the very same object as contentCoordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so there is no separate
   * coordinator child in the hierarchy to search for.
   */
  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final MaterialTextView groupAdminSettingsInfoTextView;

  @NonNull
  public final BetterNestedScrollView groupAdminSettingsNestedScrollView;

  @NonNull
  public final SettingView restrictedGroupSettingView;

  @NonNull
  public final SettingView startGroupSettingView;

  @NonNull
  public final MaterialTextView startGroupSettingWarningTextView;

  private ViewGroupAdminSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator,
      @NonNull MaterialTextView groupAdminSettingsInfoTextView,
      @NonNull BetterNestedScrollView groupAdminSettingsNestedScrollView,
      @NonNull SettingView restrictedGroupSettingView,
      @NonNull SettingView startGroupSettingView,
      @NonNull MaterialTextView startGroupSettingWarningTextView) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.groupAdminSettingsInfoTextView = groupAdminSettingsInfoTextView;
    this.groupAdminSettingsNestedScrollView = groupAdminSettingsNestedScrollView;
    this.restrictedGroupSettingView = restrictedGroupSettingView;
    this.startGroupSettingView = startGroupSettingView;
    this.startGroupSettingWarningTextView = startGroupSettingWarningTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupAdminSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so the
    // root's own layout attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupAdminSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the root is added afterwards only when
    // attachToParent is true; parent is still passed so layout parameters are created for it. If
    // attachToParent is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_group_admin_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupAdminSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // A root that is not a CoordinatorLayout fails here with ClassCastException, before any
      // child is searched.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;

      id = R.id.groupAdminSettingsInfoTextView;
      // findChildViewById returns null when no view below rootView has this ID. A view that has
      // the ID but a different class fails the implicit generic cast with ClassCastException
      // instead of reaching the null check.
      MaterialTextView groupAdminSettingsInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsInfoTextView == null) {
        break missingId;
      }

      id = R.id.groupAdminSettingsNestedScrollView;
      BetterNestedScrollView groupAdminSettingsNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (groupAdminSettingsNestedScrollView == null) {
        break missingId;
      }

      id = R.id.restrictedGroupSettingView;
      SettingView restrictedGroupSettingView = ViewBindings.findChildViewById(rootView, id);
      if (restrictedGroupSettingView == null) {
        break missingId;
      }

      id = R.id.startGroupSettingView;
      SettingView startGroupSettingView = ViewBindings.findChildViewById(rootView, id);
      if (startGroupSettingView == null) {
        break missingId;
      }

      id = R.id.startGroupSettingWarningTextView;
      MaterialTextView startGroupSettingWarningTextView = ViewBindings.findChildViewById(rootView, id);
      if (startGroupSettingWarningTextView == null) {
        break missingId;
      }

      return new ViewGroupAdminSettingsBinding((CoordinatorLayout) rootView, contentCoordinator,
          groupAdminSettingsInfoTextView, groupAdminSettingsNestedScrollView,
          restrictedGroupSettingView, startGroupSettingView, startGroupSettingWarningTextView);
    }
    // id still holds the last ID tried, which is the one not found. For example, a layout lacking
    // the start group setting row reports that ID's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
