/*
 * Shows one parking lot's details by reusing the reservation layout. onCreate turns the two JSON
 * strings in the arguments into a Parking and a ParkingLot. onCreateView inflates
 * fragment_reservation and binds its views, and onViewCreated hides the reservation-only rows
 * before writing the parking name, lot name and available percentage. Both arguments must be
 * present when the fragment is created, because loadParkingInfo reads both model fields. The theme
 * hook restyles the shared layout, and setCustomTopBar gives the screen its own bar.
 */
package com.normevo.larchmont.fragments.parking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.parking.Parking;
import com.normevo.larchmont.dao.parking.ParkingLot;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;

import java.util.ArrayList;

@Deprecated
@Instrumented
public class ParkingLotDetailsFragment extends BaseFragment implements View.OnClickListener {
    private Parking parking;
    private ParkingLot parkingLot;
    /**
     * Bound to the layout's date value view, which this screen reuses to show the percentage; the
     * label beside it (lblDate) is reused the same way.
     */
    @BindView(R.id.txtDate)
    AnyTextView txtPercentage;
    @BindView(R.id.lblDate)
    AnyTextView lblAvailablePercentage;
    @BindView(R.id.lblTime)
    AnyTextView lblTime;
    @BindView(R.id.txtTime)
    AnyTextView txtTime;
    @BindView(R.id.lblAddGuestDetails)
    AnyTextView lblAddGuestDetails;
    @BindView(R.id.imgBtnAddGuests)
    ImageView imgBtnAddGuests;
    @BindView(R.id.linGuestFields)
    LinearLayout linGuestFields;
    @BindView(R.id.lblComments)
    AnyTextView lblComments;
    @BindView(R.id.edtComments)
    AnyEditTextView edtComments;
    @BindView(R.id.btnConfirm)
    AnyButtonView btnConfirm;
    @BindView(R.id.linContent)
    LinearLayout linContent;
    @BindView(R.id.lblLocation)
    AnyTextView lblLocation;
    @BindView(R.id.txtLocationValue)
    AnyTextView txtLocationValue;
    @BindView(R.id.lblPartyOf)
    AnyTextView lblPartyOf;
    @BindView(R.id.txtPartyOf)
    AnyTextView txtPartyOf;
    @BindView(R.id.scrollParent)
    ScrollView scrollParent;
    /**
     * Bound to the reservation title view, which is reused here to show the parking name.
     */
    @BindView(R.id.txtReservationDetails)
    AnyTextView txtParkingName;
    @BindView(R.id.linThreeH1)
    LinearLayout linThreeH1;
    @BindView(R.id.linTwoH1)
    LinearLayout linTwoH1;
    @BindView(R.id.linOneH1)
    LinearLayout linOneH1;
    @BindView(R.id.linPartyOf)
    LinearLayout linPartyOf;
    @BindView(R.id.linDate)
    LinearLayout linDate;
    @BindView(R.id.linTime)
    LinearLayout linTime;
    /**
     * Root view inflated in onCreateView and returned to the fragment machinery.
     */
    View view;

    /**
     * Leaves the name, the location row and the date row (which carries the percentage) visible.
     * Party size, time, the comments input, the confirm button and the linTwoH1 and linThreeH1
     * blocks get GONE, so they take no space in the layout.
     */
    private void initViews() {
        linTwoH1.setVisibility(View.GONE);
        linPartyOf.setVisibility(View.GONE);
        linTime.setVisibility(View.GONE);
        btnConfirm.setVisibility(View.GONE);
        edtComments.setVisibility(View.GONE);
        linThreeH1.setVisibility(View.GONE);
    }

    /**
     * Needs both model objects and the bound views, so it runs from onViewCreated. A percentage of
     * 75 is shown as "75%" beside the relabelled date caption.
     */
    private void loadParkingInfo() {
        txtParkingName.setText(getParking().getParkingName());
        txtLocationValue.setText(getParkingLot().getParkingLotName());
        lblAvailablePercentage.setText("Available Percentage:");
        txtPercentage.setText(getParkingLot().getAvailablePercentage() + "%");

    }

    /**
     * Sets no arguments. The caller must add a bundle holding key_parking and key_parking_lot
     * before the fragment is created, because onCreate reads both.
     */
    public static BaseFragment newInstance() {
        ParkingLotDetailsFragment fragment = new ParkingLotDetailsFragment();
        return fragment;
    }


    /**
     * Puts labels and values, including the comments field, into one list so that a single call
     * gives them the primary font colour. It then styles the name header and the section blocks,
     * and tints the comments background with the palette's divider colour. Views hidden by
     * initViews are styled as well.
     */
    @Override
    protected void applyFragmentTheme() {
        themeManager.applyB1TextStyle(txtParkingName);

        ArrayList<Object> tvList = new ArrayList<>();
        tvList.add(lblLocation);
        tvList.add(lblPartyOf);
        tvList.add(lblAvailablePercentage);
        tvList.add(lblTime);
        tvList.add(txtPartyOf);
        tvList.add(txtPercentage);
        tvList.add(txtTime);
        tvList.add(edtComments);
        tvList.add(txtLocationValue);
        tvList.add(lblComments);

        themeManager.applyGroupPrimaryFontColor(tvList);
        themeManager.applySecondaryColor(txtParkingName);
        themeManager.applySecondaryColor(linTwoH1);
        themeManager.applyPrimaryColor(linContent);
        themeManager.applyH2ViewStyle(linThreeH1);
        themeManager.applySecondaryFontColor(txtParkingName);
        themeManager.applySecondaryFontColor(lblAddGuestDetails);
        themeManager.setShapeBackgroundColorEditText(edtComments.getBackground(), theme.getPalette().getDividerColor().getColorCode());
    }

    @Override
    protected void setEventListeners() {

    }

    public Parking getParking() {
        return parking;
    }

    public void setParking(Parking parking) {
        this.parking = parking;
    }

    public ParkingLot getParkingLot() {
        return parkingLot;
    }

    public void setParkingLot(ParkingLot parkingLot) {
        this.parkingLot = parkingLot;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override

    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Parses both JSON strings once, at creation, so the objects exist before onViewCreated fills
     * the views. Both keys are required, because loadParkingInfo dereferences both results.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getArguments().getString("key_parking");
        String json2 = getArguments().getString("key_parking_lot");
        setParking(GsonInstrumentation.fromJson(gson, json, Parking.class));
        setParkingLot(GsonInstrumentation.fromJson(gson, json2, ParkingLot.class));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reservation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        loadParkingInfo();
    }

    /**
     * Hides the right and notification icons so the bar shows only its title.
     */
    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.hideNotificationIcon();
        customTopBar.setTitle("Parking Details");
    }
}
