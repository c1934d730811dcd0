/*
 * Assigns PdfPageFragment's webview and pdfView from the views with matching ids in the inflated
 * layout, failing when either is missing or of the wrong type, and clears them on unbind.
 */
package com.normevo.larchmont.fragments;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.normevo.larchmont.R;

public class PdfPageFragment_ViewBinding implements Unbinder {
  private PdfPageFragment target;

  public PdfPageFragment_ViewBinding(PdfPageFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
  }

  @Override
  public void unbind() {
    PdfPageFragment target = this.target;
    // Since target is cleared on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.pdfView = null;
  }
}
