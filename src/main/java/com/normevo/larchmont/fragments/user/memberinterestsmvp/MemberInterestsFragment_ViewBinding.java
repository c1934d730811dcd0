package com.normevo.larchmont.fragments.user.memberinterestsmvp;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MemberInterestsFragment_ViewBinding implements Unbinder {
  private MemberInterestsFragment target;

  /**
   * Looks up the four bound views in the inflated layout; findRequiredViewAsType fails if any of
   * them is missing or has a different class.
   */
  public MemberInterestsFragment_ViewBinding(MemberInterestsFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, 2131363222, "field 'rootView'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, 2131363244, "field 'scrollView'", ScrollView.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, 2131363106, "field 'pickerGeneral'", LinearLayout.class);
    target.parentView = Utils.findRequiredViewAsType(source, 2131363091, "field 'parentView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MemberInterestsFragment target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.scrollView = null;
    target.pickerGeneral = null;
    target.parentView = null;
  }
}
