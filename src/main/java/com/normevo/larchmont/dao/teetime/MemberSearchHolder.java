/*
 * Built with the row being edited and the reservation's players, then carries a result back:
 * searchedMember can be replaced, deletingMember set and addNewMember flagged. The player list is
 * held as given, not copied, so changes made through getPlayerTeeTimes reach the caller's list.
 * The selected row and both indexes are fixed at construction.
 */
package com.normevo.larchmont.dao.teetime;

import com.normevo.larchmont.coredata.MemberBuddy;

import java.util.ArrayList;

/**
 * Carries a member search between the booking screen and the search view: the player row being
 * filled, all players of the reservation, and the member picked or removed.
 */
public class MemberSearchHolder {

    private PlayerTeeTime selectedPlayerTeeTime;
    private ArrayList<PlayerTeeTime> playerTeeTimes;
    private int recyclerViewindex;
    private int playerIndex;
    /**
     * May be null at construction; setSearchedMember replaces it.
     */
    private MemberBuddy searchedMember;
    /**
     * Null until setDeletingMember.
     */
    private MemberBuddy deletingMember;
    /**
     * Starts false and changes only through setAddNewMember.
     */
    private boolean addNewMember;

    /**
     * The parameters come as playerIndex then recyclerViewindex, the reverse of the field order;
     * both are int, so swapping them at a call site compiles without any warning.
     */
    public MemberSearchHolder(PlayerTeeTime selectedPlayerTeeTime, ArrayList<PlayerTeeTime> playerTeeTimes, int playerIndex, int recyclerViewindex, MemberBuddy searchedMember) {
        this.selectedPlayerTeeTime = selectedPlayerTeeTime;
        this.playerTeeTimes = playerTeeTimes;
        this.recyclerViewindex = recyclerViewindex;
        this.playerIndex = playerIndex;
        this.searchedMember = searchedMember;
    }

    public boolean isAddNewMember() {
        return addNewMember;
    }

    public void setAddNewMember(boolean addNewMember) {
        this.addNewMember = addNewMember;
    }

    public MemberBuddy getDeletingMember() {
        return deletingMember;
    }

    public void setDeletingMember(MemberBuddy deletingMember) {
        this.deletingMember = deletingMember;
    }

    public int getPlayerIndex() {
        return playerIndex;
    }

    public ArrayList<PlayerTeeTime> getPlayerTeeTimes() {
        return playerTeeTimes;
    }

    public int getRecyclerViewindex() {
        return recyclerViewindex;
    }

    public MemberBuddy getSearchedMember() {
        return searchedMember;
    }

    public void setSearchedMember(MemberBuddy searchedMember) {
        this.searchedMember = searchedMember;
    }

    public PlayerTeeTime getSelectedPlayerTeeTime() {
        return selectedPlayerTeeTime;
    }
}
