/*
 * Copies the list and close-cross views of ClubActivityLocationsDialog's inflated layout into its
 * fields, and nulls them on unbind. A missing id or a wrong view type throws during construction.
 */
package com.normevo.larchmont.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class ClubActivityLocationsDialog_ViewBinding implements Unbinder {
  private ClubActivityLocationsDialog target;

  public ClubActivityLocationsDialog_ViewBinding(ClubActivityLocationsDialog target, View source) {
    this.target = target;

    target.listPlayers = Utils.findRequiredViewAsType(source, R.id.listPlayers, "field 'listPlayers'", ScrollListenerListView.class);
    target.linCross = Utils.findRequiredViewAsType(source, R.id.linCross, "field 'linCross'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClubActivityLocationsDialog target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of touching the
    // dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPlayers = null;
    target.linCross = null;
  }
}
