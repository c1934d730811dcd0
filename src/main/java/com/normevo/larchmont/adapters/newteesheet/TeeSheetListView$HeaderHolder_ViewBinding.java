package com.normevo.larchmont.adapters.newteesheet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds a tee sheet row's views (the numeric ids of TeeSheetListView.HeaderHolder's @BindView
 * fields) and clears them again on unbind().
 */
public class TeeSheetListView$HeaderHolder_ViewBinding implements Unbinder {
  private TeeSheetListView.HeaderHolder target;

  public TeeSheetListView$HeaderHolder_ViewBinding(TeeSheetListView.HeaderHolder target, View source) {
    this.target = target;

    target.linRoot = Utils.findRequiredViewAsType(source, 2131363168, "field 'linRoot'", LinearLayout.class);
    target.linHeader = Utils.findRequiredViewAsType(source, 2131362599, "field 'linHeader'", LinearLayout.class);
    target.relRoot = Utils.findRequiredViewAsType(source, 2131363849, "field 'relRoot'", RelativeLayout.class);
    target.txtTimeSlotTeeTime = Utils.findRequiredViewAsType(source, 2131364164, "field 'txtTimeSlotTeeTime'", TextView.class);
    target.viewBlockTime = Utils.findRequiredView(source, 2131363903, "field 'viewBlockTime'");
    target.viewBlockSlot = Utils.findRequiredView(source, 2131363904, "field 'viewBlockSlot'");
    target.relAllViews = Utils.findRequiredViewAsType(source, 2131363900, "field 'relAllViews'", RelativeLayout.class);
    target.cardViewParent = Utils.findRequiredViewAsType(source, 2131361987, "field 'cardViewParent'", CardView.class);
  }

  @Override
  public void unbind() {
    TeeSheetListView.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linRoot = null;
    target.linHeader = null;
    target.relRoot = null;
    target.txtTimeSlotTeeTime = null;
    target.viewBlockTime = null;
    target.viewBlockSlot = null;
    target.relAllViews = null;
    target.cardViewParent = null;
  }
}
