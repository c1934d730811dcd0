/*
 * View contract for tee-time member search. A presenter pushes searched members, guests and a
 * search holder into the view, toggles the search bar and sets its hint. It also marks entries as
 * selected or invited against the reservation's players. It reads back the current players,
 * searched members, buddies, external guests, the member being edited and the holder.
 */
package com.normevo.larchmont.customviews.teetimemembersearch;

import com.normevo.larchmont.adapters.newteesheet.TeeSheetNewTheme;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.teetime.MemberSearchHolder;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface MSearchVOps extends BaseViewOperations {
    public ArrayList<Integer> getInvitations();
    public void setSearchedMembers(final ArrayList<MemberBuddy> members);
    public void setMemberSearchHolder(MemberSearchHolder memberSearchHolder);
    public void setGuestSearched(final ArrayList<MemberBuddy> filteredGuests);
    public void showBackToListing(boolean status);
    public void addGuestMember();
    public void clearSearchText();
    public void setSearchBarHintText(final String s);
    public void showSearchBar();
    public void hideSearchBar();
    /**
     * Overload of showSearchBar that takes a type; how the value is used is left to the
     * implementation.
     */
    public void showSearchBar(final int type);
    public void markSelected(final ArrayList<MemberBuddy> filteredMembers, ArrayList<PlayerTeeTime> playerTeeTimesFinal);
    /**
     * Takes an invitation list of the same type that getInvitations returns, together with the
     * filtered members and the final players.
     */
    public void markInvited(ArrayList<MemberBuddy> filteredMembers, ArrayList<Integer> invitations, ArrayList<PlayerTeeTime> playerTeeTimesFinal);
    public void refreshPlayers(int position);
    public ArrayList<PlayerTeeTime> getPlayerTeeTimes();
    public ArrayList<MemberBuddy> getSearchedMembers();
    public ArrayList<MemberBuddy> getExternalGuests();
    public void setExternalGuests(ArrayList<MemberBuddy> guestList);
    public MemberBuddy getEditableMember();
    public void memberLoaded();
    public MemberSearchHolder getMemberSearchHolder();
    public void setTheme(TeeSheetNewTheme theme);
    public void showSelectedMenu(int position);
    public ArrayList<MemberBuddy> getSearchedBuddies();
    public void showGuestSearchMenu();
}
