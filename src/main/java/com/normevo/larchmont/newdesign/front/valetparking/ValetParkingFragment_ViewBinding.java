/*
 * Finds each bound view of ValetParkingFragment in the inflated layout and assigns it to the
 * matching fragment field, then sets those fields back to null on unbind. It is created through
 * ButterKnife.bind in onCreateView.
 */
package com.normevo.larchmont.newdesign.front.valetparking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;

public class ValetParkingFragment_ViewBinding implements Unbinder {
  private ValetParkingFragment target;

  public ValetParkingFragment_ViewBinding(ValetParkingFragment target, View source) {
    this.target = target;

    // If the id is missing from the layout or the view has the wrong type, ButterKnife fails with
    // an exception that names the field in the given description.
    target.lblCarInfo = Utils.findRequiredViewAsType(source, R.id.lblCarInfo, "field 'lblCarInfo'", AnyTextView.class);
    target.edtSearchMenu = Utils.findRequiredViewAsType(source, R.id.edtSearchMenu, "field 'edtSearchMenu'", AnyEditTextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
    // No type is given because the field is declared as a plain View.
    target.viewDivider1 = Utils.findRequiredView(source, R.id.viewDivider1, "field 'viewDivider1'");
    target.lblRateYourExperience = Utils.findRequiredViewAsType(source, R.id.lblRateYourExperience, "field 'lblRateYourExperience'", AnyTextView.class);
    target.imgSad = Utils.findRequiredViewAsType(source, R.id.imgSad, "field 'imgSad'", ImageView.class);
    target.imgHappy = Utils.findRequiredViewAsType(source, R.id.imgHappy, "field 'imgHappy'", ImageView.class);
    target.edtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
    target.btnSubmitComments = Utils.findRequiredViewAsType(source, R.id.btnSubmitComments, "field 'btnSubmitComments'", AnyButtonView.class);
    target.viewBlock = Utils.findRequiredView(source, R.id.viewBlock, "field 'viewBlock'");
    target.linRoot = Utils.findRequiredViewAsType(source, R.id.linRoot, "field 'linRoot'", LinearLayout.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.imgScan, "field 'imgScan'", ImageView.class);
  }

  /**
   * Unbinding may happen only once: target is cleared before the fields, so a second call finds
   * null and throws.
   */
  @Override
  public void unbind() {
    ValetParkingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblCarInfo = null;
    target.edtSearchMenu = null;
    target.btnConfirm = null;
    target.viewDivider1 = null;
    target.lblRateYourExperience = null;
    target.imgSad = null;
    target.imgHappy = null;
    target.edtComments = null;
    target.btnSubmitComments = null;
    target.viewBlock = null;
    target.linRoot = null;
    target.imgScan = null;
  }
}
