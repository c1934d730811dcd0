/*
 * Binds listPlayers, linH2Bg and txtTitle of TeeTimeLastReservationsDialog to views found in the
 * inflated layout, and sets them back to null on unbind.
 */
package com.normevo.larchmont.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class TeeTimeLastReservationsDialog_ViewBinding implements Unbinder {
  private TeeTimeLastReservationsDialog target;

  public TeeTimeLastReservationsDialog_ViewBinding(TeeTimeLastReservationsDialog target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when an id is missing or the
    // view cannot be cast; here txtTitle is looked up as a TextView.
    target.listPlayers = Utils.findRequiredViewAsType(source, R.id.list_players, "field 'listPlayers'", ScrollListenerListView.class);
    target.linH2Bg = Utils.findRequiredViewAsType(source, R.id.linH2Bg, "field 'linH2Bg'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TeeTimeLastReservationsDialog target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPlayers = null;
    target.linH2Bg = null;
    target.txtTitle = null;
  }
}
