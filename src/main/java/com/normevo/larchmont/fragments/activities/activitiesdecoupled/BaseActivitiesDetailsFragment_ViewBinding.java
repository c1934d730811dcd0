/*
 * Binds the view fields of BaseActivitiesDetailsFragment to views found in a given layout, and
 * releases them through ButterKnife's Unbinder contract. The constructor looks up each view by
 * resource id in source and assigns it to the matching fragment field. unbind drops the reference
 * to the fragment and sets each of those fields back to null. The layout holding every listed id
 * must already be inflated when the constructor runs, and unbind may succeed only once per
 * instance.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.SwitchPlus;

public class BaseActivitiesDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The only link back to the fragment; a null value marks this binding as already released.
   */
  private BaseActivitiesDetailsFragment target;

  /**
   * Each lookup goes through findRequiredViewAsType, which throws if the id is absent from source
   * or the view cannot be cast to the given class. A layout missing any one of these ids therefore
   * aborts binding instead of leaving a field null.
   */
  public BaseActivitiesDetailsFragment_ViewBinding(BaseActivitiesDetailsFragment target,
      View source) {
    // Kept so that unbind can reach the same fragment and clear the fields set below.
    this.target = target;

    // The quoted string only serves the error message, so it should name the fragment field this
    // line assigns; a stale name would point the message at the wrong field.
    target.txtReservationDetails = Utils.findRequiredViewAsType(source, R.id.txt_reservation_details, "field 'txtReservationDetails'", AnyTextView.class);
    target.lblLocation = Utils.findRequiredViewAsType(source, R.id.lbl_location, "field 'lblLocation'", AnyTextView.class);
    target.txtArea = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'txtArea'", AnyTextView.class);
    target.lblDate = Utils.findRequiredViewAsType(source, R.id.lbl_date, "field 'lblDate'", AnyTextView.class);
    target.txtDateValue = Utils.findRequiredViewAsType(source, R.id.txt_date_value, "field 'txtDateValue'", AnyTextView.class);
    target.lblStartTime = Utils.findRequiredViewAsType(source, R.id.lbl_start_time, "field 'lblStartTime'", AnyTextView.class);
    target.txtStartTimeValue = Utils.findRequiredViewAsType(source, R.id.txt_start_time_value, "field 'txtStartTimeValue'", AnyTextView.class);
    // Layout containers are bound as plain LinearLayouts; if the layout declares a different type
    // under one of these ids, the cast fails at bind time.
    target.linContent = Utils.findRequiredViewAsType(source, R.id.lin_content, "field 'linContent'", LinearLayout.class);
    target.linOneH1 = Utils.findRequiredViewAsType(source, R.id.lin_one_h1, "field 'linOneH1'", LinearLayout.class);
    target.lblDuration = Utils.findRequiredViewAsType(source, R.id.lbl_duration, "field 'lblDuration'", AnyTextView.class);
    target.txtDurationValue = Utils.findRequiredViewAsType(source, R.id.txt_duration_value, "field 'txtDurationValue'", AnyTextView.class);
    target.lblType = Utils.findRequiredViewAsType(source, R.id.lbl_type, "field 'lblType'", AnyTextView.class);
    target.txtTypeValue = Utils.findRequiredViewAsType(source, R.id.txt_type_value, "field 'txtTypeValue'", AnyTextView.class);
    target.linReservationType = Utils.findRequiredViewAsType(source, R.id.lin_reservation_type, "field 'linReservationType'", LinearLayout.class);
    target.lblLookingForPartner = Utils.findRequiredViewAsType(source, R.id.lbl_looking_for_partner, "field 'lblLookingForPartner'", AnyTextView.class);
    // switchLookingForPartner must be a SwitchPlus in the layout, not just any switch widget, or
    // the cast fails.
    target.switchLookingForPartner = Utils.findRequiredViewAsType(source, R.id.switch_looking_for_partner, "field 'switchLookingForPartner'", SwitchPlus.class);
    target.linLookingForPartner = Utils.findRequiredViewAsType(source, R.id.lin_looking_for_partner, "field 'linLookingForPartner'", LinearLayout.class);
    target.linContent3 = Utils.findRequiredViewAsType(source, R.id.lin_content_3, "field 'linContent3'", LinearLayout.class);
    target.lblTrainers = Utils.findRequiredViewAsType(source, R.id.lbl_trainers, "field 'lblTrainers'", AnyTextView.class);
    target.lblTrainerName = Utils.findRequiredViewAsType(source, R.id.lbl_trainer_name, "field 'lblTrainerName'", AnyTextView.class);
    target.txtTrainerNameValue = Utils.findRequiredViewAsType(source, R.id.txt_trainer_name_value, "field 'txtTrainerNameValue'", AnyTextView.class);
    target.lblTrainerFrom = Utils.findRequiredViewAsType(source, R.id.lbl_trainer_from, "field 'lblTrainerFrom'", AnyTextView.class);
    target.txtTrainerFromValue = Utils.findRequiredViewAsType(source, R.id.txt_trainer_from_value, "field 'txtTrainerFromValue'", AnyTextView.class);
    target.lblTrainerDuration = Utils.findRequiredViewAsType(source, R.id.lbl_trainer_duration, "field 'lblTrainerDuration'", AnyTextView.class);
    target.txtTrainerDurationValue = Utils.findRequiredViewAsType(source, R.id.txt_trainer_duration_value, "field 'txtTrainerDurationValue'", AnyTextView.class);
    target.linOne1Content = Utils.findRequiredViewAsType(source, R.id.lin_one_1_content, "field 'linOne1Content'", LinearLayout.class);
    target.linOne1H1 = Utils.findRequiredViewAsType(source, R.id.lin_one_1_h1, "field 'linOne1H1'", LinearLayout.class);
    target.lblAddGuestDetails = Utils.findRequiredViewAsType(source, R.id.lbl_add_guest_details, "field 'lblAddGuestDetails'", AnyTextView.class);
    // imgBtnAddGuests is bound as a plain ImageView, unlike btnConfirm, which requires
    // AnyButtonView.
    target.imgBtnAddGuests = Utils.findRequiredViewAsType(source, R.id.img_add_guests, "field 'imgBtnAddGuests'", ImageView.class);
    target.linGuestFields = Utils.findRequiredViewAsType(source, R.id.lin_guest_fields, "field 'linGuestFields'", LinearLayout.class);
    target.linTwoH1 = Utils.findRequiredViewAsType(source, R.id.lin_two_h1, "field 'linTwoH1'", LinearLayout.class);
    target.lblComments = Utils.findRequiredViewAsType(source, R.id.lbl_comments, "field 'lblComments'", AnyTextView.class);
    // The comments field is the only AnyEditTextView here, so the layout must use that exact
    // custom class for edt_comments.
    target.edtComments = Utils.findRequiredViewAsType(source, R.id.edt_comments, "field 'edtComments'", AnyEditTextView.class);
    target.linThreeH1 = Utils.findRequiredViewAsType(source, R.id.lin_three_h1, "field 'linThreeH1'", LinearLayout.class);
    // checkBoxAgree and txtWaiverContent are bound next to each other; both ids must exist even
    // when no waiver applies, because every lookup is required.
    target.checkBoxAgree = Utils.findRequiredViewAsType(source, R.id.check_box_agree, "field 'checkBoxAgree'", CheckBox.class);
    target.txtWaiverContent = Utils.findRequiredViewAsType(source, R.id.txt_waiver_content, "field 'txtWaiverContent'", AnyTextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", AnyButtonView.class);
    // scrollParent must be a ScrollView or a subclass of it for the cast to succeed.
    target.scrollParent = Utils.findRequiredViewAsType(source, R.id.scroll_parent, "field 'scrollParent'", ScrollView.class);
    target.linResourcePicker = Utils.findRequiredViewAsType(source, R.id.lin_resource_picker, "field 'linResourcePicker'", LinearLayout.class);
    // pickerGeneric needs the CustomNumberPicker type, while the picker layouts around it bind as
    // LinearLayouts.
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.picker_generic, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.generic_single_picker, "field 'genericSinglePicker'", LinearLayout.class);
    target.pickerRoot = Utils.findRequiredViewAsType(source, R.id.picker_root, "field 'pickerRoot'", LinearLayout.class);
  }

  /**
   * Copying target into a local and nulling the field first means a second call sees null and
   * throws IllegalStateException. The local still gives access to the fragment so its fields can
   * be cleared.
   */
  @Override
  public void unbind() {
    BaseActivitiesDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is cleared here, one for one. A field added to the
    // constructor but not cleared here would keep its view referenced after unbind.
    target.txtReservationDetails = null;
    target.lblLocation = null;
    target.txtArea = null;
    target.lblDate = null;
    target.txtDateValue = null;
    target.lblStartTime = null;
    target.txtStartTimeValue = null;
    target.linContent = null;
    target.linOneH1 = null;
    target.lblDuration = null;
    target.txtDurationValue = null;
    target.lblType = null;
    target.txtTypeValue = null;
    target.linReservationType = null;
    target.lblLookingForPartner = null;
    target.switchLookingForPartner = null;
    target.linLookingForPartner = null;
    target.linContent3 = null;
    target.lblTrainers = null;
    target.lblTrainerName = null;
    target.txtTrainerNameValue = null;
    target.lblTrainerFrom = null;
    target.txtTrainerFromValue = null;
    target.lblTrainerDuration = null;
    target.txtTrainerDurationValue = null;
    target.linOne1Content = null;
    target.linOne1H1 = null;
    target.lblAddGuestDetails = null;
    target.imgBtnAddGuests = null;
    target.linGuestFields = null;
    target.linTwoH1 = null;
    target.lblComments = null;
    target.edtComments = null;
    target.linThreeH1 = null;
    target.checkBoxAgree = null;
    target.txtWaiverContent = null;
    target.btnConfirm = null;
    target.scrollParent = null;
    target.linResourcePicker = null;
    target.pickerGeneric = null;
    target.genericSinglePicker = null;
    target.pickerRoot = null;
  }
}
