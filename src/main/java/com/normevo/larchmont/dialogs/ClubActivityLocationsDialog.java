/*
 * Shows a cancelable list of venues in a popup and reports the tapped venue through a callback.
 * onCreate parses a JSON venue array from the arguments. setVenues rebuilds it with an "All
 * Locations" row in front and a zero-venue copy ahead of each new module, then marks the selected
 * row. onViewCreated themes the header and list, builds the adapter over that same list and wires
 * clicks. A tap re-marks the selection, passes the venue to the callback and dismisses; every
 * pause then sends null to the callback.
 */
package com.normevo.larchmont.dialogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.tracker.model.Venue;
import com.normevo.larchmont.dialogs.abstracts.BaseDialog;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.viewbinders.ClubActivitesModuleBinder;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Instrumented
public class ClubActivityLocationsDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Argument key whose value must be a JSON array of Venue objects; onCreate reads it without
     * checking that it is present.
     */
    public static final String KEY_VENUES_LIST = "key_venues_list";
    View view;
    @BindView(R.id.listPlayers)
    ScrollListenerListView listPlayers;
    @BindView(R.id.linCross)
    LinearLayout linCross;
    private OnItemClickCallback callback;
    private ArrayListAdapter<Venue> adapter;
    private ArrayList<Venue> venues;
    /**
     * Row position in the rebuilt list that starts out selected; onCreate sets it from the first
     * entry's stored index.
     */
    private int selectedIndex = 0;

    public ClubActivityLocationsDialog() {
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String jsonConfig = getArguments().getString(KEY_VENUES_LIST);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<Venue>>() {
        }.getType();
        ArrayList<Venue> clubfaciltyList = GsonInstrumentation.fromJson(gson, jsonConfig, type);
        setVenues(clubfaciltyList);
        // This needs a non-empty parsed list, so that setVenues produced a list. Entry 0 is then
        // the inserted "All Locations" row, which carries the first parsed venue's index, and that
        // index is used directly as a row position.
        setSelectedIndex(getVenues().get(0).getIndex());
        getVenues().get(getSelectedIndex()).setSelected(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to come before the dialog's content is set, which is why it runs
        // here; the transparent window background lets the layout's own shape show.
        setCancelable(true);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view = inflater.inflate(R.layout.dialog_players, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing after a pick also removes the fragment and pauses it, so a listener receives
        // the chosen venue and then null; null stands for the dialog going away.
        if (getCallback() != null)
            getCallback().onItemClicked(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Theming runs before the adapter exists, so it only touches the header and the list
        // divider, not the row views.
        applyTheme();
        initViews();
        setEventListeners();
    }

    private void applyTheme() {
        BaseApplication.themeManager.setShapeBackgroundColor(linCross.getBackground(),
                BaseApplication.theme.getPalette().getBackgroundColor().getColorCode());
        BaseApplication.themeManager.applyListDividerColor(listPlayers);
    }

    private void initViews() {
        // The adapter wraps the venues list itself, so handleList's selection flags show up after
        // notifyDataSetChanged without copying.
        adapter = new ArrayListAdapter(getActivity(), getVenues(), new ClubActivitesModuleBinder(getActivity(), this));
        listPlayers.setAdapter(adapter);
    }

    private void setEventListeners() {
        listPlayers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item is the same object stored in venues, so flags and the index set
                // here change the list entry itself.
                Venue venue = adapter.getItem(position);
                handleList(venue);
                if (getCallback() != null) {
                    // The index is overwritten with the row position in the rebuilt list, the same
                    // kind of value onCreate treats as a position, and only when a callback is
                    // set.
                    venue.setIndex(position);
                    getCallback().onItemClicked(venue);
                }
                ClubActivityLocationsDialog.this.dismiss();
            }
        });
        // the header's cross closes the list without a pick
        linCross.setOnClickListener(v -> dismiss());
    }

    public ArrayList<Venue> getVenues() {
        return venues;
    }

    public void setVenues(ArrayList<Venue> venues) {
        // For null or empty input, venues keeps whatever value it had before.
        if (!Utilities.isObjectNullOrEmpty(venues)) {
            int moduleId = 0;
            Gson gson=new Gson();
            // The caller's list is copied so that inserts don't change it, but the Venue objects
            // inside are shared.
            ArrayList<Venue> venueArrayList=new ArrayList<>(venues);
            // A synthetic "All Locations" row with every id at zero; it takes the first input
            // venue's index so that onCreate has a position to select.
            Venue venue0 =new Venue();
            venue0.setVenueType(0);
            venue0.setVenueTypeName("All Locations");
            venue0.setVenueName("All Locations");
            venue0.setName("All Locations");
            venue0.setVenue(0);
            venue0.setVenueId(0);
            venue0.setModuleId(0);
            venue0.setIndex(venues.get(0).getIndex());
            venueArrayList.add(0,venue0);
            // Insert a copy with venue 0 ahead of each entry that starts a new module
            for (int index=0; index<venueArrayList.size();index++){
                Venue venueAdd = venueArrayList.get(index);
                if((moduleId != venueAdd.getModuleId()) && venueAdd.getVenue()!=0){
                    // A Gson round trip makes a separate object, so setting venue to 0 leaves the
                    // original entry unchanged.
                    String item = GsonInstrumentation.toJson(gson, venueAdd);
                    venueAdd=GsonInstrumentation.fromJson(gson,item,Venue.class);
                    venueAdd.setVenue(0);
                    venueArrayList.add(index,venueAdd);
                }
                moduleId = venueAdd.getModuleId();
            }
            this.venues= venueArrayList;
        }
    }

    /**
     * Clears every flag before setting the tapped one, so at most one row is selected afterwards.
     */
    private void handleList(Venue venue) {
        ArrayList<Venue> venues = getVenues();
        for (Venue grp : venues)
            grp.setSelected(false);
        venue.setSelected(true);
        adapter.notifyDataSetChanged();
    }

    public OnItemClickCallback getCallback() {
        return callback;
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }
}
