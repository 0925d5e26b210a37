/*
 * Gives typed access to the pdf_view layout: inflate builds the view tree and passes it to bind,
 * which looks up eleven required descendants by ID and wraps them with the ConstraintLayout root
 * in one object with final fields. The root also serves as pdfViewContainer, so those two fields
 * always point at the same view. A lookup that finds nothing makes bind throw a
 * NullPointerException carrying the resource name of that ID, so a returned binding never holds a
 * null view.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.BetterTextView;

import com.google.android.material.textview.MaterialTextView;

public final class PdfViewBinding implements ViewBinding {
  /**
   * getRoot returns this; bind passes the same root as pdfViewContainer.
   */
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so bind performs no cast on it and a widget of any type with this ID is
   * accepted.
   */
  public final View button;

  public final FrameLayout buttonsContainer;

  public final AppCompatImageButton deletePdfButton;

  public final AppCompatImageButton downloadPdfButton;

  public final ProgressBar downloadPdfProgressBar;

  public final AppCompatImageView pdfErrorImageView;

  public final ProgressBar pdfImageActivityIndicator;

  public final AppCompatImageView pdfImageView;

  public final MaterialTextView pdfTypeTextView;

  public final ConstraintLayout pdfViewContainer;

  public final MaterialTextView sizeTextView;

  public final BetterTextView titleTextView;

  /**
   * Reachable only through bind, after all eleven looked-up views were found.
   */
  private PdfViewBinding(@NonNull ConstraintLayout rootView, @NonNull View button,
      @NonNull FrameLayout buttonsContainer, @NonNull AppCompatImageButton deletePdfButton,
      @NonNull AppCompatImageButton downloadPdfButton,
      @NonNull ProgressBar downloadPdfProgressBar,
      @NonNull AppCompatImageView pdfErrorImageView,
      @NonNull ProgressBar pdfImageActivityIndicator, @NonNull AppCompatImageView pdfImageView,
      @NonNull MaterialTextView pdfTypeTextView, @NonNull ConstraintLayout pdfViewContainer,
      @NonNull MaterialTextView sizeTextView, @NonNull BetterTextView titleTextView) {
    this.rootView = rootView;
    this.button = button;
    this.buttonsContainer = buttonsContainer;
    this.deletePdfButton = deletePdfButton;
    this.downloadPdfButton = downloadPdfButton;
    this.downloadPdfProgressBar = downloadPdfProgressBar;
    this.pdfErrorImageView = pdfErrorImageView;
    this.pdfImageActivityIndicator = pdfImageActivityIndicator;
    this.pdfImageView = pdfImageView;
    this.pdfTypeTextView = pdfTypeTextView;
    this.pdfViewContainer = pdfViewContainer;
    this.sizeTextView = sizeTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent; the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater returns the
    // layout's own root and bind receives the ConstraintLayout rather than parent.
    View root = inflater.inflate(R.layout.pdf_view, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfViewBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to report the ID of the missing view.
    int id;
    missingId: {
      // id records each ID before its lookup, so the code after the block can report which one
      // failed.
      id = R.id.button;
      // Any null result jumps straight past the constructor call to the exception code.
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      FrameLayout buttonsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.deletePdfButton;
      // The cast assumes the layout declares this ID on that widget type; a different type raises
      // ClassCastException instead of the missing-view error.
      AppCompatImageButton deletePdfButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (deletePdfButton == null) {
        break missingId;
      }

      id = R.id.downloadPdfButton;
      AppCompatImageButton downloadPdfButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (downloadPdfButton == null) {
        break missingId;
      }

      id = R.id.downloadPdfProgressBar;
      ProgressBar downloadPdfProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (downloadPdfProgressBar == null) {
        break missingId;
      }

      id = R.id.pdfErrorImageView;
      AppCompatImageView pdfErrorImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pdfErrorImageView == null) {
        break missingId;
      }

      id = R.id.pdfImageActivityIndicator;
      ProgressBar pdfImageActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (pdfImageActivityIndicator == null) {
        break missingId;
      }

      id = R.id.pdfImageView;
      AppCompatImageView pdfImageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (pdfImageView == null) {
        break missingId;
      }

      id = R.id.pdfTypeTextView;
      MaterialTextView pdfTypeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (pdfTypeTextView == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is the container, and the cast throws
      // ClassCastException if bind is given a view of another type. Because this cast comes after
      // nine lookups, a missing earlier view is reported first.
      ConstraintLayout pdfViewContainer = (ConstraintLayout) rootView;

      id = R.id.sizeTextView;
      MaterialTextView sizeTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (sizeTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      BetterTextView titleTextView = (BetterTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new PdfViewBinding((ConstraintLayout) rootView, button, buttonsContainer,
          deletePdfButton, downloadPdfButton, downloadPdfProgressBar, pdfErrorImageView,
          pdfImageActivityIndicator, pdfImageView, pdfTypeTextView, pdfViewContainer, sizeTextView,
          titleTextView);
    }
    // Reached only through a break, with id still holding the ID whose lookup returned null;
    // getResourceName converts it to a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
