/*
 * Shows one dining reservation handed over as JSON, and uses the same button either to book it or
 * to cancel it. onCreate parses the argument and takes its guest list. onViewCreated fills the
 * fields, labels the button by isBooked and starts a silent lookup of the location name. The guest
 * list is shared state: the member search writes it back through onReceived, showGuests redraws
 * it, and reserve copies it onto the reservation together with the typed comment before sending.
 * Every server callback checks isAdded before touching views, and a successful booking or cancel
 * pops this screen off the back stack.
 */
package com.normevo.larchmont.fragments.reservations;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.DiningManager;
import com.normevo.larchmont.dao.dining.model.DiningLocation;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
import com.normevo.larchmont.dao.dining.model.DiningReservationRequest;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.fragments.MemberSearchFragment;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.dining.AddRemainingGuestsFragment;
import com.normevo.larchmont.fragments.dining.DiningMemberSearchFragment;

import java.util.ArrayList;

/**
 * A dining reservation (written from its binding and its callers, which hand it over as JSON under
 * "KEY_DINING_RESERVATION"): its location, party, date, time, comment and guests. One not yet made
 * (reservationId 0) is booked by Confirm, with the comment typed and the guests chosen; a booked one
 * is cancelled by it. The guests button opens a row for each guest of the party; the guest details
 * label opens the member search for dining, whose chosen members are listed as the party's guests.
 */
public class ReservationDetailsFragment extends BaseFragment implements View.OnClickListener, OnReceivedCallBack<ArrayList<Member>> {
    public static final String KEY_DINING_RESERVATION = "KEY_DINING_RESERVATION";

    @BindView(R.id.txtReservationDetails)
    AnyTextView txtReservationDetails;
    @BindView(R.id.lblLocation)
    AnyTextView lblLocation;
    @BindView(R.id.txtLocationValue)
    AnyTextView txtLocationValue;
    @BindView(R.id.lblPartyOf)
    AnyTextView lblPartyOf;
    @BindView(R.id.txtPartyOf)
    AnyTextView txtPartyOf;
    @BindView(R.id.lblDate)
    AnyTextView lblDate;
    @BindView(R.id.txtDate)
    AnyTextView txtDate;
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
    @BindView(R.id.edtComments)
    AnyEditTextView edtComments;
    @BindView(R.id.btnConfirm)
    AnyButtonView btnConfirm;
    @BindView(R.id.scrollParent)
    ScrollView scrollParent;
    @BindView(R.id.lblComments)
    AnyTextView lblComments;
    @BindView(R.id.linOneH1)
    LinearLayout linOneH1;
    @BindView(R.id.linTwoH1)
    LinearLayout linTwoH1;
    @BindView(R.id.linThreeH1)
    LinearLayout linThreeH1;
    @BindView(R.id.linContent)
    LinearLayout linContent;
    @BindView(R.id.viewContainer)
    LinearLayout pickerGeneral;

    private View view;
    private DiningReservation diningReservation;
    /**
     * Starts empty. It is replaced, never merged, by the reservation's guests in onCreate and by
     * each member search result.
     */
    private ArrayList<Member> guests = new ArrayList<>();
    private DiningManager diningManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        diningManager = new DiningManager(getActivity());
        // Without this argument diningReservation stays null, and onViewCreated and onClick then
        // do nothing.
        if (getArguments() != null && getArguments().containsKey(KEY_DINING_RESERVATION)) {
            diningReservation = gson.fromJson(getArguments().getString(KEY_DINING_RESERVATION), DiningReservation.class);
            // a booked one comes with its guests, a new one with none
            if (diningReservation.getGuests() != null) {
                guests = diningReservation.getGuests();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reservation_details, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (diningReservation == null) {
            return;
        }
        // The fields show the reservation's values as they arrive. The comment box starts with any
        // saved comment, and reserve later reads back whatever is typed there.
        txtPartyOf.setText(String.valueOf(diningReservation.getNoOfPeople()));
        txtDate.setText(diningReservation.getReservationDate());
        txtTime.setText(diningReservation.getReservationTime());
        edtComments.setText(diningReservation.getComments());
        // The button text follows the same isBooked test that onClick uses to choose between
        // cancelling and booking.
        btnConfirm.setText(isBooked() ? "Cancel Reservation" : "Confirm");
        showGuests();
        loadLocationName();
    }

    /** The guests chosen in the member search, a row each. */
    @Override
    public void onReceived(ArrayList<Member> members, int type) {
        // The type argument is not read. A null list clears the guests rather than keeping the old
        // ones.
        guests = members == null ? new ArrayList<>() : members;
        showGuests();
    }

    private void showGuests() {
        // Existing rows are removed first, so each call shows exactly the current guests, one
        // plain text row with the full name for each.
        linGuestFields.removeAllViews();
        for (Member guest : guests) {
            AnyTextView row = new AnyTextView(getActivity());
            row.setText(guest.getFullName());
            linGuestFields.addView(row);
        }
    }

    private boolean isBooked() {
        // A new reservation carries id 0 or less; a booked one carries a positive id.
        return diningReservation.getReservationId() > 0;
    }

    private void loadLocationName() {
        // Runs without a loader, and any failure leaves the location blank with no message.
        diningManager.loadDiningLocations(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (!isAdded() || !response.isValid() || response.getResponse() == null) {
                    return;
                }
                for (DiningLocation location : (ArrayList<DiningLocation>) response.getResponse()) {
                    // Every location is scanned, and the name of the one whose id equals the
                    // reservation's location id is shown. No match leaves the location blank.
                    if (location.getLocationId() == diningReservation.getLocationId()) {
                        txtLocationValue.setText(location.getLocationName());
                    }
                }
            }
        });
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Reservation Details");
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyH2TextStyle(txtReservationDetails);
    }

    @Override
    protected void setEventListeners() {
        btnConfirm.setOnClickListener(this);
        imgBtnAddGuests.setOnClickListener(this);
        lblAddGuestDetails.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (diningReservation == null) {
            return;
        }
        if (v.getId() == R.id.imgBtnAddGuests) {
            BaseFragment fragment = AddRemainingGuestsFragment.newInstance();
            Bundle bundle = new Bundle();
            // AddRemainingGuestsFragment gets the party size under key_no_of_people.
            bundle.putInt("key_no_of_people", diningReservation.getNoOfPeople());
            fragment.setArguments(bundle);
            replaceFragment(fragment);
        } else if (v.getId() == R.id.lblAddGuestDetails) {
            DiningMemberSearchFragment fragment = new DiningMemberSearchFragment();
            Bundle bundle = new Bundle();
            // The search may pick one fewer than the party size, for example 3 for a party of 4.
            // It receives the current guests as JSON so it starts from them.
            bundle.putInt(MemberSearchFragment.KEY_NO_OF_MEMBERS, diningReservation.getNoOfPeople() - 1);
            bundle.putString(MemberSearchFragment.KEY_MEMBER, gson.toJson(guests));
            fragment.setArguments(bundle);
            // The target fragment link is how the search hands its chosen members back to
            // onReceived.
            fragment.setTargetFragment(this, 0);
            replaceFragment(fragment);
        } else if (v.getId() == R.id.btnConfirm) {
            if (isBooked()) {
                cancelReservation();
            } else {
                reserve();
            }
        }
    }

    private void reserve() {
        showLoader();
        // The member id, typed comment and current guests are written onto the reservation just
        // before sending, so changes made after the screen opened are included.
        diningReservation.setMemberId(getMemberId());
        diningReservation.setComments(getText(edtComments));
        diningReservation.setGuests(guests);
        diningManager.reserveDiningLocations(diningReservation, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (!isAdded()) {
                    return;
                }
                // On success the screen waits for the member to dismiss the message before
                // leaving. On failure it stays so the member can try again.
                if (response.isValid()) {
                    // back to the times, which no longer list a full one
                    showInfoDialog(response.getResponseMessage(), object -> getMainActivity().getSupportFragmentManager().popBackStack());
                } else {
                    showInfoDialog(response.getResponseMessage());
                }
            }
        });
    }

    private void cancelReservation() {
        // Cancelling asks first; only Yes sends the request.
        showInfoDialog("", "Are you sure, You want to cancel this reservation?", "Yes", "No", object -> {
            showLoader();
            // The request wraps the whole reservation with a header carrying the member id.
            DiningReservationRequest request = new DiningReservationRequest(new RequestHeader(getMemberId()), diningReservation);
            diningManager.cancelDiningReservation(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    hideLoader();
                    if (!isAdded()) {
                        return;
                    }
                    showInfoDialog(response.getResponseMessage());
                    if (response.isValid()) {
                        // On success the screen is popped at once while the server message is
                        // still showing; on failure it stays.
                        getMainActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            });
        }, null);
    }
}
