/*
 * Turns the view_report_ugc layout into a typed holder of three required child views, the root,
 * and a second reference to that same root. inflate builds the tree and hands its root to bind.
 * bind casts the root first, then looks up the text field, text view and progress bar in that
 * order, stopping at the first absent one with an exception naming its ID. contentCoordinator and
 * the value returned by getRoot() are always the same object.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.TextField;

public final class ViewReportUgcBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout contentCoordinator;

  @NonNull
  public final TextField reportUGCTextField;

  @NonNull
  public final TextView reportUGCTextView;

  @NonNull
  public final ProgressBar ugcReportActivityIndicator;

  private ViewReportUgcBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout contentCoordinator, @NonNull TextField reportUGCTextField,
      @NonNull TextView reportUGCTextView, @NonNull ProgressBar ugcReportActivityIndicator) {
    this.rootView = rootView;
    this.contentCoordinator = contentCoordinator;
    this.reportUGCTextField = reportUGCTextField;
    this.reportUGCTextView = reportUGCTextView;
    this.ugcReportActivityIndicator = ugcReportActivityIndicator;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReportUgcBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReportUgcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here, and it is added to below only when asked. It
    // must therefore be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.view_report_ugc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReportUgcBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // findChildViewById searches below the given view and skips the view itself, so a view whose
      // ID sits on the root is taken by casting instead. This cast runs before any lookup, so a
      // root of the wrong type fails with ClassCastException before any missing child is reported.
      CoordinatorLayout contentCoordinator = (CoordinatorLayout) rootView;
      id = R.id.reportUGCTextField;
      TextField reportUGCTextField = ViewBindings.findChildViewById(rootView, id);
      if (reportUGCTextField == null) {
        break missingId;
      }

      id = R.id.reportUGCTextView;
      TextView reportUGCTextView = ViewBindings.findChildViewById(rootView, id);
      if (reportUGCTextView == null) {
        break missingId;
      }

      // This is the last required view; once it is found, every constructor argument is known to
      // be non-null.
      id = R.id.ugcReportActivityIndicator;
      ProgressBar ugcReportActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ugcReportActivityIndicator == null) {
        break missingId;
      }

      return new ViewReportUgcBinding((CoordinatorLayout) rootView, contentCoordinator,
          reportUGCTextField, reportUGCTextView, ugcReportActivityIndicator);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
