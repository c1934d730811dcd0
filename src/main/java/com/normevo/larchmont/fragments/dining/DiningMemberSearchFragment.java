/*
 * Specializes the shared member search screen for dining reservations. onCreate marks the search
 * type and, when a site JSON is passed under "dining_ste", parses it with gson and copies its id
 * into the reusable request object. Each search reuses that one object: onRequestSearchQuery puts
 * the current text and page into it and asks memberManager for results. The callback merges the
 * results into the members list and pushes that list to recyclerAdapter2. onViewCreated hides two
 * inherited views that this search does not show.
 */
package com.normevo.larchmont.fragments.dining;

import android.os.Bundle;
import android.view.View;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.larchmont.dao.spa.Site;
import com.normevo.larchmont.fragments.MemberSearchFragment;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class DiningMemberSearchFragment extends MemberSearchFragment {

    /**
     * A single request object is kept for the fragment's lifetime, so the site id set in onCreate
     * carries into every later query. It starts with an empty query string.
     */
    private DiningReservationMemberSearch diningReservationMemberSearch = new DiningReservationMemberSearch("",20);
    private Site site;
    /**
     * Accumulated result list that is handed to the adapter. It lives as long as the fragment, so
     * pages add up unless cleared.
     */
    ArrayList<Member> members = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchType = SearchType.DINNING;
        try {
            // Parse or argument errors are caught and logged. In that case the site stays null and
            // no site id is set on the request.
            if (getArguments().containsKey("dining_ste")) {
                String site = getArguments().getString("dining_ste");
                setSite(gson.fromJson(site, Site.class));
                diningReservationMemberSearch.setSiteId(getSite().getSiteId());
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Done after super.onViewCreated, so that the inherited views have been set up by
            // then.
            btnAddGuestNew.setVisibility(View.GONE);
            linForFutureUsage.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    protected void onRequestSearchQuery(){
        diningReservationMemberSearch.setQuery(getSearchText());
        diningReservationMemberSearch.setPageNumber(getPageNumber());
        memberManager.loadMembersForDiningReservation(diningReservationMemberSearch, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if(response.isValid()){
                    // A non-empty query replaces earlier results. An empty query keeps them, so
                    // paging through the empty query appends page 2 to page 1, while typing "ab"
                    // discards the old list first.
                    if(!diningReservationMemberSearch.getQuery().isEmpty()){
                        if(null != members && !members.isEmpty()){
                            members.clear();
                        }
                    }
                    // The instanceof check lets the unchecked cast below run only when the payload
                    // really is a List. Any other payload leaves the list as it was.
                    if(null != response.getResponse() && response.getResponse() instanceof List){
                        List<Member> temMembers = (ArrayList<Member>)response.getResponse();
                        if(null != temMembers){
                            members.addAll(temMembers);
                            // The merged list passes through removeSelf before the adapter
                            // receives it. The adapter is then told to redraw everything.
                            removeSelf(members);
                            recyclerAdapter2.setMembers(members);
                            recyclerAdapter2.notifyDataSetChanged();
                        }
                    }
                }
            }
        });

    }


    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }
}
