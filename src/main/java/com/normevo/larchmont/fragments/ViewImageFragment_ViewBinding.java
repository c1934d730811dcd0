/*
 * Finds each of the image screen's views in the inflated layout by id and writes it, cast to its
 * expected type, into the fragment's fields. A view that is missing or of another type fails at
 * bind time, with a message naming the field. unbind clears both the fields and the held target,
 * and it runs only once: a second call throws IllegalStateException.
 */
package com.normevo.larchmont.fragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.chrisbanes.photoview.PhotoView;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;

/**
 * Binds the image screen's views (written from ViewImageFragment's @BindView fields, as the edit
 * screen's binding binds the same layout); img_full is the zoomable PhotoView here.
 */
public class ViewImageFragment_ViewBinding implements Unbinder {
  private ViewImageFragment target;

  public ViewImageFragment_ViewBinding(ViewImageFragment target, View source) {
    this.target = target;

    target.imageFull = Utils.findRequiredViewAsType(source, R.id.img_full, "field 'imageFull'", PhotoView.class);
    target.txtImageDescription = Utils.findRequiredViewAsType(source, R.id.txt_image_description, "field 'txtImageDescription'", AnyTextView.class);
    target.linViewImageRoot = Utils.findRequiredViewAsType(source, R.id.linViewImageRoot, "field 'linViewImageRoot'", RelativeLayout.class);
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", AnyButtonView.class);
  }

  @Override
  public void unbind() {
    ViewImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above turns any later call into an
    // error rather than a second pass.
    this.target = null;

    target.imageFull = null;
    target.txtImageDescription = null;
    target.linViewImageRoot = null;
    target.btnReset = null;
  }
}
