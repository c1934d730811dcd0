/*
 * Loads two lists side by side when the view is created: the club's venues, kept only for the
 * filter dialog, and the members' current locations, which a pull on the list loads again. Every
 * change to what is on screen goes through showMembers, which rebuilds shown from memberLocations
 * and the venue field and puts a new adapter on the list. The filter dialog, the clear icon and
 * row taps all read these same fields, so shown is always the list that a row position refers to.
 * Both loads reply asynchronously and check isAdded before they touch any view.
 */
package com.normevo.larchmont.fragments.clubactivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.abstracts.ArrayListAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomNumberPicker;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.ScrollListenerListView;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberLocation;
import com.normevo.larchmont.dao.member.model.MemberTrackerCriteria;
import com.normevo.larchmont.dao.tracker.model.Venue;
import com.normevo.larchmont.dialogs.ClubActivityLocationsDialog;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.viewbinders.ClubActivityBinder;

import java.util.ArrayList;

/**
 * Club activity (written from its binding): the members the club's beacons have seen, where and with
 * their club activity reservations (ClubActivityBinder); pulling down reloads them; the location
 * filter (ClubActivityLocationsDialog over the club's venues) shows one venue's members, its cross
 * shows all again; a member opens ClubActivityDetailFragment.
 */
public class ClubActivityFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * txtInfo carries the member count or the empty message that showMembers writes.
     */
    @BindView(R.id.txtInfo)
    TextView txtInfo;
    @BindView(R.id.listMembers)
    ScrollListenerListView listMembers;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.pickerGeneric)
    CustomNumberPicker pickerGeneric;
    @BindView(R.id.genericSinglePicker)
    LinearLayout genericSinglePicker;
    @BindView(R.id.txtSearchQuery)
    AnyTextView txtSearchQuery;
    @BindView(R.id.linSeach)
    LinearLayout linSeach;
    @BindView(R.id.btnRemoveFilter)
    AnyButtonView btnRemoveFilter;
    @BindView(R.id.txt_location)
    AnyTextView txtLocation;
    @BindView(R.id.imgCrossLocation)
    ImageView imgCrossLocation;
    @BindView(R.id.linEventLocations)
    RelativeLayout linEventLocations;
    @BindView(R.id.txtFrom)
    AnyTextView txtFrom;
    @BindView(R.id.imgCrossFrom)
    ImageView imgCrossFrom;
    @BindView(R.id.linFrom)
    RelativeLayout linFrom;
    @BindView(R.id.txtTo)
    AnyTextView txtTo;
    @BindView(R.id.imgCrossTo)
    ImageView imgCrossTo;
    @BindView(R.id.linTo)
    RelativeLayout linTo;
    @BindView(R.id.txtSearch)
    AnyButtonView txtSearch;
    @BindView(R.id.linH2Dialog)
    LinearLayout linH2Dialog;
    @BindView(R.id.linUpComingEventsSearch)
    LinearLayout linUpComingEventsSearch;
    @BindView(R.id.linSearchBar)
    LinearLayout linSearchBar;

    private View view;
    /**
     * Created in onCreate, so it exists before onViewCreated starts both loads.
     */
    private MemberManager memberManager;
    /**
     * The full result of the last valid member load; a failed refresh leaves it as it was, so the
     * old members stay listed.
     */
    private final ArrayList<MemberLocation> memberLocations = new ArrayList<>();
    /**
     * The members of memberLocations that pass the venue filter; the adapter is built over this
     * list, so onItemClick indexes it by row position.
     */
    private final ArrayList<MemberLocation> shown = new ArrayList<>();
    /**
     * Stays empty until loadVenues succeeds, and while it is empty a tap on the location row does
     * nothing.
     */
    private ArrayList<Venue> venues = new ArrayList<>();
    /**
     * A null venue means no filter. The dialog callback sets it and the cross icon clears it; both
     * then call showMembers.
     */
    private Venue venue;

    public static BaseFragment newInstance() {
        return new ClubActivityFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        memberManager = new MemberManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_club_activity, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The two loads finish in either order; venue is still null, so the first list shows every
        // member whether or not the venues have arrived.
        loadVenues();
        loadMemberLocations();
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        customTopBar.hideRightIcon();
        customTopBar.setTitle("Club Activity");
    }

    @Override
    protected void applyFragmentTheme() {
        themeManager.applyListDividerColor(listMembers);
    }

    @Override
    protected void setEventListeners() {
        listMembers.setOnItemClickListener(this);
        // A pull calls loadMemberLocations, whose reply stops the spinner; the chosen venue is
        // kept, so the new list is filtered the same way.
        swipeToRefresh.setOnRefreshListener(this::loadMemberLocations);
        linEventLocations.setOnClickListener(this);
        imgCrossLocation.setOnClickListener(this);
    }

    private void loadVenues() {
        memberManager.loadVenues(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // An invalid or empty venue reply is dropped without a message, leaving the
                // previous list, which is empty at first.
                if (isAdded() && response.isValid() && response.getResponse() != null) {
                    venues = (ArrayList<Venue>) response.getResponse();
                }
            }
        });
    }

    private void loadMemberLocations() {
        showLoader();
        memberManager.loadMemberLocations(new MemberTrackerCriteria(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // hideLoader runs before the isAdded check, so the loader shown at the start is
                // hidden even when the fragment has been detached.
                hideLoader();
                if (!isAdded()) {
                    return;
                }
                swipeToRefresh.setRefreshing(false);
                // On an invalid reply only the message is shown; memberLocations and the list keep
                // their earlier members.
                if (!response.isValid()) {
                    showInfoDialog(response.getResponseMessage());
                    return;
                }
                // A valid reply with a null body empties the list, which then reads as no members.
                memberLocations.clear();
                if (response.getResponse() != null) {
                    memberLocations.addAll((ArrayList<MemberLocation>) response.getResponse());
                }
                showMembers();
            }
        });
    }

    /** The members at the chosen venue, or everywhere. */
    private void showMembers() {
        shown.clear();
        for (MemberLocation location : memberLocations) {
            // A member matches when its venue id equals the chosen venue's id; a member with no
            // venue is kept only when no filter applies. A chosen venue whose getVenue() is 0 lets
            // every member through while its name and cross still show. Example: chosen venueId 5
            // and members at 5, 7 and no venue gives one row.
            if (venue == null || venue.getVenue() == 0 || (location.getVenue() != null && location.getVenue().getVenueId() == venue.getVenueId())) {
                shown.add(location);
            }
        }
        txtLocation.setText(venue == null ? "All Locations" : venue.getName());
        imgCrossLocation.setVisibility(venue == null ? View.GONE : View.VISIBLE);
        // Example: 1 gives "1 member in the club", 3 gives "3 members in the club", and 0 gives
        // the empty message.
        txtInfo.setText(shown.isEmpty() ? "No members are in the club now." : shown.size() + (shown.size() == 1 ? " member" : " members") + " in the club");
        // A new adapter is made on every call, not a notify on the old one; row positions then
        // refer to shown as it stands.
        listMembers.setAdapter(new ArrayListAdapter<>(getActivity(), shown, new ClubActivityBinder(getActivity(), this)));
    }

    @Override
    public void onClick(View v) {
        // The venue list is handed to the dialog as JSON. The callback ignores any item that is
        // not a Venue.
        if (v.getId() == R.id.linEventLocations && !venues.isEmpty()) {
            ClubActivityLocationsDialog dialog = new ClubActivityLocationsDialog();
            Bundle bundle = new Bundle();
            bundle.putString(ClubActivityLocationsDialog.KEY_VENUES_LIST, gson.toJson(venues));
            dialog.setArguments(bundle);
            dialog.setCallback(item -> {
                if (item instanceof Venue) {
                    venue = (Venue) item;
                    showMembers();
                }
            });
            dialog.show(getChildFragmentManager(), ClubActivityLocationsDialog.class.getSimpleName());
        } else if (v.getId() == R.id.imgCrossLocation) {
            venue = null;
            showMembers();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The tapped member is passed as JSON under the key "member_location".
        bundle.putString("member_location", gson.toJson(shown.get(position)));
        BaseFragment fragment = ClubActivityDetailFragment.newInstance();
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }
}
