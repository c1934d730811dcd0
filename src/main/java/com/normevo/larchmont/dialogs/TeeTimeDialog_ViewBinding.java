/*
 * Fills the three @BindView fields of TeeTimeDialog from an inflated view and clears them again on
 * unbind.
 */
package com.normevo.larchmont.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class TeeTimeDialog_ViewBinding implements Unbinder {
  private TeeTimeDialog target;

  public TeeTimeDialog_ViewBinding(TeeTimeDialog target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent or the view has
    // another type, so the layout must contain all three views.
    target.listPlayers = Utils.findRequiredViewAsType(source, R.id.list_players, "field 'listPlayers'", ScrollListenerListView.class);
    target.linH2Bg = Utils.findRequiredViewAsType(source, R.id.linH2Bg, "field 'linH2Bg'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    TeeTimeDialog target = this.target;
    // unbind may run only once: the first call clears target, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPlayers = null;
    target.linH2Bg = null;
    target.txtTitle = null;
  }
}
