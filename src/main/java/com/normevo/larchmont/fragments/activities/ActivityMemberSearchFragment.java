/*
 * Runs the member search for an activity reservation, reading its settings and base request from
 * JSON fragment arguments in onCreate. onViewCreated chooses which guest inputs show, locks the
 * first member of the first adapter as the parent and records that member's id. Each search puts
 * the current text and page into the request and asks memberManager for members. It then appends
 * to or replaces the result list, keeps the parent undeletable and refreshes the adapter. Calling
 * goBack marks the screen so that the next pause pops it from the back stack.
 */
package com.normevo.larchmont.fragments.activities;

import android.os.Bundle;
import android.view.View;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.ActivityProperties;
import com.normevo.larchmont.dao.activities.ReservationActivitiesMemberSearchRequest;
import com.normevo.larchmont.fragments.MemberSearchFragment;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ActivityMemberSearchFragment extends MemberSearchFragment {

    /**
     * Parsed in onCreate from the activities_member_search_request argument. onRequestSearchQuery
     * dereferences it, so that argument must be present before a search runs.
     */
    private ReservationActivitiesMemberSearchRequest reservationActivitiesMemberSearchRequest;
    private ActivityProperties properties;
    /**
     * Stays 0 until markDeleteable runs on a non-empty list. While it is 0, the search results
     * mark no member as the parent.
     */
    private int memberIdOfParentMember;
    private boolean goBack;
    /**
     * Starts at Integer.MIN_VALUE so that the first valid response never counts as a repeat page
     * and never clears the list.
     */
    private int lastLoadedPageNumber = Integer.MIN_VALUE;

    /**
     * Locks the first member in the list against deletion and stores its id as the parent id. An
     * empty or null list changes nothing, and any exception is only logged.
     */
    private void markDeleteable(ArrayList<Member> members)
    {
        try{
            if(members!=null && !members.isEmpty())
            {
                members.get(0).setDeleteAble(false);
                setMemberIdOfParentMember(members.get(0).getMemberId());
                if (getProperties().isAllowDependentsWithoutOwner())
                    members.get(0).setDeleteAble(false);
            }
        }catch (Exception e)
        {
            Utilities.log(e);
        }
    }

    /*
    ****************************
    Override Methods of Base Class
    ****************************
    */
    @Override
    protected void onRequestSearchQuery() {
        reservationActivitiesMemberSearchRequest.getResActivitiesMemberSearch().setQuery(getSearchText());
        // Captured in a final local so the callback compares the page this request asked for, even
        // if the page number changes before the response arrives.
        final int requestedPageNumber = getPageNumber();
        reservationActivitiesMemberSearchRequest.getResActivitiesMemberSearch().setPageNumber(requestedPageNumber);
        memberManager.loadMembersForActivityReservation(reservationActivitiesMemberSearchRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // An invalid response leaves the list, the adapter and lastLoadedPageNumber as
                // they were.
                if (response.isValid()) {

                    // A later page appends to the current list, while a page that is not after the
                    // last loaded one starts a new search and replaces it.
                    if (requestedPageNumber <= lastLoadedPageNumber
                            && members != null && !members.isEmpty()) {
                        members.clear();
                    }
                    // For example, pages 1 and 2 append and leave the last page at 2. A new query
                    // asking for page 1 then sees 1 <= 2 and clears the list first.
                    lastLoadedPageNumber = requestedPageNumber;

                    if (response.getResponse() != null && response.getResponse() instanceof List<?>) {
                        ArrayList<Member> tempList = (ArrayList<Member>) response.getResponse();
                        if (tempList != null) {

                            members.addAll(tempList);
                            if (members != null && !members.isEmpty()) {
                                // Re-applies the parent lock to any member with the stored id, so
                                // the parent stays locked when it comes back in new results.
                                if (getMemberIdOfParentMember() > 0) {
                                    for (Member m : members)
                                        if (m.getMemberId().intValue() == getMemberIdOfParentMember())
                                            m.setDeleteAble(false);
                                }
                            }
                        }
                    }
                    // The adapter is refreshed even when the list ends up empty.
                    recyclerAdapter2.setMembers(members);
                    recyclerAdapter2.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void addSelectedMember(Member selMember) {
        // Any exception is logged rather than thrown. If it comes from the properties before the
        // base call, the member is not added.
        try {
            if (addFromBotton) {
                // A member added while addFromBotton is set gets the new-guest member type from
                // the properties and id -1 before the base class stores it.
                selMember.setMemberTypeId(getProperties().getMemberTypeForNewGuest());
                selMember.setMemberId(-1);
            }
            super.addSelectedMember(selMember);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /*
    ****************************
    Getters And Setters
    ****************************
    */

    public ActivityProperties getProperties() {
        return properties;
    }

    public void setProperties(ActivityProperties properties) {
        this.properties = properties;
    }

    /**
     * Only sets the flag. The fragment leaves the back stack at its next onPause.
     */
    public void goBack() {
        setGoBack(true);
    }

    public boolean isGoBack() {
        return goBack;
    }

    public void setGoBack(boolean goBack) {
        this.goBack = goBack;
    }

    public int getMemberIdOfParentMember() {
        return memberIdOfParentMember;
    }

    public void setMemberIdOfParentMember(int memberIdOfParentMember) {
        this.memberIdOfParentMember = memberIdOfParentMember;
    }

    /*
    ****************************
    Overridden Life Cycle Methods
    ****************************
    */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.searchType  = SearchType.ACTIVITY;
        if (getArguments() != null) {
            if(getArguments().containsKey("key_activities_properties")) {
                String temp = getArguments().getString("key_activities_properties");
                // The local properties and the base class's activityProperties both point to the
                // same parsed object.
                setProperties(gson.fromJson(temp, ActivityProperties.class));
                this.activityProperties = getProperties();
            }

            if(getArguments().containsKey("activities_member_search_request")) {
                String temp = getArguments().getString("activities_member_search_request");
                reservationActivitiesMemberSearchRequest = gson.fromJson(temp, ReservationActivitiesMemberSearchRequest.class);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screen is taken off the back stack while pausing, so it is closed once the flow
        // that set goBack returns; the pop waits until the pause is over.
        if (isGoBack()) {
            getParentFragmentManager().popBackStack();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            // A positive new-guest type hides the email field and the new-guest button. Zero, a
            // negative value or missing properties hides the additional-guests section instead.
            if (getProperties() != null && (getProperties().getMemberTypeForNewGuest() > 0)) {
                edtTextGuestEmail.setVisibility(View.GONE);
                btnAddGuestNew.setVisibility(View.GONE);
            }
            else
            {
                linAdditionalGuests.setVisibility(View.GONE);
            }
            // Hidden in both cases, but skipped if an earlier line in the try throws.
            linForFutureUsage.setVisibility(View.GONE);
        } catch (Exception e) {
            Utilities.log(e);
        }
        // Runs after super.onViewCreated and outside the try, and records the parent id that later
        // search results are compared against.
        markDeleteable(recyclerAdapter1.getMembers());
    }
}
