/*
 * Binds the views of a bottom navigation item whose layout is inflated straight into a parent, so
 * the parent itself serves as the root. Callers must supply that parent. bind then finds the icon,
 * the label group and both labels by ID, and throws a NullPointerException naming the first one
 * missing.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.quanonex.church.R;

import com.google.android.material.internal.BaselineLayout;
import com.google.android.material.textview.MaterialTextView;

public final class BottomNavigationItemBinding {
  /**
   * Typed as a plain View because the root is whatever parent the layout was inflated into, not a
   * view from the layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BaselineLayout labelGroup;

  @NonNull
  public final MaterialTextView largeLabel;

  @NonNull
  public final MaterialTextView smallLabel;

  private BottomNavigationItemBinding(@NonNull View rootView, @NonNull ImageView icon,
      @NonNull BaselineLayout labelGroup, @NonNull MaterialTextView largeLabel,
      @NonNull MaterialTextView smallLabel) {
    this.rootView = rootView;
    this.icon = icon;
    this.labelGroup = labelGroup;
    this.largeLabel = largeLabel;
    this.smallLabel = smallLabel;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomNavigationItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so a null parent fails at once with a message naming the argument, rather
    // than later inside inflate or bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind runs on the parent
    // and the returned binding is rooted there.
    inflater.inflate(R.layout.bottom_navigation_item, parent);
    return bind(parent);
  }

  @NonNull
  public static BottomNavigationItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.labelGroup;
      BaselineLayout labelGroup = (BaselineLayout) ViewBindings.findChildViewById(rootView, id);
      if (labelGroup == null) {
        break missingId;
      }

      id = R.id.largeLabel;
      MaterialTextView largeLabel = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (largeLabel == null) {
        break missingId;
      }

      id = R.id.smallLabel;
      MaterialTextView smallLabel = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (smallLabel == null) {
        break missingId;
      }

      return new BottomNavigationItemBinding(rootView, icon, labelGroup, largeLabel, smallLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
