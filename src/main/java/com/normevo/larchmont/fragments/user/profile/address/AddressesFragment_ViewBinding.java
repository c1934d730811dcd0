/*
 * Looks up the address fragment's views by resource id, stores them in its fields with
 * ButterKnife's helpers, and clears them on unbind. The constructor needs every listed view to be
 * present in the source view.
 */
package com.normevo.larchmont.fragments.user.profile.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.SlowRecyclerView;

public class AddressesFragment_ViewBinding implements Unbinder {
  private AddressesFragment target;

  public AddressesFragment_ViewBinding(AddressesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and puts
    // the description string in the error message.
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.lin_root, "field 'linRoot'", LinearLayout.class);
    target.centerIndicator = Utils.findRequiredViewAsType(source, R.id.centerIndicator, "field 'centerIndicator'", TextView.class);
    target.listViewAddress = Utils.findRequiredViewAsType(source, R.id.listViewAddress, "field 'listViewAddress'", SlowRecyclerView.class);
    target.linAddressViewGroup = Utils.findRequiredViewAsType(source, R.id.lin_address_viewGroup, "field 'linAddressViewGroup'", LinearLayout.class);
    target.linAddress = Utils.findRequiredViewAsType(source, R.id.lin_address, "field 'linAddress'", LinearLayout.class);
    target.linEditAddressViewGroup = Utils.findRequiredViewAsType(source, R.id.linEditAddressViewGroup, "field 'linEditAddressViewGroup'", LinearLayout.class);
    target.linEditAddress = Utils.findRequiredViewAsType(source, R.id.lin_editAddress, "field 'linEditAddress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddressesFragment target = this.target;
    // A second unbind throws; the target is cleared first, so the same binding object cannot
    // release the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null so the fragment no longer holds the views.
    target.linRoot = null;
    target.centerIndicator = null;
    target.listViewAddress = null;
    target.linAddressViewGroup = null;
    target.linAddress = null;
    target.linEditAddressViewGroup = null;
    target.linEditAddress = null;
  }
}
