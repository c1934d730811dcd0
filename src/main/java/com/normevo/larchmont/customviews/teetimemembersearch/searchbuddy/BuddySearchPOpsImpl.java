/*
 * Presents buddy and member search for a tee-time reservation. getBuddies fetches a member's
 * buddies for a course and sheet, merges the reply's three match groups into one list sorted by
 * name and caches it in members. getLocalBuddySearch then filters that cache by display name with
 * no server call. manageMemberSearch runs a server member search and also replaces members with
 * its results, so a later local search filters whatever loaded last. Lists, clears, loaders and
 * messages all go to the BuddySearchVOps view.
 */
package com.normevo.larchmont.customviews.teetimemembersearch.searchbuddy;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeMemberSearchMultiReservation;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.model.chat.BuddiesRequestForReservation;
import com.normevo.larchmont.model.chat.BuddyTags;
import com.normevo.larchmont.model.chat.ModuleBuddiesSearchTeeTime;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class BuddySearchPOpsImpl implements BuddySearchPOps {
    BuddySearchVOps vperations;
    /**
     * Starts false and is set true by getBuddies when the tee-time properties meet the condition
     * checked there; nothing in this class sets it back.
     */
    private boolean selection;
    private TeeTimeProperties teeTimeProperties;
    MemberManager memberManager;
    Context context;
    /**
     * Cache shared by the load methods. getBuddies replaces it when a valid reply carries a
     * payload, manageMemberSearch on every valid reply, and getLocalBuddySearch reads it. It is
     * null until then, and again whenever a load yields null.
     */
    private ArrayList<MemberBuddy> members;

    private final OnReceivedCallBack callBack;

    /**
     * teeTimeProperties may be null; getBuddies then still caches the loaded buddies but does not
     * pass them to the view.
     */
    public BuddySearchPOpsImpl(Context context, BuddySearchVOps vperations, TeeTimeProperties teeTimeProperties, OnReceivedCallBack callback) {
        this.context = context;
        this.vperations = vperations;
        this.teeTimeProperties = teeTimeProperties;
        this.memberManager = new MemberManager(context);
        this.callBack = callback;
    }

    /**
     * Appends each non-null, non-empty group in a fixed order: module-and-type matches, then
     * module matches, then other buddies; the nested branches reduce to exactly that. The result
     * is then sorted by name, so the group order does not survive: groups of 2, 0 and 3 buddies
     * give one list of 5 in name order. Returns null if reading the groups throws.
     */
    private ArrayList<MemberBuddy> getBuddiesFromSearch(ModuleBuddiesSearchTeeTime buddiesSearchTeeTime) {
        try {
            ArrayList<MemberBuddy> buddies = new ArrayList<>();
            if (buddiesSearchTeeTime.getModuleAndTypeMatchingBuddies() != null && !buddiesSearchTeeTime.getModuleAndTypeMatchingBuddies().isEmpty()) {
                buddies.addAll(buddiesSearchTeeTime.getModuleAndTypeMatchingBuddies());
                if (buddiesSearchTeeTime.getModuleMatchingBuddies() != null && !buddiesSearchTeeTime.getModuleMatchingBuddies().isEmpty()) {
                    buddies.addAll(buddiesSearchTeeTime.getModuleMatchingBuddies());
                    if (buddiesSearchTeeTime.getOtherBuddies() != null && !buddiesSearchTeeTime.getOtherBuddies().isEmpty()) {
                        buddies.addAll(buddiesSearchTeeTime.getOtherBuddies());
                    }
                } else if (buddiesSearchTeeTime.getOtherBuddies() != null && !buddiesSearchTeeTime.getOtherBuddies().isEmpty()) {
                    buddies.addAll(buddiesSearchTeeTime.getOtherBuddies());
                }
            } else if (buddiesSearchTeeTime.getModuleMatchingBuddies() != null && !buddiesSearchTeeTime.getModuleMatchingBuddies().isEmpty()) {
                buddies.addAll(buddiesSearchTeeTime.getModuleMatchingBuddies());
                if (buddiesSearchTeeTime.getOtherBuddies() != null && !buddiesSearchTeeTime.getOtherBuddies().isEmpty()) {
                    buddies.addAll(buddiesSearchTeeTime.getOtherBuddies());
                }
            } else if (buddiesSearchTeeTime.getOtherBuddies() != null && !buddiesSearchTeeTime.getOtherBuddies().isEmpty()) {
                buddies.addAll(buddiesSearchTeeTime.getOtherBuddies());
            }
            return getSortedBuddies(buddies);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return null;
    }

    /**
     * Sorts the given list in place by name, ignoring case, so "bob", "Ann", "carl" become Ann,
     * bob, carl. If compare throws, for instance on a null name, the error is logged and the same
     * list is returned in whatever order the sort left it.
     */
    private ArrayList<MemberBuddy> getSortedBuddies(ArrayList<MemberBuddy> buddies) {
        try {
            Collections.sort(buddies, new Comparator<MemberBuddy>() {
                @Override
                public int compare(MemberBuddy memberBuddy, MemberBuddy t1) {
                    return memberBuddy.getName().compareToIgnoreCase(t1.getName());
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
        return buddies;
    }

    @Override
    public void deleteGuest(MemberBuddy memberBuddy) {
        try {
            // Read before the request and kept final so the anonymous callback can pass it to
            // refreshList once the delete succeeds.
            final int memberBuddyIndex=memberBuddy.getParticipantId();
            vperations.showLoaders();
            TeeTimeManager teeTimeManager = new TeeTimeManager(context);
            teeTimeManager.deleteGuestFromTeetime(memberBuddy, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vperations.hideLoaders();
                    // Loaders are hidden on every reply. A valid reply always shows its message,
                    // and the single-entry refresh runs only when the payload, cast to Boolean, is
                    // true.
                    if (response.isValid()) {
                        vperations.showMessage(response.getResponseMessage());
                        boolean deleted = (boolean) response.getResponse();
                        if (deleted) {
                           vperations.refreshList(memberBuddyIndex);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
    @Override
    public void getBuddies(int memberId,int courseId, int sheetId) {
        try{
            // The request object takes the course id first, then the member id, then the sheet id,
            // unlike this method's parameter order.
            BuddiesRequestForReservation buddiesRequestForReservation = new BuddiesRequestForReservation(courseId,memberId,sheetId);
            memberManager.getBuddiesForReservationTeeTime(buddiesRequestForReservation, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Invalid replies are dropped with no view update; this path shows no loaders.
                    if(response.isValid())
                    {
                        ModuleBuddiesSearchTeeTime moduleBuddiesSearchTeeTime = (ModuleBuddiesSearchTeeTime) response.getResponse();
                        if (moduleBuddiesSearchTeeTime != null) {
                            members = getBuddiesFromSearch(moduleBuddiesSearchTeeTime);
                            // A null list from the merge, or null properties, keeps the list away
                            // from the view.
                            if(members!=null && teeTimeProperties!=null)
                            {
                                // Selection turns on only when all three hold: the empty-rows
                                // property is 2, invite-buddies is 1, and a member or guest is not
                                // mandatory.
                                if (teeTimeProperties.getMakeEmptyRowsTBDorAdditionalGuestOnline() == 2 && teeTimeProperties.getAllowedInviteBuddies() == 1 && !teeTimeProperties.isMemberOrGuestMandatoryForReservation()) {
                                    if(!selection)
                                    {
                                        selection = true;
                                    }
                                }
                                vperations.showBuddiesSearched(members);
                            }

                        } else {
                            // A valid reply with no payload clears the view's members, while the
                            // cache keeps its previous list.
                            vperations.clearMembers();
                        }
                    }
                }
            });
        }catch (Exception ex)
        {
            Utilities.log(ex);
        }
    }

    @Override
    public void getLocalBuddySearch(String query) {
        try{
            ArrayList<Member> matchedMembers = new ArrayList<Member>();
            // Matches a case-insensitive substring of the trimmed display name against the trimmed
            // query, so " an " matches "Ann Lee" and "Dan". A query of only spaces passes this
            // check, trims to empty and so matches every cached member. Matches go to showBuddies;
            // no match clears the view.
            if (query != null && !query.isEmpty() &&  members != null && !members.isEmpty()) {

                for (Member member : members) {
                    if (member.getDisplayName().trim().toLowerCase().contains(query.trim().toLowerCase())) {
                        matchedMembers.add(member);
                    }
                }

                if (!matchedMembers.isEmpty()) {
                    vperations.showBuddies(matchedMembers);
                } else {
                    vperations.clearMembers();
                }
            } else if(members!=null){
                vperations.showBuddiesSearched(members);
            }
        }catch (Exception ex)
        {
            Utilities.log(ex);
        }
    }

    @Override
    public void getMemberTypes(ArrayList<BuddyTags> memberTags) {
        try{
            if(memberTags!=null && !memberTags.isEmpty())
            {
                String[] types = new String[memberTags.size()];
                for(int i=0;i<memberTags.size();i++)
                {
                    types[i] = memberTags.get(i).getName();
                }
                vperations.showMemberTypes(types);
            }else {
                // A null or empty tag list sends null to the view rather than an empty array.
                vperations.showMemberTypes(null);
            }
        }catch (Exception ex)
        {
            Utilities.log(ex);
        }
    }

    @Override
    public void manageMemberSearch(Object memberSearch,String query) {
        try{
            vperations.showLoaders();
            // Only this search type starts a request. The query is written into the caller's own
            // search object.
            if(memberSearch instanceof ReservationTeeTimeMemberSearchMultiReservation)
            {
                final ReservationTeeTimeMemberSearchMultiReservation reservationTeeTimeMemberSearch = (ReservationTeeTimeMemberSearchMultiReservation)memberSearch;
                reservationTeeTimeMemberSearch.setQuery(query);
                memberManager.loadMembersForTeeTimeReservationSearch(reservationTeeTimeMemberSearch, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        vperations.hideLoaders();
                        if(response.isValid())
                        {
                            // On page 0 of a search that shows members, the view's previous
                            // results are cleared before the new ones are shown; later pages skip
                            // this clear.
                            if(reservationTeeTimeMemberSearch.getPageNumber()==0 && reservationTeeTimeMemberSearch.isShowMembers())
                            {
                                vperations.clearMemberSearched();
                            }
                            ArrayList<MemberBuddy> searchedMembers= (ArrayList<MemberBuddy>)response.getResponse();
                            // The cache is replaced even by a null or empty result, which then
                            // limits what getLocalBuddySearch can find.
                            members = searchedMembers;
                            if (members != null && !members.isEmpty()) {
                                vperations.showMembersSearched(members);
                                if(reservationTeeTimeMemberSearch.isShowGuests())
                                {
                                    // When guests are requested, the same list is also shown as
                                    // guests if its first entry has a host id above 0; only that
                                    // entry is checked.
                                    if(members.get(0)!=null && members.get(0).getHostId()>0)
                                    {
                                        // its a guest list
                                        vperations.showGuestSearched(members);
                                    }
                                }
                            } else if(!reservationTeeTimeMemberSearch.isShowMembers()) {
                                vperations.clearMembers();
                            } else {
                                if(query!=null && !query.isEmpty()) {
                                    vperations.clearMemberSearched();
                                }
                            }
                        }
                    }
                });

            }

        }catch (Exception ex)
        {
            Utilities.log(ex);
        }
    }
}
