/*
 * Binds the PDF viewer layout: inflate builds it from R.layout.pdf_view_layout, optionally adds it
 * to a parent, and hands the root to bind, which finds a Button, a LinearLayout and a PDFView by
 * id and keeps them with the RelativeLayout root. A binding exists only when all three lookups
 * succeed; otherwise bind throws.
 */
package com.alsania.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alsania.R;
import com.github.barteksc.pdfviewer.PDFView;

public final class PdfViewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button ibClose;

  @NonNull
  public final LinearLayout lyt;

  @NonNull
  public final PDFView pdfView;

  private PdfViewLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button ibClose,
      @NonNull LinearLayout lyt, @NonNull PDFView pdfView) {
    this.rootView = rootView;
    this.ibClose = ibClose;
    this.lyt = lyt;
    this.pdfView = pdfView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout itself for bind; a true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.pdf_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfViewLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Checks run ib_close, lyt, then pdfView, so the first absent one in that order is the one
      // reported.
      id = R.id.ib_close;
      Button ibClose = ViewBindings.findChildViewById(rootView, id);
      if (ibClose == null) {
        break missingId;
      }

      id = R.id.lyt;
      LinearLayout lyt = ViewBindings.findChildViewById(rootView, id);
      if (lyt == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new PdfViewLayoutBinding((RelativeLayout) rootView, ibClose, lyt, pdfView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
