/*
 * Looks up three views in the fragment's inflated layout by id and stores them in the fragment's
 * fields, then sets those fields to null again on unbind. Utils.findRequiredViewAsType throws an
 * exception naming the field if an id is missing or the view has another type.
 */
package com.normevo.larchmont.fragments.dining;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;

public class AddRemainingGuestsFragment_ViewBinding implements Unbinder {
  private AddRemainingGuestsFragment target;

  public AddRemainingGuestsFragment_ViewBinding(AddRemainingGuestsFragment target, View source) {
    this.target = target;

    target.linAddGuestsRoot = Utils.findRequiredViewAsType(source, R.id.lin_add_guests_root, "field 'linAddGuestsRoot'", LinearLayout.class);
    target.txtLoadReservationDetails = Utils.findRequiredViewAsType(source, R.id.txt_load_reservation_details, "field 'txtLoadReservationDetails'", AnyTextView.class);
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddRemainingGuestsFragment target = this.target;
    // A second unbind throws, because target is set to null on the line below during the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linAddGuestsRoot = null;
    target.txtLoadReservationDetails = null;
    target.linRoot = null;
  }
}
