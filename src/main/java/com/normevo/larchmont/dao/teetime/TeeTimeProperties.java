/*
 * Holds the club's tee time settings as read-only values for the booking and sheet screens.
 * Nothing here assigns most fields, so they keep Java defaults unless filled reflectively: ints 0,
 * booleans false, Strings and the guest type list null. Some yes/no settings are ints and others
 * booleans, so callers compare the ints against numbers rather than testing truth. Only two values
 * can be changed after loading, through the two setters. Every other rule is exactly what arrived.
 */
package com.normevo.larchmont.dao.teetime;

import com.normevo.larchmont.model.chat.BuddyTags;
import java.util.ArrayList;

/**
 * The club's tee time settings: booking rules (TBD places, hold time, owners, lottery requests),
 * labels and what the sheet shows.
 */
public class TeeTimeProperties {

    /**
     * The names give a count of days and hours. Nothing here checks their range or relates the
     * two, and 0 is also what an unset value reads as.
     */
    private int allowToMakeTBDAfterDay;
    private int allowToMakeTBDAfterHours;
    private int allowToMakeTBDOnRequestAfterDay;
    /**
     * This is an int count, so 0 cannot be told apart from a missing value.
     */
    private int allowedInviteBuddies;
    /**
     * The hold time is a bare int with no unit in the code. holdReservation is a separate boolean,
     * and nothing here ties the two together.
     */
    private int holdTime;
    /**
     * These two setting codes are ints, not booleans. Their meaning per value is decided by the
     * code that reads them, not here.
     */
    private int makeEmptyRowsAdditionalGuestOrRemoveRows;
    private int makeEmptyRowsTBDorAdditionalGuestOnline;
    private int showNumberOfGolfers;
    private int defaultGuestTypeId;
    /**
     * This is an int even though its name reads like a switch. Callers must compare it to a value,
     * and an unset setting reads 0.
     */
    private int enableMultiReservation;
    /**
     * This limit and noOfSelectableSlots below are independent numbers. Nothing here keeps one
     * within the other.
     */
    private int maximumNumberOfConsecutiveSlotsAllowed;
    private int noOfSelectableSlots;
    /**
     * This is kept as a String, though its name reads like a switch. It is null when absent.
     */
    private String linkLotteryRequestGroups;
    private String notesLabel;
    private String resourceLabel;
    private String teetimeFormattedMemberName;
    /**
     * These lottery booleans read false when the setting was not provided. That is the same as an
     * explicit "no".
     */
    private boolean allowEarliestAndLatestTimeInRequest;
    private boolean allowMultipleTimesInALotteryRequest;
    private boolean allowReservationWithoutOwner;
    private boolean hidePreferredTimesForLotteryRequest;
    private boolean holdReservation;
    private boolean holesSelectionAllowedForIndividualPlayers;
    private boolean lastBillToReservee;
    private boolean memberOrGuestMandatoryForLotteryRequest;
    private boolean memberOrGuestMandatoryForReservation;
    private boolean otherMembersVisible;
    private boolean showConsecutiveSlotsSelectionOption;
    private boolean showPlayersEmail;
    private boolean showPlayersPhone;
    private boolean showPlayersResource;
    private boolean showTBDInviteBuddy;

    public boolean isAllowEarliestAndLatestTimeInRequest() {
        return allowEarliestAndLatestTimeInRequest;
    }

    public boolean isAllowMultipleTimesInALotteryRequest() {
        return allowMultipleTimesInALotteryRequest;
    }

    public boolean isAllowReservationWithoutOwner() {
        return allowReservationWithoutOwner;
    }

    public int getAllowToMakeTBDAfterDay() {
        return allowToMakeTBDAfterDay;
    }

    public int getAllowToMakeTBDAfterHours() {
        return allowToMakeTBDAfterHours;
    }

    public int getAllowToMakeTBDOnRequestAfterDay() {
        return allowToMakeTBDOnRequestAfterDay;
    }

    public int getAllowedInviteBuddies() {
        return allowedInviteBuddies;
    }

    public int getDefaultGuestTypeId() {
        return defaultGuestTypeId;
    }

    public int getEnableMultiReservation() {
        return enableMultiReservation;
    }

    public boolean isHidePreferredTimesForLotteryRequest() {
        return hidePreferredTimesForLotteryRequest;
    }

    public boolean isHoldReservation() {
        return holdReservation;
    }

    public int getHoldTime() {
        return holdTime;
    }

    public boolean isHolesSelectionAllowedForIndividualPlayers() {
        return holesSelectionAllowedForIndividualPlayers;
    }

    public boolean isLastBillToReservee() {
        return lastBillToReservee;
    }

    public String getLinkLotteryRequestGroups() {
        return linkLotteryRequestGroups;
    }

    public int getMakeEmptyRowsAdditionalGuestOrRemoveRows() {
        return makeEmptyRowsAdditionalGuestOrRemoveRows;
    }

    public int getMakeEmptyRowsTBDorAdditionalGuestOnline() {
        return makeEmptyRowsTBDorAdditionalGuestOnline;
    }

    /**
     * This is one of only two setters. The screen can override this value locally after loading,
     * and the override lasts as long as this object.
     */
    public void setMakeEmptyRowsTBDorAdditionalGuestOnline(int makeEmptyRowsTBDorAdditionalGuestOnline) {
        this.makeEmptyRowsTBDorAdditionalGuestOnline = makeEmptyRowsTBDorAdditionalGuestOnline;
    }

    public int getMaximumNumberOfConsecutiveSlotsAllowed() {
        return maximumNumberOfConsecutiveSlotsAllowed;
    }

    public boolean isMemberOrGuestMandatoryForLotteryRequest() {
        return memberOrGuestMandatoryForLotteryRequest;
    }

    public boolean isMemberOrGuestMandatoryForReservation() {
        return memberOrGuestMandatoryForReservation;
    }

    /**
     * This local override affects only this in-memory object. Code that reloads properties gets
     * the delivered value back.
     */
    public void setMemberOrGuestMandatoryForReservation(boolean memberOrGuestMandatoryForReservation) {
        this.memberOrGuestMandatoryForReservation = memberOrGuestMandatoryForReservation;
    }

    public int getNoOfSelectableSlots() {
        return noOfSelectableSlots;
    }

    public String getNotesLabel() {
        return notesLabel;
    }

    public boolean isOtherMembersVisible() {
        return otherMembersVisible;
    }

    public String getResourceLabel() {
        return resourceLabel;
    }

    public boolean isShowConsecutiveSlotsSelectionOption() {
        return showConsecutiveSlotsSelectionOption;
    }

    public int getShowNumberOfGolfers() {
        return showNumberOfGolfers;
    }

    public boolean isShowPlayersEmail() {
        return showPlayersEmail;
    }

    public boolean isShowPlayersPhone() {
        return showPlayersPhone;
    }

    public boolean isShowPlayersResource() {
        return showPlayersResource;
    }

    public boolean isShowTBDInviteBuddy() {
        return showTBDInviteBuddy;
    }

    public String getTeetimeFormattedMemberName() {
        return teetimeFormattedMemberName;
    }

    /** The kinds of guest a member may bring (Adult, Junior, …). */
    private ArrayList<BuddyTags> guestTypes;

    /**
     * Returns the live list, or null if none was delivered. Callers must null-check before
     * iterating.
     */
    public ArrayList<BuddyTags> getGuestTypes() {
        return guestTypes;
    }
}
