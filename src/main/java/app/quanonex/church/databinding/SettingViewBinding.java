/*
 * Gives typed access to the views of the setting_view layout, with the ConstraintLayout root also
 * exposed as settingViewContainer. inflate builds the layout unattached, adds it to a parent on
 * request and calls bind, which looks up the eight children in a fixed order. The first one
 * missing stops the lookups and throws a NullPointerException carrying that id's resource name. A
 * layout lacking a required view therefore fails when bound rather than when a field is first
 * used.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

public final class SettingViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView settingInfoTextView;

  @NonNull
  public final SwitchMaterial settingSwitch;

  @NonNull
  public final MaterialTextView settingTitleTextView;

  /**
   * settingViewButton and the two divider views are plain View fields, so any view class with
   * these ids satisfies the lookup.
   */
  @NonNull
  public final View settingViewButton;

  @NonNull
  public final ConstraintLayout settingViewContainer;

  @NonNull
  public final AppCompatImageView settingsImageView;

  @NonNull
  public final View settingsViewBottomDividerView;

  @NonNull
  public final View settingsViewTopDividerView;

  @NonNull
  public final LinearLayout textContainer;

  private SettingViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView settingInfoTextView, @NonNull SwitchMaterial settingSwitch,
      @NonNull MaterialTextView settingTitleTextView, @NonNull View settingViewButton,
      @NonNull ConstraintLayout settingViewContainer, @NonNull AppCompatImageView settingsImageView,
      @NonNull View settingsViewBottomDividerView, @NonNull View settingsViewTopDividerView,
      @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.settingInfoTextView = settingInfoTextView;
    this.settingSwitch = settingSwitch;
    this.settingTitleTextView = settingTitleTextView;
    this.settingViewButton = settingViewButton;
    this.settingViewContainer = settingViewContainer;
    this.settingsImageView = settingsImageView;
    this.settingsViewBottomDividerView = settingsViewBottomDividerView;
    this.settingsViewTopDividerView = settingsViewTopDividerView;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not applied as layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the view handed to bind is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.setting_view, parent, false);
    if (attachToParent) {
      // Passing true without a parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingViewBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout; it is cast before any child lookup and becomes
    // settingViewContainer.
    ConstraintLayout settingViewContainer = (ConstraintLayout) rootView;

    int id;
    // Each lookup records its id first, so a break leaves id pointing at the missing view and the
    // code after the block reports it.
    missingId: {
      id = R.id.settingInfoTextView;
      MaterialTextView settingInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingInfoTextView == null) {
        break missingId;
      }

      id = R.id.settingSwitch;
      SwitchMaterial settingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingSwitch == null) {
        break missingId;
      }

      id = R.id.settingTitleTextView;
      MaterialTextView settingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (settingTitleTextView == null) {
        break missingId;
      }

      id = R.id.settingViewButton;
      View settingViewButton = ViewBindings.findChildViewById(rootView, id);
      if (settingViewButton == null) {
        break missingId;
      }

      id = R.id.settingsImageView;
      AppCompatImageView settingsImageView = ViewBindings.findChildViewById(rootView, id);
      if (settingsImageView == null) {
        break missingId;
      }

      id = R.id.settingsViewBottomDividerView;
      View settingsViewBottomDividerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsViewBottomDividerView == null) {
        break missingId;
      }

      id = R.id.settingsViewTopDividerView;
      View settingsViewTopDividerView = ViewBindings.findChildViewById(rootView, id);
      if (settingsViewTopDividerView == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their views.
      return new SettingViewBinding((ConstraintLayout) rootView, settingInfoTextView, settingSwitch,
          settingTitleTextView, settingViewButton, settingViewContainer, settingsImageView,
          settingsViewBottomDividerView, settingsViewTopDividerView, textContainer);
    }
    // The resource name is in package:type/entry form, which identifies the missing view in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
