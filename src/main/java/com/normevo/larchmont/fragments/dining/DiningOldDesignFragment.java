/*
 * Runs a chain of server calls, each started from the reply to the one before: the sites fill the
 * site picker, the chosen site's locations fill the location picker, the chosen location's blocked
 * dates are fetched, and then the free slots for the chosen day and party. A change on any picker
 * restarts the chain at that picker's level, so the lists after it are rebuilt from the current
 * choices. Every picker value is an index into a list kept here. The slots list feeds both the
 * time picker and the list, and a row tap builds the reservation from it. slotRequest numbers the
 * slot requests so that only the latest reply is shown.
 */
package com.normevo.larchmont.fragments.dining;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.DiningManager;
import com.normevo.larchmont.dao.dining.model.DiningLocation;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
import com.normevo.larchmont.dao.dining.model.DiningSlot;
import com.normevo.larchmont.dao.dining.model.UnreservedDiningSlotSearchCriteria;
import com.normevo.larchmont.dao.spa.Site;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.reservations.ReservationDetailsFragment;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Book a table (written from its binding and HomeFragment's call): the dining site, its location, the
 * party and the day are picked; the times with a table free for the party are listed, and a time opens
 * the reservation details to confirm it. A day the location is closed lists no times.
 */
public class DiningOldDesignFragment extends BaseFragment implements NumberPicker.OnValueChangeListener, AdapterView.OnItemClickListener {
    /**
     * The module id passed to getSitesByModuleId; only the sites it returns are offered.
     */
    private static final int MODULE_DINING = 32;
    /**
     * days and pickerDay cover today and the following 29 days, index for index.
     */
    private static final int DAYS_AHEAD = 30;
    /**
     * The party picker offers 1 to MAX_PARTY people; its value runs from 0 to 7, one less than the
     * party size.
     */
    private static final int MAX_PARTY = 8;
    /**
     * The form of the day strings sent in requests. blockedDates.contains matches only strings
     * written in exactly this form.
     */
    private static final String DATE_FORMAT = "MM/dd/yyyy";

    @BindView(R.id.listReservations)
    ScrollListenerListView listReservations;
    @BindView(R.id.view_scroll)
    ImageView viewScroll;
    @BindView(R.id.picker_persons)
    NumberPicker pickerPersons;
    @BindView(R.id.picker_day)
    NumberPicker pickerDay;
    @BindView(R.id.picker_time)
    NumberPicker pickerTime;
    @BindView(R.id.txt_info)
    AnyTextView txtInfo;
    @BindView(R.id.lin_date_time)
    LinearLayout linDateTime;
    @BindView(R.id.txt_blBlueGreyDM)
    AnyTextView txtLblLocation;
    @BindView(R.id.txt_lbl_time)
    AnyTextView txtLblTime;
    @BindView(R.id.txt_site_name)
    AnyTextView txtSiteName;
    @BindView(R.id.lin_module_types)
    LinearLayout linModuleTypes;
    @BindView(R.id.picker_sites)
    NumberPicker pickerSitesTypes;
    @BindView(R.id.lin_sites_types_picker)
    LinearLayout linSitesTypesPicker;
    @BindView(R.id.lin_root_sites)
    LinearLayout linRootSites;
    @BindView(R.id.lin_location_types)
    LinearLayout linLocationTypes;
    @BindView(R.id.txt_location_name)
    AnyTextView txtLocationName;
    @BindView(R.id.picker_location_types)
    NumberPicker pickerLocationTypes;
    @BindView(R.id.lin_location_types_picker)
    LinearLayout linLocationsTypesPicker;
    @BindView(R.id.txt_section_name)
    AnyTextView txtSection;
    @BindView(R.id.lin_info_section)
    LinearLayout linSectionInfo;
    @BindView(R.id.inner_ll)
    LinearLayout innerLL;
    @BindView(R.id.txt_additional_details)
    AnyTextView txtAdditionalDetail;
    @BindView(R.id.lin_aditional_detail)
    LinearLayout linAdditionalDetail;
    @BindView(R.id.lin_dates_picker)
    LinearLayout linDatesPicker;

    private View view;
    private DiningManager diningManager;
    private final ArrayList<Site> sites = new ArrayList<>();
    private final ArrayList<DiningLocation> locations = new ArrayList<>();
    /**
     * Holds the request strings, while pickerDay shows other labels for the same days; both are
     * filled in one loop so their indexes match.
     */
    private final ArrayList<String> days = new ArrayList<>();
    private final ArrayList<String> blockedDates = new ArrayList<>();
    private final ArrayList<DiningSlot> slots = new ArrayList<>();
    /**
     * Raised by every loadSlots call and by the no-location path. A slot reply whose captured
     * number differs is dropped, so a slow reply for an earlier day, party or location never
     * replaces the current one.
     */
    private int slotRequest;

    public static BaseFragment newInstance() {
        return new DiningOldDesignFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        diningManager = new DiningManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_dining_old_design, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String[] persons = new String[MAX_PARTY];
        for (int i = 0; i < MAX_PARTY; i++) {
            persons[i] = String.valueOf(i + 1);
        }
        setValues(pickerPersons, persons);
        // Value 1 shows "2", so the party starts at two people (partySize gives 1 + 1).
        pickerPersons.setValue(1);
        days.clear();
        // The loop starts at the current day; adding one DAY_OF_MONTH each step carries over month
        // and year ends.
        Calendar calendar = Calendar.getInstance();
        String[] dayNames = new String[DAYS_AHEAD];
        for (int i = 0; i < DAYS_AHEAD; i++) {
            Date date = calendar.getTime();
            days.add(Utilities.getFormattedDate(date, DATE_FORMAT));
            dayNames[i] = Utilities.getFormattedDate(date, "EEE, MMM dd");
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        setValues(pickerDay, dayNames);
        // Only the site load starts here; locations, blocked dates and slots follow from its
        // reply.
        loadSites();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Dining");
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyH2TextStyle(txtSiteName);
        themeManager.applyH2TextStyle(txtLocationName);
    }

    @Override
    protected void setEventListeners() {
        pickerSitesTypes.setOnValueChangedListener(this);
        pickerLocationTypes.setOnValueChangedListener(this);
        pickerPersons.setOnValueChangedListener(this);
        pickerDay.setOnValueChangedListener(this);
        listReservations.setOnItemClickListener(this);
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // Clearing the labels first means an old array never has to match the new range while it
        // changes. An empty list gets range 0..0 with one blank label, so getValue() is 0 and
        // callers must check their own list for emptiness.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, values.length - 1));
        picker.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        picker.setWrapSelectorWheel(false);
    }

    private void loadSites() {
        showLoader();
        // Only this first step shows the loader. An invalid or empty reply ends the chain here,
        // and nothing after it loads.
        diningManager.getSitesByModuleId(MODULE_DINING, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                hideLoader();
                if (!isAdded() || !response.isValid() || response.getResponse() == null) {
                    return;
                }
                sites.clear();
                sites.addAll((ArrayList<Site>) response.getResponse());
                String[] names = new String[sites.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = sites.get(i).getSiteName();
                }
                setValues(pickerSitesTypes, names);
                // Runs after setValues, so the site picker's index refers to the new sites list.
                loadLocations();
            }
        });
    }

    private Site selectedSite() {
        // The picker value indexes sites because both were built from the same list in the same
        // order; an empty list gives null instead of reading index 0.
        return sites.isEmpty() ? null : sites.get(pickerSitesTypes.getValue());
    }

    private DiningLocation selectedLocation() {
        return locations.isEmpty() ? null : locations.get(pickerLocationTypes.getValue());
    }

    private void loadLocations() {
        Site site = selectedSite();
        if (site == null) {
            return;
        }
        txtSiteName.setText(site.getSiteName());
        // Unlike the site step, a failed reply here still goes on: locations is cleared, the
        // picker is emptied, and loadBlockedDates takes its no-location path.
        diningManager.getDiningLocationsBySiteId(site.getSiteId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (!isAdded()) {
                    return;
                }
                locations.clear();
                if (response.isValid() && response.getResponse() != null) {
                    locations.addAll((ArrayList<DiningLocation>) response.getResponse());
                }
                String[] names = new String[locations.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = locations.get(i).getLocationName();
                }
                setValues(pickerLocationTypes, names);
                loadBlockedDates();
            }
        });
    }

    private void loadBlockedDates() {
        DiningLocation location = selectedLocation();
        if (location == null) {
            // With no location, raising slotRequest drops any slot reply still on its way. The
            // empty slots and blank message then clear the time picker and the list.
            slotRequest++;
            slots.clear();
            txtLocationName.setText("");
            showSlots("");
            return;
        }
        txtLocationName.setText(location.getLocationName());
        // The blocked-date request needs both the location id and the current site's id.
        diningManager.getBlockedDates(location.getLocationId(), selectedSite().getSiteId(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (!isAdded()) {
                    return;
                }
                // The list is cleared before it is refilled, so a failed fetch treats every day as
                // open.
                blockedDates.clear();
                if (response.isValid() && response.getResponse() != null) {
                    blockedDates.addAll((ArrayList<String>) response.getResponse());
                }
                loadSlots();
            }
        });
    }

    /** The times with a table free for the party at the location on the day. */
    private void loadSlots() {
        DiningLocation location = selectedLocation();
        if (location == null) {
            return;
        }
        // The day picker's value indexes days, so day is the chosen day in the request format.
        final String day = days.get(pickerDay.getValue());
        final int request = ++slotRequest;
        slots.clear();
        // A blocked day ends here without a request. The number raised just above still drops any
        // earlier reply, and showSlots with the empty slots clears the times.
        if (blockedDates.contains(day)) {
            showSlots(location.getLocationName() + " takes no reservations on " + day + ".");
            return;
        }
        UnreservedDiningSlotSearchCriteria criteria = new UnreservedDiningSlotSearchCriteria();
        criteria.setMemberId(getMemberId());
        criteria.setLocationId(location.getLocationId());
        criteria.setReservationDate(day);
        criteria.setNoOfPeople(partySize());
        diningManager.loadUnreservedDiningSlot(criteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // A reply that passes was made for the current day, party and location, because
                // every change to them issues a new number. So reading partySize() below matches
                // what was requested.
                if (!isAdded() || request != slotRequest) {
                    return;
                }
                // On an invalid reply the server's message is shown with no times, since slots was
                // cleared before the request.
                if (!response.isValid()) {
                    showSlots(response.getResponseMessage());
                    return;
                }
                if (response.getResponse() != null) {
                    slots.addAll((ArrayList<DiningSlot>) response.getResponse());
                }
                // Example: a party of 4 with no free slot shows "No table is free for 4 on "
                // followed by the day string.
                showSlots(slots.isEmpty() ? "No table is free for " + partySize() + " on " + day + "." : "Pick a time to reserve a table for " + partySize() + ".");
            }
        });
    }

    private void showSlots(String info) {
        txtInfo.setText(info);
        // One array of start times feeds both the picker and the list, so list position i is slots
        // index i, which onItemClick relies on.
        String[] times = new String[slots.size()];
        for (int i = 0; i < times.length; i++) {
            times[i] = slots.get(i).getStartTime();
        }
        setValues(pickerTime, times);
        listReservations.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, times));
    }

    private int partySize() {
        // Example: picker value 0 gives 1 person, and value 7 gives 8.
        return pickerPersons.getValue() + 1;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == pickerSitesTypes) {
            loadLocations();
        } else if (picker == pickerLocationTypes) {
            loadBlockedDates();
        } else {
            loadSlots();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes slots through the shared times array built in showSlots.
        DiningSlot slot = slots.get(position);
        DiningReservation reservation = new DiningReservation();
        reservation.setMemberId(getMemberId());
        // The location comes from the slot, while the date and party are read from the pickers at
        // the moment of the tap.
        reservation.setLocationId(slot.getLocationId());
        reservation.setReservationDate(days.get(pickerDay.getValue()));
        reservation.setReservationTime(slot.getStartTime());
        reservation.setNoOfPeople(partySize());
        Bundle bundle = new Bundle();
        // The reservation is only passed on as JSON under KEY_DINING_RESERVATION; nothing is
        // booked in this fragment.
        bundle.putString(ReservationDetailsFragment.KEY_DINING_RESERVATION, gson.toJson(reservation));
        ReservationDetailsFragment fragment = new ReservationDetailsFragment();
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }
}
