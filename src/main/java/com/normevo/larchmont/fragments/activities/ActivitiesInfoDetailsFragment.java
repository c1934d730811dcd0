/*
 * Inflates fragment_activities_info_details and lets ButterKnife fill the fields below from that
 * layout's views. Its theme and listener hooks are empty, so the screen shows the layout exactly
 * as inflated, with no values or actions attached.
 */
package com.normevo.larchmont.fragments.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.SwitchPlus;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;

/**
 * An activity reservation's details (written from ActivitiesInfoDetailsFragment_ViewBinding, its only
 * caller): the views its binding binds, in the layout fragment_activities_info_details. Nothing in the
 * app opens it; the sheet opens ActivitiesDetailsFragmentExtendedView.
 */
public class ActivitiesInfoDetailsFragment extends BaseFragment {
    /**
     * Package-private, not private, so the binding class in the same package can assign them; each
     * field stays null until ButterKnife.bind runs.
     */
    AnyTextView txtReservationDetails;
    AnyTextView lblStartTime;
    AnyTextView txtStartTimeValue;
    AnyTextView lblLocation;
    AnyTextView txtLocationValue;
    LinearLayout linContent;
    LinearLayout linOneH1;
    AnyTextView lblType;
    AnyTextView txtTypeValue;
    AnyTextView lblDuration;
    AnyTextView txtDurationValue;
    AnyTextView lblLookingForPartner;
    SwitchPlus switchLookingForPartner;
    LinearLayout linTrainers;
    LinearLayout linOne1Content;
    AnyTextView lblTrainers;
    AnyTextView lblTrainerName;
    AnyTextView txtTrainerNameValue;
    AnyTextView lblTrainerFrom;
    AnyTextView txtTrainerFromValue;
    AnyTextView lblTrainerDuration;
    AnyTextView txtTrainerDurationValue;
    LinearLayout linContent3;
    AnyTextView lblAddGuestDetails;
    ImageView imgBtnAddGuests;
    LinearLayout linGuestFields;
    LinearLayout linTwoH1;
    AnyTextView lblComments;
    AnyEditTextView edtComments;
    LinearLayout linThreeH1;
    AnyButtonView btnConfirm;
    ScrollView scrollParent;
    CustomNumberPicker pickerGeneric;
    LinearLayout genericSinglePicker;
    LinearLayout linResourcePicker;
    AnyTextView lblDate;
    AnyTextView txtDateValue;
    LinearLayout linLookingForPartner;
    AnyTextView txtWaiverContent;
    LinearLayout linReservationType;
    CheckBox checkBoxAgree;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_activities_info_details, container, false);
        // bind runs this class's _ViewBinding constructor, which throws if any required view is
        // missing from the layout or has another type.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void applyFragmentTheme() {
    }

    @Override
    protected void setEventListeners() {
    }
}
