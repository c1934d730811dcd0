package com.normevo.larchmont.fragments.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.SwitchPlus;

/**
 * Butter Knife binding for ActivitiesInfoDetailsFragment: it fills the fragment's view fields from
 * the inflated layout and clears them again on unbind.
 */
public class ActivitiesInfoDetailsFragment_ViewBinding implements Unbinder {
  private ActivitiesInfoDetailsFragment target;

  /**
   * Every lookup here is required, so if an id is absent from the source view or its view has
   * another type, construction throws at once instead of leaving a field null.
   */
  public ActivitiesInfoDetailsFragment_ViewBinding(ActivitiesInfoDetailsFragment target,
      View source) {
    this.target = target;

    // The integers are resource ids and must match the layout the fragment inflates; the quoted
    // field name only appears in the error text.
    target.txtReservationDetails = Utils.findRequiredViewAsType(source, 2131363760, "field 'txtReservationDetails'", AnyTextView.class);
    target.lblStartTime = Utils.findRequiredViewAsType(source, 2131362493, "field 'lblStartTime'", AnyTextView.class);
    target.txtStartTimeValue = Utils.findRequiredViewAsType(source, 2131363802, "field 'txtStartTimeValue'", AnyTextView.class);
    target.lblLocation = Utils.findRequiredViewAsType(source, 2131362479, "field 'lblLocation'", AnyTextView.class);
    target.txtLocationValue = Utils.findRequiredViewAsType(source, 2131363426, "field 'txtLocationValue'", AnyTextView.class);
    target.linContent = Utils.findRequiredViewAsType(source, 2131362599, "field 'linContent'", LinearLayout.class);
    target.linOneH1 = Utils.findRequiredViewAsType(source, 2131362751, "field 'linOneH1'", LinearLayout.class);
    target.lblType = Utils.findRequiredViewAsType(source, 2131362504, "field 'lblType'", AnyTextView.class);
    target.txtTypeValue = Utils.findRequiredViewAsType(source, 2131363845, "field 'txtTypeValue'", AnyTextView.class);
    target.lblDuration = Utils.findRequiredViewAsType(source, 2131362465, "field 'lblDuration'", AnyTextView.class);
    target.txtDurationValue = Utils.findRequiredViewAsType(source, 2131363508, "field 'txtDurationValue'", AnyTextView.class);
    target.lblLookingForPartner = Utils.findRequiredViewAsType(source, 2131362480, "field 'lblLookingForPartner'", AnyTextView.class);
    target.switchLookingForPartner = Utils.findRequiredViewAsType(source, 2131363322, "field 'switchLookingForPartner'", SwitchPlus.class);
    target.linTrainers = Utils.findRequiredViewAsType(source, 2131362750, "field 'linTrainers'", LinearLayout.class);
    target.linOne1Content = Utils.findRequiredViewAsType(source, 2131362749, "field 'linOne1Content'", LinearLayout.class);
    target.lblTrainers = Utils.findRequiredViewAsType(source, 2131362502, "field 'lblTrainers'", AnyTextView.class);
    target.lblTrainerName = Utils.findRequiredViewAsType(source, 2131362501, "field 'lblTrainerName'", AnyTextView.class);
    target.txtTrainerNameValue = Utils.findRequiredViewAsType(source, 2131363840, "field 'txtTrainerNameValue'", AnyTextView.class);
    target.lblTrainerFrom = Utils.findRequiredViewAsType(source, 2131362500, "field 'lblTrainerFrom'", AnyTextView.class);
    target.txtTrainerFromValue = Utils.findRequiredViewAsType(source, 2131363839, "field 'txtTrainerFromValue'", AnyTextView.class);
    target.lblTrainerDuration = Utils.findRequiredViewAsType(source, 2131362499, "field 'lblTrainerDuration'", AnyTextView.class);
    target.txtTrainerDurationValue = Utils.findRequiredViewAsType(source, 2131363838, "field 'txtTrainerDurationValue'", AnyTextView.class);
    target.linContent3 = Utils.findRequiredViewAsType(source, 2131362603, "field 'linContent3'", LinearLayout.class);
    target.lblAddGuestDetails = Utils.findRequiredViewAsType(source, 2131362451, "field 'lblAddGuestDetails'", AnyTextView.class);
    target.imgBtnAddGuests = Utils.findRequiredViewAsType(source, 2131362293, "field 'imgBtnAddGuests'", ImageView.class);
    target.linGuestFields = Utils.findRequiredViewAsType(source, 2131362683, "field 'linGuestFields'", LinearLayout.class);
    target.linTwoH1 = Utils.findRequiredViewAsType(source, 2131362890, "field 'linTwoH1'", LinearLayout.class);
    target.lblComments = Utils.findRequiredViewAsType(source, 2131362460, "field 'lblComments'", AnyTextView.class);
    target.edtComments = Utils.findRequiredViewAsType(source, 2131362115, "field 'edtComments'", AnyEditTextView.class);
    target.linThreeH1 = Utils.findRequiredViewAsType(source, 2131362865, "field 'linThreeH1'", LinearLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, 2131361917, "field 'btnConfirm'", AnyButtonView.class);
    target.scrollParent = Utils.findRequiredViewAsType(source, 2131363241, "field 'scrollParent'", ScrollView.class);
    // pickerGeneric and genericSinglePicker reuse the same ids as in ActivitiesInfoFragment, so
    // both layouts must contain these views.
    target.pickerGeneric = Utils.findRequiredViewAsType(source, 2131363111, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, 2131362220, "field 'genericSinglePicker'", LinearLayout.class);
    target.linResourcePicker = Utils.findRequiredViewAsType(source, 2131362805, "field 'linResourcePicker'", LinearLayout.class);
    target.lblDate = Utils.findRequiredViewAsType(source, 2131362462, "field 'lblDate'", AnyTextView.class);
    target.txtDateValue = Utils.findRequiredViewAsType(source, 2131363486, "field 'txtDateValue'", AnyTextView.class);
    target.linLookingForPartner = Utils.findRequiredViewAsType(source, 2131362727, "field 'linLookingForPartner'", LinearLayout.class);
    target.txtWaiverContent = Utils.findRequiredViewAsType(source, 2131363867, "field 'txtWaiverContent'", AnyTextView.class);
    target.linReservationType = Utils.findRequiredViewAsType(source, 2131362801, "field 'linReservationType'", LinearLayout.class);
    target.checkBoxAgree = Utils.findRequiredViewAsType(source, 2131361998, "field 'checkBoxAgree'", CheckBox.class);
  }

  /**
   * Nulls every bound field so the fragment stops holding views after its view is gone.
   */
  @Override
  public void unbind() {
    ActivitiesInfoDetailsFragment target = this.target;
    // A second unbind is an error rather than a silent no-op; target is read into a local before
    // clearing so this check guards the whole method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtReservationDetails = null;
    target.lblStartTime = null;
    target.txtStartTimeValue = null;
    target.lblLocation = null;
    target.txtLocationValue = null;
    target.linContent = null;
    target.linOneH1 = null;
    target.lblType = null;
    target.txtTypeValue = null;
    target.lblDuration = null;
    target.txtDurationValue = null;
    target.lblLookingForPartner = null;
    target.switchLookingForPartner = null;
    target.linTrainers = null;
    target.linOne1Content = null;
    target.lblTrainers = null;
    target.lblTrainerName = null;
    target.txtTrainerNameValue = null;
    target.lblTrainerFrom = null;
    target.txtTrainerFromValue = null;
    target.lblTrainerDuration = null;
    target.txtTrainerDurationValue = null;
    target.linContent3 = null;
    target.lblAddGuestDetails = null;
    target.imgBtnAddGuests = null;
    target.linGuestFields = null;
    target.linTwoH1 = null;
    target.lblComments = null;
    target.edtComments = null;
    target.linThreeH1 = null;
    target.btnConfirm = null;
    target.scrollParent = null;
    target.pickerGeneric = null;
    target.genericSinglePicker = null;
    target.linResourcePicker = null;
    target.lblDate = null;
    target.txtDateValue = null;
    target.linLookingForPartner = null;
    target.txtWaiverContent = null;
    target.linReservationType = null;
    target.checkBoxAgree = null;
  }
}
