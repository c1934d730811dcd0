/*
 * Binds the dialog's three layout views by id, failing at once if one is missing or of the wrong
 * type, and clears them again on unbind.
 */
package com.normevo.larchmont.fragments.teetime.lotterymvp;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class LotteryTimeDialog_ViewBinding implements Unbinder {
  private LotteryTimeDialog target;

  public LotteryTimeDialog_ViewBinding(LotteryTimeDialog target, View source) {
    this.target = target;

    target.linParent = Utils.findRequiredViewAsType(source, R.id.lin_parent, "field 'linParent'", LinearLayout.class);
    target.linEmptyView = Utils.findRequiredViewAsType(source, R.id.linEmptyView, "field 'linEmptyView'", LinearLayout.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.picker_general, "field 'pickerGeneral'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LotteryTimeDialog target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linParent = null;
    target.linEmptyView = null;
    target.pickerGeneral = null;
  }
}
