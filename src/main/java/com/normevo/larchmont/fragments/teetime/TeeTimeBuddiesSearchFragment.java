/*
 * Specialises the shared member search screen for picking buddies for a tee time reservation.
 * onCreate reads a serialized search request and JSON tee time properties from the arguments, and
 * onRequestSearchQuery fills that request with the current search text, member id and page before
 * asking memberManager for buddy results. Results replace the members list and are pushed into
 * recyclerAdapter2. A goBack flag set through goBack() makes the next onPause call onBackPressed.
 */
package com.normevo.larchmont.fragments.teetime;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearch;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.fragments.MemberSearchFragment;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class TeeTimeBuddiesSearchFragment extends MemberSearchFragment {
    private ReservationTeeTimeMemberSearch teetimeReservationMemberSearch;
    TeeTimeProperties teeTimeProperties;
    private boolean goBack;

    public TeeTimeBuddiesSearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchType = SearchType.TEETIME;
        // Without arguments the search request and properties stay null, so this fragment expects
        // to be created with both the "teetime_reservation" and "key_tee_time_properties" keys.
        if (getArguments() != null) {
             teetimeReservationMemberSearch = (ReservationTeeTimeMemberSearch) getArguments().getSerializable("teetime_reservation");
            String jsonProperties = getArguments().getString("key_tee_time_properties");
            // teeTimeProperties can still end up null, which manageBuddies checks before reading
            // it.
            teeTimeProperties= GsonInstrumentation.fromJson(new Gson(),jsonProperties, TeeTimeProperties.class);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides the segment tabs and the additional guests row that the base screen provides,
        // leaving only the search and its list.
        linSegments.setVisibility(View.GONE);
        linAdditionalGuests.setVisibility(View.GONE);
    }

    @Override
    protected void onRequestSearchQuery() {
        // Member id and page are set again on every query, so the same request object carries the
        // latest values each time it is sent.
        teetimeReservationMemberSearch.setQuery(getSearchText());
        teetimeReservationMemberSearch.setMemberId(getMemberId());
        teetimeReservationMemberSearch.setPageNumber((getPageNumber()));
        memberManager.loadMembersForTeeTimeReservationBuddy(teetimeReservationMemberSearch, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Only a valid response whose payload is a List changes anything; otherwise
                // members and the adapter keep their previous contents.
                if (response.isValid() && response.getResponse()!=null && response.getResponse() instanceof List) {
                    // members is replaced by the response list itself, so the removal below edits
                    // that list.
                    members = (ArrayList) response.getResponse();
                    if (members != null && !members.isEmpty()) {
                        // drop the first entry with member id -1
                        for(Member member:members){
                            // Only the first entry with id -1 is removed, and break leaves the
                            // for-each right after remove, which avoids the
                            // ConcurrentModificationException that continuing the iteration would
                            // raise; for example ids [-1, 12, 30] become [12, 30].
                            if(member.getMemberId()==-1){
                                members.remove(member);
                                break;
                            }
                        }
                        recyclerAdapter2.setMembers(members);
                        recyclerAdapter2.notifyDataSetChanged();
                    } else {
                        recyclerAdapter2.clearList();
                    }
                }
            }
        });
    }
    private void manageBuddies(){
        // Adds every entry currently in members as selected, but only when the properties exist
        // and getAllowedInviteBuddies returns exactly 1.
        if(teeTimeProperties!=null && teeTimeProperties.getAllowedInviteBuddies()==1){
            for (int i=0; i<members.size(); i++){
                addSelectedMember(members.get(i));
            }
        }
    }
    @Override
    protected void applyFragmentTheme() {
        super.applyFragmentTheme();
    }

    public boolean isGoBack() {
        return goBack;
    }

    public void setGoBack(boolean goBack) {
        this.goBack = goBack;
    }
    public void goBack(){
        setGoBack(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // goBack() only sets the flag; the actual back navigation happens here, the next time the
        // fragment pauses.
        if(isGoBack()){
            onBackPressed();
        }
    }
}
