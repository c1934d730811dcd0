/*
 * Connects the webview and prgbar fields of ViewPdfDialog to views in an inflated layout, and
 * releases them again on unbind.
 */
package com.normevo.larchmont.dialogs;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class ViewPdfDialog_ViewBinding implements Unbinder {
  private ViewPdfDialog target;

  public ViewPdfDialog_ViewBinding(ViewPdfDialog target, View source) {
    this.target = target;

    // Both views are required: a missing id or a wrong view type makes the lookup throw with the
    // quoted field name.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.prgbar = Utils.findRequiredViewAsType(source, R.id.prgbar, "field 'prgbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ViewPdfDialog target = this.target;
    // unbind works only once; target is set to null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.prgbar = null;
  }
}
