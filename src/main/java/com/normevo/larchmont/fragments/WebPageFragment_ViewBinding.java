/*
 * Finds the web page screen's progress bar, navigation row, web view, back and forward arrows and
 * divider in the inflated layout, and writes them into the fragment's fields. Each lookup is
 * required, so a missing id fails at bind time. unbind nulls the fields and the held target once;
 * a second call throws IllegalStateException.
 */
package com.normevo.larchmont.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

/**
 * Binds the web page screen's views (written from WebPageFragment's @BindView fields).
 */
public class WebPageFragment_ViewBinding implements Unbinder {
  private WebPageFragment target;

  public WebPageFragment_ViewBinding(WebPageFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.relWpNavigation = Utils.findRequiredViewAsType(source, R.id.rel_wp_navigation, "field 'relWpNavigation'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.fragment_web_page_view, "field 'webView'", WebView.class);
    target.navigateBack = Utils.findRequiredViewAsType(source, R.id.navigate_back, "field 'navigateBack'", ImageView.class);
    target.navigateForward = Utils.findRequiredViewAsType(source, R.id.navigate_forward, "field 'navigateForward'", ImageView.class);
    // The divider is bound as a plain View with no cast, so it may be any widget type in the
    // layout.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
  }

  @Override
  public void unbind() {
    WebPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.relWpNavigation = null;
    target.webView = null;
    target.navigateBack = null;
    target.navigateForward = null;
    target.viewDivider = null;
  }
}
