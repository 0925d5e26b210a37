/*
 * Gives callers typed access to the five required children of the fundraiser_content_view layout,
 * whose root is a ConstraintLayout. inflate builds the tree and hands its root to bind. bind finds
 * each child by id in a fixed order, casts it to its declared type, and passes all of them to the
 * private constructor. If any id has no matching child, bind throws a NullPointerException naming
 * that id instead of returning a partial binding.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;
import app.quanonex.church.common.ui.media.ImageAndVideoView;
import app.quanonex.church.common.ui.media.PdfView;
import app.quanonex.church.linkpreview.LinkPreviewView;

/**
 * The root is kept private and exposed through getRoot; the child references are public and final.
 */
public final class FundraiserContentViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageAndVideoView fundraiserContentViewImageOrVideoView;

  /**
   * This and the title field share the BetterTextView type but come from distinct ids, so swapping
   * the two ids in the layout would not make any cast fail.
   */
  @NonNull
  public final BetterTextView fundraiserContentViewMessageTextView;

  @NonNull
  public final PdfView fundraiserContentViewPdfView;

  @NonNull
  public final BetterTextView fundraiserContentViewTitleTextView;

  @NonNull
  public final LinkPreviewView fundraiserContentViewWebLinkPreview;

  /**
   * Private and reached only through bind, which has already checked every argument for null.
   */
  private FundraiserContentViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageAndVideoView fundraiserContentViewImageOrVideoView,
      @NonNull BetterTextView fundraiserContentViewMessageTextView,
      @NonNull PdfView fundraiserContentViewPdfView,
      @NonNull BetterTextView fundraiserContentViewTitleTextView,
      @NonNull LinkPreviewView fundraiserContentViewWebLinkPreview) {
    this.rootView = rootView;
    this.fundraiserContentViewImageOrVideoView = fundraiserContentViewImageOrVideoView;
    this.fundraiserContentViewMessageTextView = fundraiserContentViewMessageTextView;
    this.fundraiserContentViewPdfView = fundraiserContentViewPdfView;
    this.fundraiserContentViewTitleTextView = fundraiserContentViewTitleTextView;
    this.fundraiserContentViewWebLinkPreview = fundraiserContentViewWebLinkPreview;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundraiserContentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. With attachToParent true, parent must be non-null because addView
   * is called on it directly.
   */
  @NonNull
  public static FundraiserContentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fundraiser_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, and that cast happens only in the final constructor call,
   * after all five lookups.
   */
  @NonNull
  public static FundraiserContentViewBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the failing lookup and skips to the throw below.
    missingId: {
      id = R.id.fundraiserContentViewImageOrVideoView;
      // A child with this id but another class makes the cast throw ClassCastException rather than
      // take the missing-view path.
      ImageAndVideoView fundraiserContentViewImageOrVideoView = (ImageAndVideoView) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserContentViewImageOrVideoView == null) {
        break missingId;
      }

      id = R.id.fundraiserContentViewMessageTextView;
      BetterTextView fundraiserContentViewMessageTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserContentViewMessageTextView == null) {
        break missingId;
      }

      id = R.id.fundraiserContentViewPdfView;
      PdfView fundraiserContentViewPdfView = (PdfView) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserContentViewPdfView == null) {
        break missingId;
      }

      id = R.id.fundraiserContentViewTitleTextView;
      BetterTextView fundraiserContentViewTitleTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserContentViewTitleTextView == null) {
        break missingId;
      }

      id = R.id.fundraiserContentViewWebLinkPreview;
      LinkPreviewView fundraiserContentViewWebLinkPreview = (LinkPreviewView) ViewBindings.findChildViewById(rootView, id);
      if (fundraiserContentViewWebLinkPreview == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new FundraiserContentViewBinding((ConstraintLayout) rootView,
          fundraiserContentViewImageOrVideoView, fundraiserContentViewMessageTextView,
          fundraiserContentViewPdfView, fundraiserContentViewTitleTextView,
          fundraiserContentViewWebLinkPreview);
    }
    // Example: a missing PdfView leaves id at R.id.fundraiserContentViewPdfView, whose qualified
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
