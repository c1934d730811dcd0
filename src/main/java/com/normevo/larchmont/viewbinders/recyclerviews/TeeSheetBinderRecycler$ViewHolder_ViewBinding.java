/*
 * Binds the ten views of a TeeSheetBinderRecycler.ViewHolder from its row view and releases them
 * again. The constructor finds each id under source and writes it to the holder's field.
 * ButterKnife's findRequired helpers throw an exception naming the field if an id is missing or of
 * another type, so the row layout must contain every id used here. unbind reverses this by nulling
 * each field and clearing target, which makes it usable only once per binding.
 */
package com.normevo.larchmont.viewbinders.recyclerviews;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R.id;

public class TeeSheetBinderRecycler$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards means the bindings are gone.
   */
  private TeeSheetBinderRecycler.ViewHolder target;

  public TeeSheetBinderRecycler$ViewHolder_ViewBinding(TeeSheetBinderRecycler.ViewHolder target, View source) {
    this.target = target;

    target.linParentSingleTeeTime = Utils.findRequiredViewAsType(source, id.lnr_parent_single_teetime,
        "field 'linParentSingleTeeTime'", LinearLayout.class);
    target.txtTimeSlotTeeTime = Utils.findRequiredViewAsType(source, id.txt_time_slot_teetime,
        "field 'txtTimeSlotTeeTime'", TextView.class);
    target.txtTeeType = Utils.findRequiredViewAsType(source, id.txt_teetype, "field 'txtTeeType'", TextView.class);
    target.relAllViews = Utils.findRequiredViewAsType(source, id.rel_allviews, "field 'relAllViews'", RelativeLayout.class);
    target.txtTime = Utils.findRequiredViewAsType(source, id.txt_time, "field 'txtTime'", TextView.class);
    target.linParentShotGun = Utils.findRequiredViewAsType(source, id.lnr_parent_shotgun,
        "field 'linParentShotGun'", LinearLayout.class);
    target.linParentBlocked = Utils.findRequiredViewAsType(source, id.lnr_parent_blocked,
        "field 'linParentBlocked'", LinearLayout.class);
    // Both viewBlockTime and viewBlock below are plain Views, so only their presence is required,
    // not a type.
    target.viewBlockTime = Utils.findRequiredView(source, id.view_block_time, "field 'viewBlockTime'");
    target.txtTimeUnit = Utils.findRequiredViewAsType(source, id.txt_timeunit, "field 'txtTimeUnit'", TextView.class);
    target.viewBlock = Utils.findRequiredView(source, id.view_block, "field 'viewBlock'");
  }

  @Override
  public void unbind() {
    TeeSheetBinderRecycler.ViewHolder target = this.target;
    // The first unbind clears target, so any later call throws IllegalStateException here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor filled, so the holder no longer references the
    // row's views.
    target.linParentSingleTeeTime = null;
    target.txtTimeSlotTeeTime = null;
    target.txtTeeType = null;
    target.relAllViews = null;
    target.txtTime = null;
    target.linParentShotGun = null;
    target.linParentBlocked = null;
    target.viewBlockTime = null;
    target.txtTimeUnit = null;
    target.viewBlock = null;
  }
}
