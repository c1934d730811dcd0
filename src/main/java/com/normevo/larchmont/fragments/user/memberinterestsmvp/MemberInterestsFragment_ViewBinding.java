/*
 * Connects MemberInterestsFragment's four annotated view fields to views in its inflated layout
 * and later releases them. The constructor looks up each view by id and requires it to exist with
 * the given type. unbind sets those fields and its own target reference to null, so a second call
 * throws IllegalStateException.
 */
package com.normevo.larchmont.fragments.user.memberinterestsmvp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.normevo.larchmont.R;

public class MemberInterestsFragment_ViewBinding implements Unbinder {
  private MemberInterestsFragment target;

  public MemberInterestsFragment_ViewBinding(MemberInterestsFragment target, View source) {
    this.target = target;

    // A lookup fails when the view is absent or of another type, and the message names the field.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
    target.parentView = Utils.findRequiredViewAsType(source, R.id.parentView, "field 'parentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MemberInterestsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.scrollView = null;
    target.pickerGeneral = null;
    target.parentView = null;
  }
}
