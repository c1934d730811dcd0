package com.normevo.larchmont.fragments.search;

import com.normevo.larchmont.dao.dining.model.DiningReservationMemberSearch;
import com.normevo.larchmont.fragments.MemberSearchFragment;
import com.normevo.larchmont.model.chat.BuddyTags;

import java.util.ArrayList;

/**
 * Defines the presenter operations contract for the Buddies Search screen.
 * Supports searching and paginating member data across buddies, members, and external guests.
 */

public interface BuddiesSearchPOps {

    /**
     * Loads buddies associated with a reservation.
     *
     * @param reservationId the reservation identifier
     * @param courseId the course identifier
     * @param reservationIndex the reservation index
     */

    void getBuddies(int reservationId, int courseId, int reservationIndex);

    /**
     * Loads member search results for a dining reservation.
     *
     * @param reservation the dining reservation member-search criteria
     * @param query the current member-search query text
     */

    void getDiningMembers(DiningReservationMemberSearch reservation,String query);

    /**
     * Searches buddy or member records from the local cached list.
     *
     * @param name the member or buddy name fragment to match
     */

    void getLocalBuddySearch(String name);

    /**
     * Loads available buddy or member tag filters.
     *
     * @param buddyTags the available buddy or member tags
     */

    void getMemberTypes(ArrayList<BuddyTags> buddyTags);

    /**
     * Handles member-search operations for the selected search type.
     *
     * @param searchType the active search type
     * @param object the module-specific search payload
     * @param query the current search query text
     * @param pageNumber the requested search-result page number
     */

    void manageMemberSearch(MemberSearchFragment.SearchType searchType, Object object, String query, int pageNumber);

    /**
     * Shows the search tab for the selected member type and search context.
     *
     * @param memberSearchType the active tab type
     * @param searchType the active search type
     */

    void manageTabs(MemberSearchFragment.MemberSearchType memberSearchType, MemberSearchFragment.SearchType searchType);

    /**
     * Marks all loaded members as selected or unselected except for the supplied excluded ids.
     *
     * @param selected whether the loaded members should be selected
     * @param exceptionIds member ids that should not be changed by the bulk-selection action
     */

    void selectAll(boolean selected,ArrayList<Integer> exceptionIds);
}
