/*
 * Wires an ActivitiesInfoDetailsFragment to its layout and later releases it. The constructor
 * finds each widget by id in the given root view and stores it straight into the fragment's
 * fields, so the fragment can use those fields only after construction and not after unbind. Every
 * lookup is required: a missing id or a view of another class makes construction fail with an
 * exception naming the field. unbind nulls the same fields and can run only once, because it
 * clears the stored target first.
 */
package com.normevo.larchmont.fragments.activities;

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

/**
 * One instance binds one fragment. It is created with the fragment and its inflated root, and it
 * is used once to undo that binding.
 */
public class ActivitiesInfoDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled. It is non-null from construction until unbind,
   * and the null value marks the binding as released.
   */
  private ActivitiesInfoDetailsFragment target;

  public ActivitiesInfoDetailsFragment_ViewBinding(ActivitiesInfoDetailsFragment target,
      View source) {
    // Kept so that unbind can reach the same fragment later without the caller passing it again.
    this.target = target;

    // The third argument only labels the error: if the id is absent from source or the view is not
    // an AnyTextView, the lookup throws an IllegalStateException naming this field instead of
    // leaving it null.
    target.txtReservationDetails = Utils.findRequiredViewAsType(source, R.id.txtReservationDetails, "field 'txtReservationDetails'", AnyTextView.class);
    target.lblStartTime = Utils.findRequiredViewAsType(source, R.id.lblStartTime, "field 'lblStartTime'", AnyTextView.class);
    target.txtStartTimeValue = Utils.findRequiredViewAsType(source, R.id.txtStartTimeValue, "field 'txtStartTimeValue'", AnyTextView.class);
    target.lblLocation = Utils.findRequiredViewAsType(source, R.id.lblLocation, "field 'lblLocation'", AnyTextView.class);
    target.txtLocationValue = Utils.findRequiredViewAsType(source, R.id.txtLocationValue, "field 'txtLocationValue'", AnyTextView.class);
    target.linContent = Utils.findRequiredViewAsType(source, R.id.linContent, "field 'linContent'", LinearLayout.class);
    target.linOneH1 = Utils.findRequiredViewAsType(source, R.id.linOneH1, "field 'linOneH1'", LinearLayout.class);
    target.lblType = Utils.findRequiredViewAsType(source, R.id.lblType, "field 'lblType'", AnyTextView.class);
    target.txtTypeValue = Utils.findRequiredViewAsType(source, R.id.txtTypeValue, "field 'txtTypeValue'", AnyTextView.class);
    target.lblDuration = Utils.findRequiredViewAsType(source, R.id.lblDuration, "field 'lblDuration'", AnyTextView.class);
    target.txtDurationValue = Utils.findRequiredViewAsType(source, R.id.txtDurationValue, "field 'txtDurationValue'", AnyTextView.class);
    target.lblLookingForPartner = Utils.findRequiredViewAsType(source, R.id.lblLookingForPartner, "field 'lblLookingForPartner'", AnyTextView.class);
    // Typed as the custom SwitchPlus, so the layout must hold that class or a subclass under this
    // id, or the type check fails.
    target.switchLookingForPartner = Utils.findRequiredViewAsType(source, R.id.switchLookingForPartner, "field 'switchLookingForPartner'", SwitchPlus.class);
    target.linTrainers = Utils.findRequiredViewAsType(source, R.id.linTrainers, "field 'linTrainers'", LinearLayout.class);
    target.linOne1Content = Utils.findRequiredViewAsType(source, R.id.linOne1Content, "field 'linOne1Content'", LinearLayout.class);
    target.lblTrainers = Utils.findRequiredViewAsType(source, R.id.lblTrainers, "field 'lblTrainers'", AnyTextView.class);
    target.lblTrainerName = Utils.findRequiredViewAsType(source, R.id.lblTrainerName, "field 'lblTrainerName'", AnyTextView.class);
    target.txtTrainerNameValue = Utils.findRequiredViewAsType(source, R.id.txtTrainerNameValue, "field 'txtTrainerNameValue'", AnyTextView.class);
    target.lblTrainerFrom = Utils.findRequiredViewAsType(source, R.id.lblTrainerFrom, "field 'lblTrainerFrom'", AnyTextView.class);
    target.txtTrainerFromValue = Utils.findRequiredViewAsType(source, R.id.txtTrainerFromValue, "field 'txtTrainerFromValue'", AnyTextView.class);
    target.lblTrainerDuration = Utils.findRequiredViewAsType(source, R.id.lblTrainerDuration, "field 'lblTrainerDuration'", AnyTextView.class);
    target.txtTrainerDurationValue = Utils.findRequiredViewAsType(source, R.id.txtTrainerDurationValue, "field 'txtTrainerDurationValue'", AnyTextView.class);
    target.linContent3 = Utils.findRequiredViewAsType(source, R.id.linContent3, "field 'linContent3'", LinearLayout.class);
    target.lblAddGuestDetails = Utils.findRequiredViewAsType(source, R.id.lblAddGuestDetails, "field 'lblAddGuestDetails'", AnyTextView.class);
    target.imgBtnAddGuests = Utils.findRequiredViewAsType(source, R.id.imgBtnAddGuests, "field 'imgBtnAddGuests'", ImageView.class);
    target.linGuestFields = Utils.findRequiredViewAsType(source, R.id.linGuestFields, "field 'linGuestFields'", LinearLayout.class);
    target.linTwoH1 = Utils.findRequiredViewAsType(source, R.id.linTwoH1, "field 'linTwoH1'", LinearLayout.class);
    target.lblComments = Utils.findRequiredViewAsType(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
    // The comments input is the AnyEditTextView subclass, not a plain text view, so changing the
    // layout to another widget type breaks this lookup.
    target.edtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
    target.linThreeH1 = Utils.findRequiredViewAsType(source, R.id.linThreeH1, "field 'linThreeH1'", LinearLayout.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
    target.scrollParent = Utils.findRequiredViewAsType(source, R.id.scrollParent, "field 'scrollParent'", ScrollView.class);
    // pickerGeneric and genericSinglePicker are the shared picker views, which the list fragment's
    // binding also finds under the same ids.
    target.pickerGeneric = Utils.findRequiredViewAsType(source, R.id.pickerGeneric, "field 'pickerGeneric'", CustomNumberPicker.class);
    target.genericSinglePicker = Utils.findRequiredViewAsType(source, R.id.genericSinglePicker, "field 'genericSinglePicker'", LinearLayout.class);
    target.linResourcePicker = Utils.findRequiredViewAsType(source, R.id.linResourcePicker, "field 'linResourcePicker'", LinearLayout.class);
    target.lblDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'lblDate'", AnyTextView.class);
    target.txtDateValue = Utils.findRequiredViewAsType(source, R.id.txtDateValue, "field 'txtDateValue'", AnyTextView.class);
    target.linLookingForPartner = Utils.findRequiredViewAsType(source, R.id.linLookingForPartner, "field 'linLookingForPartner'", LinearLayout.class);
    target.txtWaiverContent = Utils.findRequiredViewAsType(source, R.id.txtWaiverContent, "field 'txtWaiverContent'", AnyTextView.class);
    target.linReservationType = Utils.findRequiredViewAsType(source, R.id.linReservationType, "field 'linReservationType'", LinearLayout.class);
    // This is the last lookup. Adding a field means adding a line here and a matching null in
    // unbind, or the fragment keeps a reference after release.
    target.checkBoxAgree = Utils.findRequiredViewAsType(source, R.id.checkBoxAgree, "field 'checkBoxAgree'", CheckBox.class);
  }

  /**
   * Releases the view references so the fragment no longer holds the widget tree. A second call
   * throws.
   */
  @Override
  public void unbind() {
    // Copied into a local so the field can be cleared before the views are nulled, while the
    // fragment is still reachable.
    ActivitiesInfoDetailsFragment target = this.target;
    // Guards against a repeated unbind: the first call leaves target null, so any later call stops
    // here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binder drops its own link to the fragment as well as the fragment's
    // links to its views.
    this.target = null;

    // Each field set in the constructor is nulled here in the same order, including the switch,
    // the picker and the checkbox.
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
    // This is the last field. A field bound above but missing here would keep pointing at a
    // released view.
    target.checkBoxAgree = null;
  }
}
