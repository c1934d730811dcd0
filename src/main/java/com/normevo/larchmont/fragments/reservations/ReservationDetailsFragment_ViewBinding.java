/*
 * Links ReservationDetailsFragment to its views. The constructor looks up 21 ids in the inflated
 * root and stores each cast view in the fragment's field, and unbind resets those fields to null
 * and clears the target. The ids cover the title, location, party size, date and time rows, guest
 * controls, comments, confirm button, scroll parent and section blocks. Binding must happen before
 * the fragment touches any of these fields, and unbind may run once per binding.
 */
package com.normevo.larchmont.fragments.reservations;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;

public class ReservationDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Set only between construction and unbind; null afterward marks the binding as cleared.
     */
    private ReservationDetailsFragment target;

    /**
     * A missing id or a view of another class makes findRequiredViewAsType throw, with the quoted
     * field text in its message. The layout and the fragment's fields must therefore stay in step.
     */
    public ReservationDetailsFragment_ViewBinding(ReservationDetailsFragment target, View source) {
        this.target = target;

        target.txtReservationDetails = Utils.findRequiredViewAsType(source, R.id.txtReservationDetails, "field 'txtReservationDetails'", AnyTextView.class);
        target.lblLocation = Utils.findRequiredViewAsType(source, R.id.lblLocation, "field 'lblLocation'", AnyTextView.class);
        target.txtLocationValue = Utils.findRequiredViewAsType(source, R.id.txtLocationValue, "field 'txtLocationValue'", AnyTextView.class);
        target.lblPartyOf = Utils.findRequiredViewAsType(source, R.id.lblPartyOf, "field 'lblPartyOf'", AnyTextView.class);
        target.txtPartyOf = Utils.findRequiredViewAsType(source, R.id.txtPartyOf, "field 'txtPartyOf'", AnyTextView.class);
        target.lblDate = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'lblDate'", AnyTextView.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", AnyTextView.class);
        target.lblTime = Utils.findRequiredViewAsType(source, R.id.lblTime, "field 'lblTime'", AnyTextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", AnyTextView.class);
        target.lblAddGuestDetails = Utils.findRequiredViewAsType(source, R.id.lblAddGuestDetails, "field 'lblAddGuestDetails'", AnyTextView.class);
        target.imgBtnAddGuests = Utils.findRequiredViewAsType(source, R.id.imgBtnAddGuests, "field 'imgBtnAddGuests'", ImageView.class);
        target.linGuestFields = Utils.findRequiredViewAsType(source, R.id.linGuestFields, "field 'linGuestFields'", LinearLayout.class);
        target.edtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
        target.scrollParent = Utils.findRequiredViewAsType(source, R.id.scrollParent, "field 'scrollParent'", ScrollView.class);
        target.lblComments = Utils.findRequiredViewAsType(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
        target.linOneH1 = Utils.findRequiredViewAsType(source, R.id.linOneH1, "field 'linOneH1'", LinearLayout.class);
        target.linTwoH1 = Utils.findRequiredViewAsType(source, R.id.linTwoH1, "field 'linTwoH1'", LinearLayout.class);
        target.linThreeH1 = Utils.findRequiredViewAsType(source, R.id.linThreeH1, "field 'linThreeH1'", LinearLayout.class);
        target.linContent = Utils.findRequiredViewAsType(source, R.id.linContent, "field 'linContent'", LinearLayout.class);
        // The only field whose name differs from its id: pickerGeneral receives the viewContainer
        // layout.
        target.pickerGeneral = Utils.findRequiredViewAsType(source, R.id.viewContainer, "field 'pickerGeneral'", LinearLayout.class);
    }

    /**
     * Nulls this.target before the fields, so a second call fails with IllegalStateException. The
     * fields reset are exactly those the constructor set, so the fragment stops holding any of the
     * old views.
     */
    @Override
    public void unbind() {
        ReservationDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtReservationDetails = null;
        target.lblLocation = null;
        target.txtLocationValue = null;
        target.lblPartyOf = null;
        target.txtPartyOf = null;
        target.lblDate = null;
        target.txtDate = null;
        target.lblTime = null;
        target.txtTime = null;
        target.lblAddGuestDetails = null;
        target.imgBtnAddGuests = null;
        target.linGuestFields = null;
        target.edtComments = null;
        target.btnConfirm = null;
        target.scrollParent = null;
        target.lblComments = null;
        target.linOneH1 = null;
        target.linTwoH1 = null;
        target.linThreeH1 = null;
        target.linContent = null;
        target.pickerGeneral = null;
    }
}
