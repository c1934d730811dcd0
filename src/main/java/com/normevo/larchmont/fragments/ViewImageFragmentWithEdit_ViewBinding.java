/*
 * Binds four views of the image layout into ViewImageFragmentWithEdit and clears them on unbind.
 * img_full is looked up as a plain ImageView to match the field type, and each lookup throws if
 * its id is missing or its type differs. unbind may run only once per binding.
 */
package com.normevo.larchmont.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;

public class ViewImageFragmentWithEdit_ViewBinding implements Unbinder {
  private ViewImageFragmentWithEdit target;

  public ViewImageFragmentWithEdit_ViewBinding(ViewImageFragmentWithEdit target, View source) {
    this.target = target;

    target.imageFull = Utils.findRequiredViewAsType(source, R.id.img_full, "field 'imageFull'", ImageView.class);
    target.txtImageDescription = Utils.findRequiredViewAsType(source, R.id.txt_image_description, "field 'txtImageDescription'", AnyTextView.class);
    target.linViewImageRoot = Utils.findRequiredViewAsType(source, R.id.linViewImageRoot, "field 'linViewImageRoot'", RelativeLayout.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", AnyButtonView.class);
  }

  @Override
  public void unbind() {
    ViewImageFragmentWithEdit target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind reaches the check above and throws.
    this.target = null;

    target.imageFull = null;
    target.txtImageDescription = null;
    target.linViewImageRoot = null;
    target.btnReset = null;
  }
}
