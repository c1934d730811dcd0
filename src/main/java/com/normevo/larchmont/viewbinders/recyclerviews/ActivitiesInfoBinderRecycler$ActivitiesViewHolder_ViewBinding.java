/*
 * Binds the activities row holder's view fields by id from the row view, and clears them again.
 * The constructor looks up every field at once and fails at once if an id is absent from the row
 * or the view is not the expected type. unbind can run only once: it drops the binding's own
 * reference first and then sets each bound field of the holder to null.
 */
package com.normevo.larchmont.viewbinders.recyclerviews;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class ActivitiesInfoBinderRecycler$ActivitiesViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are bound; set to null by unbind, which is how a second unbind is
   * detected.
   */
  private ActivitiesInfoBinderRecycler.ActivitiesViewHolder target;

  public ActivitiesInfoBinderRecycler$ActivitiesViewHolder_ViewBinding(ActivitiesInfoBinderRecycler.ActivitiesViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws rather than returning null when the id is not found in source; the quoted
    // field name goes into that error message.
    target.linGreenPart = Utils.findRequiredViewAsType(source, R.id.lin_green_part, "field 'linGreenPart'", LinearLayout.class);
    target.relParent = Utils.findRequiredViewAsType(source, R.id.rel_parent, "field 'relParent'", RelativeLayout.class);
    target.linParentSingleTeeTime = Utils.findRequiredViewAsType(source, R.id.lin_parent_single_tee_time, "field 'linParentSingleTeeTime'", LinearLayout.class);
    target.linTextPart = Utils.findRequiredViewAsType(source, R.id.lin_text_part, "field 'linTextPart'", LinearLayout.class);
    target.txtTimeFrom = Utils.findRequiredViewAsType(source, R.id.txt_time_from, "field 'txtTimeFrom'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    target.btnReserveNow = Utils.findRequiredViewAsType(source, R.id.btn_reserve_now, "field 'btnReserveNow'", Button.class);
    // viewDisable is kept as a plain View, so no type check or cast is applied to it.
    target.viewDisable = Utils.findRequiredView(source, R.id.viewDisable, "field 'viewDisable'");
    target.txtTimeUnit = Utils.findRequiredViewAsType(source, R.id.txt_time_unit, "field 'txtTimeUnit'", TextView.class);
    target.txtTimeTo = Utils.findRequiredViewAsType(source, R.id.txt_time_to, "field 'txtTimeTo'", TextView.class);
    target.layoutReservationStatus = Utils.findRequiredViewAsType(source, R.id.layout_reservation_status, "field 'layoutReservationStatus'", LinearLayout.class);
    target.linNeedsPartner = Utils.findRequiredViewAsType(source, R.id.lin_needs_partner, "field 'linNeedsPartner'", LinearLayout.class);
    target.linResourceInfo = Utils.findRequiredViewAsType(source, R.id.lin_resource_info, "field 'linResourceInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ActivitiesInfoBinderRecycler.ActivitiesViewHolder target = this.target;
    // Calling unbind again after a successful unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the holder even
    // while the fields are being reset.
    this.target = null;

    target.linGreenPart = null;
    target.relParent = null;
    target.linParentSingleTeeTime = null;
    target.linTextPart = null;
    target.txtTimeFrom = null;
    target.txtTitle = null;
    target.txtDescription = null;
    target.btnReserveNow = null;
    target.viewDisable = null;
    target.txtTimeUnit = null;
    target.txtTimeTo = null;
    target.layoutReservationStatus = null;
    target.linNeedsPartner = null;
    target.linResourceInfo = null;
  }
}
