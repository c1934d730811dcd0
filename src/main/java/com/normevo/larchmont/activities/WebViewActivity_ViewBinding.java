/*
 * Binds WebViewActivity's four view fields by resource id, searching the window's decor view
 * unless another root view is given. Each lookup requires the view to exist with the expected
 * type; otherwise Butter Knife throws an error that names the field. unbind nulls those fields and
 * the target, so a second unbind call throws IllegalStateException.
 */
package com.normevo.larchmont.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // The activity must already have its content view set, or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.relBackground = Utils.findRequiredViewAsType(source, R.id.relBackground, "field 'relBackground'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", AnyTextView.class);
    target.imgCross = Utils.findRequiredViewAsType(source, R.id.imgCross, "field 'imgCross'", ImageView.class);
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.webView = null;
    target.relBackground = null;
    target.txtTitle = null;
    target.imgCross = null;
  }
}
