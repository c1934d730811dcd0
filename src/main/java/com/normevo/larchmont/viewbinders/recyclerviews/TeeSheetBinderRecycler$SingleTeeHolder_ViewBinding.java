/*
 * Binds the seven views of a TeeSheetBinderRecycler.SingleTeeHolder from a row view and releases
 * them again. The constructor finds each id under source and assigns it to the holder's field.
 * ButterKnife's findRequired helpers throw an exception naming the field when an id is absent or
 * has the wrong type. unbind sets every one of those fields back to null, and calling it twice
 * throws.
 */
package com.normevo.larchmont.viewbinders.recyclerviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R.id;

public class TeeSheetBinderRecycler$SingleTeeHolder_ViewBinding implements Unbinder {
  private TeeSheetBinderRecycler.SingleTeeHolder target;

  public TeeSheetBinderRecycler$SingleTeeHolder_ViewBinding(TeeSheetBinderRecycler.SingleTeeHolder target, View source) {
    this.target = target;

    target.linGreenPart = Utils.findRequiredViewAsType(source, id.lnr_green_part,
        "field 'linGreenPart'", LinearLayout.class);
    target.relAllViews = Utils.findRequiredViewAsType(source, id.rel_allviews, "field 'relAllViews'", RelativeLayout.class);
    target.linParentBlocked = Utils.findRequiredViewAsType(source, id.lnr_parent_blocked,
        "field 'linParentBlocked'", LinearLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, id.txt_time, "field 'txtTime'", TextView.class);
    target.txtTimeUnit = Utils.findRequiredViewAsType(source, id.txt_timeunit, "field 'txtTimeUnit'", TextView.class);
    target.layoutReservationStatus = Utils.findRequiredViewAsType(source, id.layout_reservation,
        "field 'layoutReservationStatus'", LinearLayout.class);
    // Looked up as a plain View, so only the id's presence is checked.
    target.viewBlock = Utils.findRequiredView(source, id.view_block, "field 'viewBlock'");
  }

  @Override
  public void unbind() {
    TeeSheetBinderRecycler.SingleTeeHolder target = this.target;
    // Clearing target right after this check makes a second unbind fail here instead of touching
    // the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linGreenPart = null;
    target.relAllViews = null;
    target.linParentBlocked = null;
    target.txtTime = null;
    target.txtTimeUnit = null;
    target.layoutReservationStatus = null;
    target.viewBlock = null;
  }
}
