/*
 * Copies the recycler and the strip layout from the inflated view into the fragment's fields,
 * failing at once if either id is missing or has the wrong type. unbind clears both fields again.
 */
package com.normevo.larchmont.fragments.parking;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class ParkingInfoMapFragment_ViewBinding implements Unbinder {
  private ParkingInfoMapFragment target;

  public ParkingInfoMapFragment_ViewBinding(ParkingInfoMapFragment target, View source) {
    this.target = target;

    target.recyclerParkingSites = Utils.findRequiredViewAsType(source, R.id.recyclerParkingSites, "field 'recyclerParkingSites'", RecyclerView.class);
    target.linHorizontalSpaSite = Utils.findRequiredViewAsType(source, R.id.linHorizontalSpaSite, "field 'linHorizontalSpaSite'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ParkingInfoMapFragment target = this.target;
    // Nulling target first makes a second unbind fail instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerParkingSites = null;
    target.linHorizontalSpaSite = null;
  }
}
