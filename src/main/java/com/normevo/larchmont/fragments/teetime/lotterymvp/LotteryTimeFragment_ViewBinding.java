/*
 * Copies the fragment's six required views from the inflated layout into its @BindView fields, and
 * unbind later clears them all and drops the fragment reference.
 */
package com.normevo.larchmont.fragments.teetime.lotterymvp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;

public class LotteryTimeFragment_ViewBinding implements Unbinder {
  private LotteryTimeFragment target;

  public LotteryTimeFragment_ViewBinding(LotteryTimeFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if a view id is absent or has another type, so
    // the layout must contain all six ids.
    target.linParent = Utils.findRequiredViewAsType(source, R.id.linParent, "field 'linParent'", RelativeLayout.class);
    target.linEmptyView = Utils.findRequiredViewAsType(source, R.id.linEmptyView, "field 'linEmptyView'", LinearLayout.class);
    target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.pickerGeneral, "field 'pickerGeneral'", LinearLayout.class);
    target.txtLblMemberType = Utils.findRequiredViewAsType(source, R.id.txtLblMemberType, "field 'txtLblMemberType'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'btnDone'", Button.class);
  }

  @Override
  public void unbind() {
    LotteryTimeFragment target = this.target;
    // A second unbind throws, because the first one cleared the target reference before nulling
    // the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linParent = null;
    target.linEmptyView = null;
    target.pickerGeneral = null;
    target.txtLblMemberType = null;
    target.imgDelete = null;
    target.btnDone = null;
  }
}
