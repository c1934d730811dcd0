/*
 * Runs the tee time member search with two tabs, members and buddies, chosen by memberSearchType.
 * onCreate reads the serialized search request, stamps it with the current member id, parses the
 * tee time properties and records whether the screen was opened from the buddy flow, which
 * onViewCreated uses to hide the buddies tab. onRequestSearchQuery sends the shared request to one
 * of two memberManager loaders depending on the tab and updates members and recyclerAdapter2 from
 * the reply. The tab click handlers change the type and tab markers, then search again; a goBack
 * flag makes the next onPause call onBackPressed.
 */
package com.normevo.larchmont.fragments.teetime;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.fragments.MemberSearchFragment;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class TeeTimeMemberSearchFragment extends MemberSearchFragment {
    private ReservationTeeTimeMemberSearch teetimeReservationMemberSearch;
    /**
     * Starts as MEMBER in onCreate and changes only through the tab click handlers;
     * onRequestSearchQuery chooses its loader from it.
     */
    MemberSearchType memberSearchType;
    private boolean goBack;
    private TeeTimeProperties teeTimeProperties;
    /**
     * True when the arguments say this screen was reached from the buddy flow; onViewCreated then
     * hides the buddies tab.
     */
    private boolean navigationFromBuddy;

    public enum MemberSearchType {
        MEMBER, BUDDY
    }

    public TeeTimeMemberSearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchType = SearchType.TEETIME;
        // Reset to MEMBER on every onCreate, so a recreated fragment always opens on the members
        // tab.
        memberSearchType = MemberSearchType.MEMBER;
        if (getArguments() != null) {
            teetimeReservationMemberSearch = (ReservationTeeTimeMemberSearch) getArguments().getSerializable("teetime_reservation");
            // The member id is set once here, not per query, and this line needs the
            // "teetime_reservation" key to be present whenever arguments exist.
            teetimeReservationMemberSearch.setMemberId(getMemberId());
            String jsonProperties = getArguments().getString("key_tee_time_properties");
            teeTimeProperties = GsonInstrumentation.fromJson(new Gson(), jsonProperties, TeeTimeProperties.class);
            // Checking for the key keeps navigationFromBuddy at its default of false when the
            // caller does not pass it.
            if (getArguments().containsKey("KEY_FROM")) {
                setNavigationFromBuddy(getArguments().getBoolean("KEY_FROM"));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Default layout for the members tab: segments and buddies tab shown, members marker
        // visible, buddies marker hidden and the new guest button hidden.
        linSegments.setVisibility(View.VISIBLE);
        viewMembersTab.setVisibility(View.VISIBLE);
        viewBuddies.setVisibility(View.GONE);
        relBuddies.setVisibility(View.VISIBLE);
        btnAddGuestNew.setVisibility(View.GONE);
        // Coming from the buddy flow removes the buddies tab and its marker, so only the member
        // search is offered.
        if (isNavigationFromBuddy()) {
            relBuddies.setVisibility(View.GONE);
            viewBuddies.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRequestSearchQuery() {
        switch (memberSearchType) {
            case MEMBER:
                // Each branch calls showLoader before its request, and its callback calls
                // hideLoader first, whether or not the response is valid.
                showLoader();
                teetimeReservationMemberSearch.setQuery(getSearchText());
                teetimeReservationMemberSearch.setPageNumber((getPageNumber()));
                memberManager.loadMembersForTeeTimeReservation(teetimeReservationMemberSearch, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            // With a non-empty query the old list is cleared, so the fetched page
                            // replaces it; with an empty query pages accumulate, e.g. two pages of
                            // 20 give 40 rows, while a query such as "sm" shows only the page just
                            // fetched.
                            if (!teetimeReservationMemberSearch.getQuery().isEmpty()) {
                                members.clear();
                            }
                            if (response.getResponse() != null && response.getResponse() instanceof List) {
                                ArrayList fetchedMembers = (ArrayList) response.getResponse();
                                if (fetchedMembers != null) {
                                    // Results are appended to the existing members list rather
                                    // than replacing it, so whatever survived the clear above
                                    // stays in front of the new rows.
                                    members.addAll(fetchedMembers);
                                    if (members != null && !members.isEmpty()) {
                                        recyclerAdapter2.setMembers(members);
                                        recyclerAdapter2.notifyDataSetChanged();
                                    } else {
                                        recyclerAdapter2.clearList();
                                    }
                                }
                            }
                        }
                    }
                });
                break;
            case BUDDY:
                showLoader();
                teetimeReservationMemberSearch.setQuery(getSearchText());
                teetimeReservationMemberSearch.setPageNumber((getPageNumber()));
                memberManager.loadMembersForTeeTimeReservationBuddy(teetimeReservationMemberSearch, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        hideLoader();
                        if (response.isValid()) {
                            // The buddy branch replaces members with the response payload
                            // outright, with no query-based clear and no check that the payload is
                            // a List.
                            members = (ArrayList) response.getResponse();
                            if (members != null && !members.isEmpty()) {
                                recyclerAdapter2.setMembers(members);
                                recyclerAdapter2.notifyDataSetChanged();
                            } else {
                                recyclerAdapter2.clearList();
                            }
                        }
                    }
                });
                break;
        }

    }

    @Override
    protected void applyFragmentTheme() {
        super.applyFragmentTheme();
    }

    public boolean isGoBack() {
        return goBack;
    }

    public boolean isNavigationFromBuddy() {
        return navigationFromBuddy;
    }

    public void setNavigationFromBuddy(boolean navigationFromBuddy) {
        this.navigationFromBuddy = navigationFromBuddy;
    }

    public void setGoBack(boolean goBack) {
        this.goBack = goBack;
    }

    public void goBack() {
        setGoBack(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // goBack() only sets the flag; the back navigation runs here on the next pause.
        if (isGoBack()) {
            onBackPressed();
        }
    }

    @Override
    protected void setEventListeners() {
        super.setEventListeners();
        // Switching tabs clears the list and loads the tab from its first page, so results of the
        // other tab are not shown while the request runs.
        relBuddies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // memberSearchType changes before searchMembers runs, because
                    // onRequestSearchQuery picks the buddy or member loader from it.
                    memberSearchType = MemberSearchType.BUDDY;
                    viewMembersTab.setVisibility(View.GONE);
                    viewBuddies.setVisibility(View.VISIBLE);
                    // The additional guests row is hidden on the buddies tab and shown again when
                    // the members tab is chosen.
                    linAdditionalGuests.setVisibility(View.GONE);
                    searchMembers();
                } catch (Exception ex) {
                    Utilities.log(ex);
                }
            }
        });

        relMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    linAdditionalGuests.setVisibility(View.VISIBLE);
                    memberSearchType = MemberSearchType.MEMBER;
                    viewMembersTab.setVisibility(View.VISIBLE);
                    viewBuddies.setVisibility(View.GONE);
                    searchMembers();
                } catch (Exception ex) {
                    Utilities.log(ex);
                }
            }
        });
    }
}
