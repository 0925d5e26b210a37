/*
 * Holds typed references to the three child views of the view_fullscreen_media_gallery layout: a
 * FrameLayout, a MaterialToolbar and a BetterViewPager under a CoordinatorLayout root. inflate
 * creates the tree and passes the root to bind, which finds each child by id in that order. bind
 * throws a NullPointerException naming the first child it cannot find. The root has no public
 * field and is reached only through getRoot().
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterViewPager;

import com.google.android.material.appbar.MaterialToolbar;

public final class ViewFullscreenMediaGalleryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout statusBarView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final BetterViewPager viewPager;

  private ViewFullscreenMediaGalleryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout statusBarView, @NonNull MaterialToolbar toolbar,
      @NonNull BetterViewPager viewPager) {
    this.rootView = rootView;
    this.statusBarView = statusBarView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFullscreenMediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFullscreenMediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_fullscreen_media_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFullscreenMediaGalleryBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so a missing one can be reported by name.
    int id;
    // No CoordinatorLayout cast happens before the lookups here. The root is cast only when the
    // binding is built, so missing children are reported first and a wrong root type surfaces
    // afterwards as a ClassCastException.
    missingId: {
      id = R.id.statusBarView;
      FrameLayout statusBarView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // Each cast assumes the layout declares that exact class for the id; a view of another type
      // found under the same id throws ClassCastException rather than the missing-view error.
      BetterViewPager viewPager = (BetterViewPager) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewFullscreenMediaGalleryBinding((CoordinatorLayout) rootView, statusBarView,
          toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
