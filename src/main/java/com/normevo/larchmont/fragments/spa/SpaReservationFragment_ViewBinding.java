/*
 * Connects each of the 21 @BindView fields of SpaReservationFragment to its view in an inflated
 * layout, and clears them again. The constructor does every lookup at once against the given root,
 * and unbind undoes them for the same fragment. Each instance can be unbound only once.
 */
package com.normevo.larchmont.fragments.spa;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.SwitchPlus;

public class SpaReservationFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it so that a second unbind is detected.
   */
  private SpaReservationFragment target;

  /**
   * Each lookup finds the view by id under source and casts it to the field's type. A missing id
   * or wrong type throws right here, naming the field from the quoted description, so the problem
   * does not surface later as a null field.
   */
  public SpaReservationFragment_ViewBinding(SpaReservationFragment target, View source) {
    this.target = target;

    target.lblDuration = Utils.findRequiredViewAsType(source, R.id.lblDuration, "field 'lblDuration'", AnyTextView.class);
    target.txtDuration = Utils.findRequiredViewAsType(source, R.id.txtDuration, "field 'txtDuration'", AnyTextView.class);
    target.lblAddGuestDetails = Utils.findRequiredViewAsType(source, R.id.lblAddGuestDetails, "field 'lblAddGuestDetails'", AnyTextView.class);
    target.lblDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'lblDate'", AnyTextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", AnyTextView.class);
    target.lblTime = Utils.findRequiredViewAsType(source, R.id.lblTime, "field 'lblTime'", AnyTextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", AnyTextView.class);
    target.linTwoH1 = Utils.findRequiredViewAsType(source, R.id.linTwoH1, "field 'linTwoH1'", LinearLayout.class);
    target.lblProvider = Utils.findRequiredViewAsType(source, R.id.lblProvider, "field 'lblProvider'", AnyTextView.class);
    target.switchMale = Utils.findRequiredViewAsType(source, R.id.switchMale, "field 'switchMale'", SwitchPlus.class);
    target.switchFemale = Utils.findRequiredViewAsType(source, R.id.switchFemale, "field 'switchFemale'", SwitchPlus.class);
    target.switchBoth = Utils.findRequiredViewAsType(source, R.id.switchBoth, "field 'switchBoth'", SwitchPlus.class);
    target.linTwoH4 = Utils.findRequiredViewAsType(source, R.id.linTwoH4, "field 'linTwoH4'", LinearLayout.class);
    target.lblComments = Utils.findRequiredViewAsType(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
    target.edtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
    target.linThreeH1 = Utils.findRequiredViewAsType(source, R.id.linThreeH1, "field 'linThreeH1'", LinearLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
    target.lblProvidera = Utils.findRequiredViewAsType(source, R.id.lblProvidera, "field 'lblProvidera'", AnyTextView.class);
    target.txtProvider = Utils.findRequiredViewAsType(source, R.id.txtProvider, "field 'txtProvider'", AnyTextView.class);
    target.lblService = Utils.findRequiredViewAsType(source, R.id.lblService, "field 'lblService'", AnyTextView.class);
    target.txtService = Utils.findRequiredViewAsType(source, R.id.txtService, "field 'txtService'", AnyTextView.class);
  }

  /**
   * Clears this.target before nulling the fields, so a second call throws IllegalStateException
   * rather than running again. Afterwards all 21 view fields of the fragment are null and must not
   * be used until bound again.
   */
  @Override
  public void unbind() {
    SpaReservationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lblDuration = null;
    target.txtDuration = null;
    target.lblAddGuestDetails = null;
    target.lblDate = null;
    target.txtDate = null;
    target.lblTime = null;
    target.txtTime = null;
    target.linTwoH1 = null;
    target.lblProvider = null;
    target.switchMale = null;
    target.switchFemale = null;
    target.switchBoth = null;
    target.linTwoH4 = null;
    target.lblComments = null;
    target.edtComments = null;
    target.linThreeH1 = null;
    target.btnConfirm = null;
    target.lblProvidera = null;
    target.txtProvider = null;
    target.lblService = null;
    target.txtService = null;
  }
}
