/*
 * Turns the view_settings layout into a typed holder of four required SingleLineItem rows, the
 * root, and a second reference to that same root. inflate builds the tree and passes its root to
 * bind. bind casts the root first, then finds the information, my account, notification settings
 * and giving settings rows in that order. It throws at the first row it cannot find, naming that
 * ID. contentCoordinator and getRoot() always refer to the same CoordinatorLayout.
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
import app.quanonex.church.common.ui.SingleLineItem;

public final class ViewSettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final SingleLineItem informationItem;

  @NonNull
  public final SingleLineItem myAccountItem;

  @NonNull
  public final SingleLineItem notificationSettingsItem;

  @NonNull
  public final SingleLineItem settingsGivingSettingsItem;

  /**
   * Private, so every instance comes from bind with all four rows already found.
   */
  private ViewSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull SingleLineItem informationItem,
      @NonNull SingleLineItem myAccountItem, @NonNull SingleLineItem notificationSettingsItem,
      @NonNull SingleLineItem settingsGivingSettingsItem) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.informationItem = informationItem;
    this.myAccountItem = myAccountItem;
    this.notificationSettingsItem = notificationSettingsItem;
    this.settingsGivingSettingsItem = settingsGivingSettingsItem;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes layout params at this point; attaching is left to the
    // check below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // The root is cast rather than looked up because findChildViewById skips the view it is
      // given. Because this cast comes before the row lookups, a root that is not a
      // CoordinatorLayout throws ClassCastException even if rows are also missing.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;
      // Every row is required; there is no optional path, so a layout variant without one of these
      // IDs cannot be bound.
      id = R.id.informationItem;
      SingleLineItem informationItem = ViewBindings.findChildViewById(rootView, id);
      if (informationItem == null) {
        break missingId;
      }

      id = R.id.myAccountItem;
      SingleLineItem myAccountItem = ViewBindings.findChildViewById(rootView, id);
      if (myAccountItem == null) {
        break missingId;
      }

      id = R.id.notificationSettingsItem;
      SingleLineItem notificationSettingsItem = ViewBindings.findChildViewById(rootView, id);
      if (notificationSettingsItem == null) {
        break missingId;
      }

      id = R.id.settingsGivingSettingsItem;
      SingleLineItem settingsGivingSettingsItem = ViewBindings.findChildViewById(rootView, id);
      if (settingsGivingSettingsItem == null) {
        break missingId;
      }

      return new ViewSettingsBinding((CoordinatorLayout) rootView, contentCoordinator,
          informationItem, myAccountItem, notificationSettingsItem, settingsGivingSettingsItem);
    }
    // Reached only by a break, so id names the first row in the lookup order that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
