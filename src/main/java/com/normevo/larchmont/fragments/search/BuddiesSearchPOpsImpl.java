package com.normevo.larchmont.fragments.search;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.fragments.MemberSearchFragment;
import com.normevo.larchmont.model.chat.BuddiesRequestForReservation;
import com.normevo.larchmont.model.chat.BuddyTags;
import com.normevo.larchmont.model.chat.ModuleBuddiesSearch;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements presenter operations for the buddy and member search screen.
 * Bridges buddy, member, and dining search data with the module-specific search screens.
 *
 * The presenter loads buddy and member results, applies local filtering and tab visibility rules, and pushes the results to the fragment view layer.
 */

public class BuddiesSearchPOpsImpl implements BuddiesSearchPOps{
    BuddiesSearchVperations vperations;
    Context context;
    MemberManager memberManager;
    private ArrayList<Member> members;
    private final ArrayList<Integer> memberIds;
    private TeeTimeProperties teeTimeProperties;
    private boolean selection;

    public BuddiesSearchPOpsImpl(Context context,BuddiesSearchVperations vperations,MemberManager memberManager,ArrayList<Integer> memberIds,TeeTimeProperties teeTimeProperties){
        this.context=context;
        this.vperations=vperations;
        this.memberManager=memberManager;
        this.memberIds=memberIds;
        this.teeTimeProperties=teeTimeProperties;
    }

    /**
     * Flattens buddy search buckets returned by the server into one member list.
     *
     * @param moduleBuddiesSearch the server response containing buddy buckets
     * @return the combined member list, or {@code null} when flattening fails
     */

    private ArrayList<Member> getBuddiesFromSearch(ModuleBuddiesSearch moduleBuddiesSearch){
        // Buckets are appended in a fixed order: module-and-type matches, then module matches,
        // then other buddies. No de-duplication is done, so a member in two buckets appears twice.
        ArrayList<Member> members = new ArrayList<>();
        try {
            if(moduleBuddiesSearch.getModuleAndTypeMatchingBuddies()!=null){
                if(!moduleBuddiesSearch.getModuleAndTypeMatchingBuddies().isEmpty()){
                    members.addAll(moduleBuddiesSearch.getModuleAndTypeMatchingBuddies());
                }
            }
            if(moduleBuddiesSearch.getModuleMatchingBuddies()!=null){
                if(!moduleBuddiesSearch.getModuleMatchingBuddies().isEmpty()){
                    members.addAll(moduleBuddiesSearch.getModuleMatchingBuddies());
                }
            }
            if(moduleBuddiesSearch.getOtherBuddies()!=null){
                if(!moduleBuddiesSearch.getOtherBuddies().isEmpty()){
                    members.addAll(moduleBuddiesSearch.getOtherBuddies());
                }
            }
            return members;
        }catch (Exception e){
            Utilities.log(e);
        }
        // Null is returned only when an exception is caught. Empty or missing buckets give an
        // empty list instead.
        return null;
    }

    /**
     * Appends the supplied members to the cached list and updates the search view.
     *
     * @param fetchedMembers the members returned by the current request
     */

    private void handleMembers(ArrayList<Member> fetchedMembers){
        if(fetchedMembers!=null){
            // Results are appended, not replaced, so successive pages build one growing list. For
            // example, a first page of 20 and a second of 20 make 40 shown. Callers must clear the
            // list themselves when a new query starts.
            if(members==null){
                members = new ArrayList<>();
            }
            members.addAll(fetchedMembers);
            vperations.showMembers(members);
        }else{
            // A null result clears the view but leaves the cached list untouched.
            vperations.clearMembers();
        }
    }

    /**
     * Loads buddy results for the selected reservation and applies any configured auto-selection rules.
     *
     * @param resid the reservation identifier
     * @param courseid the course identifier
     * @param reservationIndex the reservation index
     */

    @Override
    public void getBuddies(int resid,int courseid,int reservationIndex) {
        try {
            BuddiesRequestForReservation request = new BuddiesRequestForReservation(courseid,resid,reservationIndex);
            memberManager.getBuddiesForReservation(request, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        ModuleBuddiesSearch moduleBuddiesSearch = (ModuleBuddiesSearch) response.getResponse();
                        if (moduleBuddiesSearch != null) {
                            // Replaces the cached list outright, so buddies from any earlier
                            // request are dropped here; later pages are appended to this list by
                            // handleMembers.
                            members = getBuddiesFromSearch(moduleBuddiesSearch);
                            // A null list means flattening threw, so nothing is shown or selected
                            // and the view is left as it was.
                            if(members!=null){
                                if(teeTimeProperties!=null){
                                    // Auto-selection is switched on only when all four tee-time
                                    // settings agree: empty-row mode 2, buddy invites allowed (1),
                                    // and member or guest not mandatory. Otherwise the earlier
                                    // selection flag carries over unchanged.
                                    if(teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline()==2){
                                        if(teeTimeProperties.getAllowedInviteBuddies()==1){
                                            if(!teeTimeProperties.isMemberOrGuestMandatoryForReservation()){
                                                if(!selection){
                                                    selection=true;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Selection runs before the list is shown, so the view draws
                                // buddies with their selected flags already set and receives the
                                // matching invitation ids.
                                selectAll(selection,memberIds);
                                vperations.showBuddies(members);
                            }
                        } else {
                            vperations.clearMembers();
                        }
                    }
                }
            });
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Loads dining member results for the supplied query and reservation criteria.
     *
     * @param reservation the dining reservation member-search criteria
     * @param query the member-search query text
     */

    @Override
    public void getDiningMembers(DiningReservationMemberSearch reservation,String query) {
        try {
            reservation.setQuery(query);
            memberManager.loadMembersForDiningReservation(reservation, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        if(response.getResponse()!=null && response.getResponse() instanceof List){
                            // The cast assumes the List is an ArrayList of Member. Any other List
                            // type throws and is caught by the surrounding handler.
                            ArrayList<Member> buddies = (ArrayList<Member>) response.getResponse();
                            if(members!=null){
                                members.clear();
                            }
                            handleMembers(buddies);
                        }
                    }
                }
            });
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Filters the currently cached buddy or member list by the supplied name fragment and refreshes the visible results.
     *
     * @param name the buddy name fragment to match locally
     */

    @Override
    public void getLocalBuddySearch(String name) {
        try {
            ArrayList<Member> memberArrayList = new ArrayList<>();
            // A null or empty name does nothing, and the view keeps whatever it last showed. It
            // does not restore the full list.
            if (name != null && !name.isEmpty()) {
                if (members != null && !members.isEmpty()) {
                    for (Member member : members) {
                        // Matching is case-insensitive and ignores surrounding spaces on both
                        // sides. For example, "  jo" matches "John Smith".
                        if (member.getDisplayName().trim().toLowerCase().contains(name.trim().toLowerCase())) {
                            memberArrayList.add(member);
                        }
                    }
                    if (!memberArrayList.isEmpty()) {
                        // Reapplies the current selection to every cached member, not just the
                        // filtered ones, so the invitation list still covers hidden members.
                        selectAll(selection,memberIds);
                        // The filtered copy is shown, but the cached list stays intact, so a later
                        // search still covers every loaded member.
                        vperations.showBuddies(memberArrayList);
                    }else{
                        vperations.clearMembers();
                    }
                }
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Passes the names of the supplied buddy tags to the view.
     */

    @Override
    public void getMemberTypes(ArrayList<BuddyTags> types) {
        try {
            if(types!=null && !types.isEmpty()){
                String[] buddyTags = new String[types.size()];
                for (int i =0; i<types.size();i++){
                    String tag = types.get(i).getName();
                    buddyTags[i]=tag;
                }
                vperations.showMemberTypes(buddyTags);
            }else{
                // An empty or null tag list is passed to the view as null, not as an empty array.
                vperations.showMemberTypes(null);
            }
        }catch (Exception e){
           Utilities.log(e);
        }
    }

    /**
     * Dispatches search and paginated-load requests for the selected module.
     *
     * @param searchType the active search type
     * @param object the module-specific search criteria payload
     * @param query the member-search query text
     * @param pageNumber the requested paginated-load page number
     */

    @Override
    public void manageMemberSearch(MemberSearchFragment.SearchType searchType, final Object object, final String query, int pageNumber) {
        try {
            switch (searchType){
                case TEETIME:{
                    if(object instanceof ReservationTeeTimeMemberSearchMultiReservation){
                        ((ReservationTeeTimeMemberSearchMultiReservation) object).setQuery(query);
                        ((ReservationTeeTimeMemberSearchMultiReservation) object).setPageNumber(pageNumber);
                        memberManager.loadMembersForTeeTimeReservation(((ReservationTeeTimeMemberSearchMultiReservation) object), new OnFetchData() {
                            @Override
                            public void receivedData(Response response) {
                                if (response.isValid()) {
                                    // The first page of a non-empty query drops the cached
                                    // results before it is appended, so a search shows only fresh
                                    // matches. Later pages and an empty query keep appending,
                                    // which lets paging work. query
                                    // must not be null, or the callback throws.
                                    if(!query.isEmpty() && pageNumber == 0){
                                        if(members!=null){
                                            if(!members.isEmpty()){
                                                members.clear();
                                            }
                                        }
                                    }
                                    if(response.getResponse()!=null && response.getResponse() instanceof List){
                                        ArrayList<Member> buddies = (ArrayList<Member>) response.getResponse();
                                        handleMembers(buddies);
                                    }
                                }
                            }
                        });
                    }
                    break;
                }
                case DINNING: {
                    try {
                        if(object instanceof DiningReservationMemberSearch){
                            ((DiningReservationMemberSearch) object).setQuery(query);
                            ((DiningReservationMemberSearch) object).setPageNumber(pageNumber);
                            memberManager.loadMembersForDiningReservation(((DiningReservationMemberSearch) object), new OnFetchData() {
                                @Override
                                public void receivedData(Response response) {
                                    if (response.isValid()) {
                                        // Same rule as the tee-time branch: the first page of a
                                        // non-empty query starts a fresh list, and later pages
                                        // and an empty query append.
                                        if(!query.isEmpty() && pageNumber == 0){
                                            if(members!=null){
                                                if(!members.isEmpty()){
                                                    members.clear();
                                                }
                                            }
                                        }
                                        if(response.getResponse()!=null && response.getResponse() instanceof List){
                                            ArrayList<Member> buddies = (ArrayList<Member>) response.getResponse();
                                            handleMembers(buddies);
                                        }
                                    }
                                }
                            });
                        }
                    }catch (Exception e){
                        Utilities.log(e);
                    }
                    break;
                }
                default:{
                    break;
                }
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Shows the search tab for the selected member type and search context.
     */

    @Override
    public void manageTabs(MemberSearchFragment.MemberSearchType memberSearchType, MemberSearchFragment.SearchType searchType) {
        try {
            switch (memberSearchType){
                case MEMBER:{
                    vperations.showMembersTab();
                    break;
                }
                case GUEST:{
                    // Guests get a separate external tab per module. Any other search type shows
                    // no tab.
                    switch (searchType){
                        case DINNING:{
                            vperations.showExternalGuestTab();
                            break;
                        }
                        case TEETIME:{
                            vperations.showExternalTabForTeeTime();
                            break;
                        }
                        default:{
                            break;
                        }
                    }
                    break;
                }
                case BUDDY:{
                    vperations.showBuddyTab();
                    break;
                }
                default:{
                    break;
                }
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    /**
     * Marks every loaded member not in the exclusions as selected or unselected and refreshes the visible selection list.
     */

    @Override
    public void selectAll(boolean selected,ArrayList<Integer> exclusions) {
        try{
            // The flag is stored first, so later refreshes in getBuddies and getLocalBuddySearch
            // reuse this choice.
            selection=selected;
            ArrayList<Integer> invitees = new ArrayList<>();
            if(members!=null){
                for(Member member:members){
                    // Excluded ids keep their current selected state. exclusions must not be null,
                    // or the exception is swallowed before the view is refreshed.
                    if(!exclusions.contains(member.getMemberId())){
                        member.setSelected(selected);
                        if(selected){
                            // Only members changed here are reported. Excluded members are never
                            // added, even when already selected.
                            invitees.add(member.getMemberId());
                        }
                    }
                }
            }
            // The view is refreshed even when no members are loaded, in which case it receives an
            // empty invitation list.
            vperations.refreshList();
            vperations.updateInvitationList(invitees);
        }catch (Exception ignore){}
    }
}
