/*
 * Binds the views of a TeeSheetBinderRecycler.DoubleTeeSheetHolder from its row view and releases
 * them again. The constructor finds each id under source and stores it in the matching field of
 * the holder. ButterKnife's findRequired helpers throw an exception naming the field if an id is
 * missing or has the wrong type. unbind nulls the same fields and may be called only once.
 */
package com.normevo.larchmont.viewbinders.recyclerviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R.id;

public class TeeSheetBinderRecycler$DoubleTeeSheetHolder_ViewBinding implements Unbinder {
  private TeeSheetBinderRecycler.DoubleTeeSheetHolder target;

  public TeeSheetBinderRecycler$DoubleTeeSheetHolder_ViewBinding(
      TeeSheetBinderRecycler.DoubleTeeSheetHolder target, View source) {
    this.target = target;

    target.linParentSingleTeeTime = Utils.findRequiredViewAsType(source, id.lnr_parent_single_teetime,
        "field 'linParentSingleTeeTime'", LinearLayout.class);
    target.linParentDouble = Utils.findRequiredViewAsType(source, id.lnr_parent_double,
        "field 'linParentDouble'", LinearLayout.class);
    target.linParentBlocked = Utils.findRequiredViewAsType(source, id.lnr_parent_blocked,
        "field 'linParentBlocked'", LinearLayout.class);
    // Stored as a plain View, so no type check is made.
    target.viewBlock = Utils.findRequiredView(source, id.view_block, "field 'viewBlock'");
    target.txtTimeUnit = Utils.findRequiredViewAsType(source, id.txt_timeunit, "field 'txtTimeUnit'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  public void unbind() {
    TeeSheetBinderRecycler.DoubleTeeSheetHolder target = this.target;
    // A second call finds target already cleared and throws, because the assignment below clears
    // it on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linParentSingleTeeTime = null;
    target.linParentDouble = null;
    target.linParentBlocked = null;
    target.viewBlock = null;
    target.txtTimeUnit = null;
    target.txtTime = null;
  }
}
