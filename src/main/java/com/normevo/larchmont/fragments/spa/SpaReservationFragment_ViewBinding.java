package com.normevo.larchmont.fragments.spa;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.c_2;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.SwitchPlus;

/**
 * Assigns every bound view field of the fragment from the inflated layout. Each lookup is given
 * the field name and the expected view class.
 */
public class SpaReservationFragment_ViewBinding implements Unbinder {
  private SpaReservationFragment target;

  public SpaReservationFragment_ViewBinding(SpaReservationFragment target, View source) {
    this.target = target;

    target.lblDuration = c_2.c(source, R.id.lblDuration, "field 'lblDuration'", AnyTextView.class);
    target.txtDuration = c_2.c(source, R.id.txtDuration, "field 'txtDuration'", AnyTextView.class);
    target.lblAddGuestDetails = c_2.c(source, R.id.lblAddGuestDetails, "field 'lblAddGuestDetails'", AnyTextView.class);
    target.lblDate = c_2.c(source, R.id.lblDate, "field 'lblDate'", AnyTextView.class);
    target.txtDate = c_2.c(source, R.id.txtDate, "field 'txtDate'", AnyTextView.class);
    target.lblTime = c_2.c(source, R.id.lblTime, "field 'lblTime'", AnyTextView.class);
    target.txtTime = c_2.c(source, R.id.txtTime, "field 'txtTime'", AnyTextView.class);
    target.linTwoH1 = c_2.c(source, R.id.linTwoH1, "field 'linTwoH1'", LinearLayout.class);
    target.lblProvider = c_2.c(source, R.id.lblProvider, "field 'lblProvider'", AnyTextView.class);
    target.switchMale = c_2.c(source, R.id.switchMale, "field 'switchMale'", SwitchPlus.class);
    target.switchFemale = c_2.c(source, R.id.switchFemale, "field 'switchFemale'", SwitchPlus.class);
    target.switchBoth = c_2.c(source, R.id.switchBoth, "field 'switchBoth'", SwitchPlus.class);
    target.linTwoH4 = c_2.c(source, R.id.linTwoH4, "field 'linTwoH4'", LinearLayout.class);
    target.lblComments = c_2.c(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
    target.edtComments = c_2.c(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
    target.linThreeH1 = c_2.c(source, R.id.linThreeH1, "field 'linThreeH1'", LinearLayout.class);
    target.btnConfirm = c_2.c(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
    target.lblProvidera = c_2.c(source, R.id.lblProvidera, "field 'lblProvidera'", AnyTextView.class);
    target.txtProvider = c_2.c(source, R.id.txtProvider, "field 'txtProvider'", AnyTextView.class);
    target.lblService = c_2.c(source, R.id.lblService, "field 'lblService'", AnyTextView.class);
    target.txtService = c_2.c(source, R.id.txtService, "field 'txtService'", AnyTextView.class);
  }

  @Override
  public void unbind() {
    SpaReservationFragment target = this.target;
    // A second unbind is rejected so a cleared binding cannot be reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are nulled, so the fragment's views are released
    // even while it lives on.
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
