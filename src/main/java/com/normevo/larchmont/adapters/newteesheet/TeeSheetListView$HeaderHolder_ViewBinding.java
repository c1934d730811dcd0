/*
 * Fills a tee sheet HeaderHolder's view fields from its row view. The constructor looks up each
 * view by id and stores it in the matching field, and unbind() clears them again. The two steps
 * pair up once: after unbind the binding has no target, and a second unbind throws.
 */
package com.normevo.larchmont.adapters.newteesheet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.normevo.larchmont.R;

/**
 * Binds a tee sheet row's views (the numeric ids of TeeSheetListView.HeaderHolder's @BindView
 * fields) and clears them again on unbind().
 */
public class TeeSheetListView$HeaderHolder_ViewBinding implements Unbinder {
  private TeeSheetListView.HeaderHolder target;

  public TeeSheetListView$HeaderHolder_ViewBinding(TeeSheetListView.HeaderHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with this field name in the message, if the id is missing or
    // the view is not of the given class.
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.linHeader = Utils.findRequiredViewAsType(source, R.id.linContent, "field 'linHeader'", LinearLayout.class);
    target.relRoot = Utils.findRequiredViewAsType(source, R.id.txtUnavailable, "field 'relRoot'", RelativeLayout.class);
    target.txtTimeSlotTeeTime = Utils.findRequiredViewAsType(source, R.id.txtTimeSlotTeeTime, "field 'txtTimeSlotTeeTime'", TextView.class);
    // These two fields take any View, so only presence is checked, not type.
    target.viewBlockTime = Utils.findRequiredView(source, R.id.viewBlockTime, "field 'viewBlockTime'");
    target.viewBlockSlot = Utils.findRequiredView(source, R.id.viewBlockSlot, "field 'viewBlockSlot'");
    target.relAllViews = Utils.findRequiredViewAsType(source, R.id.relAllViews, "field 'relAllViews'", RelativeLayout.class);
    target.cardViewParent = Utils.findRequiredViewAsType(source, R.id.cardViewParent, "field 'cardViewParent'", CardView.class);
  }

  @Override
  public void unbind() {
    TeeSheetListView.HeaderHolder target = this.target;
    // The target is cleared first, so a repeated unbind finds null and throws instead of clearing
    // twice.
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
