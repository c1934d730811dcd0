/*
 * Copies the list, header background and title views of ConsectiveSlotsDialog's inflated layout
 * into its fields, and nulls them again on unbind. Each lookup throws if its id is missing or the
 * view has the wrong type.
 */
package com.normevo.larchmont.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.ScrollListenerListView;

public class ConsectiveSlotsDialog_ViewBinding implements Unbinder {
  private ConsectiveSlotsDialog target;

  public ConsectiveSlotsDialog_ViewBinding(ConsectiveSlotsDialog target, View source) {
    this.target = target;

    target.listPlayers = Utils.findRequiredViewAsType(source, R.id.listPlayers, "field 'listPlayers'", ScrollListenerListView.class);
    target.linH2Bg = Utils.findRequiredViewAsType(source, R.id.linH2Bg, "field 'linH2Bg'", LinearLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    ConsectiveSlotsDialog target = this.target;
    // The target is nulled first, so a second unbind call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPlayers = null;
    target.linH2Bg = null;
    target.txtTitle = null;
  }
}
