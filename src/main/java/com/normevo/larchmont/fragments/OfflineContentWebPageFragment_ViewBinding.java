/*
 * Finds the fragment's WebView, PDF view, attachment label, horizontal list and the list's
 * container in an inflated view by id and assigns them to the fragment's fields. unbind clears
 * those fields again.
 */
package com.normevo.larchmont.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.normevo.larchmont.R;

public class OfflineContentWebPageFragment_ViewBinding implements Unbinder {
  private OfflineContentWebPageFragment target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type, so the
   * layout must contain all five views.
   */
  public OfflineContentWebPageFragment_ViewBinding(OfflineContentWebPageFragment target,
      View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.txtAttachments = Utils.findRequiredViewAsType(source, R.id.txt_attachments, "field 'txtAttachments'", TextView.class);
    target.listHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.list_horizontal, "field 'listHorizontalLocations'", RecyclerView.class);
    target.linHorizontalLocations = Utils.findRequiredViewAsType(source, R.id.lin_horizontal, "field 'linHorizontalLocations'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OfflineContentWebPageFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the released views.
    target.webview = null;
    target.pdfView = null;
    target.txtAttachments = null;
    target.listHorizontalLocations = null;
    target.linHorizontalLocations = null;
  }
}
