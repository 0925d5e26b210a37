/*
 * Wraps the row_pdf layout, whose root is itself a PdfView. bind does no child lookups and stores
 * that one view as both the root and rowPdfView.
 */
package app.quanonex.church.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.media.PdfView;

public final class RowPdfBinding implements ViewBinding {
  @NonNull
  private final PdfView rootView;

  @NonNull
  public final PdfView rowPdfView;

  private RowPdfBinding(@NonNull PdfView rootView, @NonNull PdfView rowPdfView) {
    this.rootView = rootView;
    this.rowPdfView = rowPdfView;
  }

  @Override
  @NonNull
  public PdfView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPdfBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The PdfView is returned itself, because attaching is done separately.
    View root = inflater.inflate(R.layout.row_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPdfBinding bind(@NonNull View rootView) {
    // A null root throws here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than PdfView throws ClassCastException.
    PdfView pdfView = (PdfView) rootView;

    return new RowPdfBinding(pdfView, pdfView);
  }
}
