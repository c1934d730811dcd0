/*
 * Connects ParkingLotDetailsFragment to its inflated views. The constructor looks up each id in
 * the given root and stores the cast view in the fragment's matching field, and unbind later
 * clears those same fields. The target field doubles as the bound/unbound state, so construction
 * comes first and unbind may run only once. Several fields take ids named for reservation data,
 * which matches the fragment's reuse of the reservation layout.
 */
package com.normevo.larchmont.fragments.parking;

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

public class ParkingLotDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind treats null as proof of an earlier call.
     */
    private ParkingLotDetailsFragment target;

    /**
     * Each lookup throws an exception naming the quoted field if the id is absent from source or
     * the view is not of the given class. A layout missing any of these views therefore breaks
     * binding at once rather than later.
     */
    public ParkingLotDetailsFragment_ViewBinding(ParkingLotDetailsFragment target, View source) {
        this.target = target;

        // txtParkingName, lblAvailablePercentage and txtPercentage are filled from
        // txtReservationDetails, lblDate and txtDate, so the field name and the layout id differ
        // for these three.
        target.txtParkingName = Utils.findRequiredViewAsType(source, R.id.txtReservationDetails, "field 'txtParkingName'", AnyTextView.class);
        target.lblLocation = Utils.findRequiredViewAsType(source, R.id.lblLocation, "field 'lblLocation'", AnyTextView.class);
        target.txtLocationValue = Utils.findRequiredViewAsType(source, R.id.txtLocationValue, "field 'txtLocationValue'", AnyTextView.class);
        target.lblPartyOf = Utils.findRequiredViewAsType(source, R.id.lblPartyOf, "field 'lblPartyOf'", AnyTextView.class);
        target.txtPartyOf = Utils.findRequiredViewAsType(source, R.id.txtPartyOf, "field 'txtPartyOf'", AnyTextView.class);
        target.lblAvailablePercentage = Utils.findRequiredViewAsType(source, R.id.lblDate, "field 'lblAvailablePercentage'", AnyTextView.class);
        target.txtPercentage = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtPercentage'", AnyTextView.class);
        target.lblTime = Utils.findRequiredViewAsType(source, R.id.lblTime, "field 'lblTime'", AnyTextView.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txtTime, "field 'txtTime'", AnyTextView.class);
        target.linContent = Utils.findRequiredViewAsType(source, R.id.linContent, "field 'linContent'", LinearLayout.class);
        target.linOneH1 = Utils.findRequiredViewAsType(source, R.id.linOneH1, "field 'linOneH1'", LinearLayout.class);
        target.lblAddGuestDetails = Utils.findRequiredViewAsType(source, R.id.lblAddGuestDetails, "field 'lblAddGuestDetails'", AnyTextView.class);
        target.imgBtnAddGuests = Utils.findRequiredViewAsType(source, R.id.imgBtnAddGuests, "field 'imgBtnAddGuests'", ImageView.class);
        target.linGuestFields = Utils.findRequiredViewAsType(source, R.id.linGuestFields, "field 'linGuestFields'", LinearLayout.class);
        target.linTwoH1 = Utils.findRequiredViewAsType(source, R.id.linTwoH1, "field 'linTwoH1'", LinearLayout.class);
        target.lblComments = Utils.findRequiredViewAsType(source, R.id.lblComments, "field 'lblComments'", AnyTextView.class);
        target.edtComments = Utils.findRequiredViewAsType(source, R.id.edtComments, "field 'edtComments'", AnyEditTextView.class);
        target.linThreeH1 = Utils.findRequiredViewAsType(source, R.id.linThreeH1, "field 'linThreeH1'", LinearLayout.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", AnyButtonView.class);
        target.scrollParent = Utils.findRequiredViewAsType(source, R.id.scrollParent, "field 'scrollParent'", ScrollView.class);
        target.linPartyOf = Utils.findRequiredViewAsType(source, R.id.linPartyOf, "field 'linPartyOf'", LinearLayout.class);
        target.linDate = Utils.findRequiredViewAsType(source, R.id.linDate, "field 'linDate'", LinearLayout.class);
        target.linTime = Utils.findRequiredViewAsType(source, R.id.linTime, "field 'linTime'", LinearLayout.class);
    }

    /**
     * Copies the target into a local and nulls the field before clearing the views, so a second
     * call sees null and throws IllegalStateException. All 23 fields set by the constructor are
     * reset, so the fragment holds no references to the old views.
     */
    @Override
    public void unbind() {
        ParkingLotDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtParkingName = null;
        target.lblLocation = null;
        target.txtLocationValue = null;
        target.lblPartyOf = null;
        target.txtPartyOf = null;
        target.lblAvailablePercentage = null;
        target.txtPercentage = null;
        target.lblTime = null;
        target.txtTime = null;
        target.linContent = null;
        target.linOneH1 = null;
        target.lblAddGuestDetails = null;
        target.imgBtnAddGuests = null;
        target.linGuestFields = null;
        target.linTwoH1 = null;
        target.lblComments = null;
        target.edtComments = null;
        target.linThreeH1 = null;
        target.btnConfirm = null;
        target.scrollParent = null;
        target.linPartyOf = null;
        target.linDate = null;
        target.linTime = null;
    }
}
