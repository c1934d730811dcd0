/*
 * Flags and numbers that tell the activity reservation screen which sections to show: area sheet,
 * partner search, other members, reservation types, resources and their counts, and trainers. They
 * also say whether dependants may book without the owner, which member type a new guest gets, and
 * the hold and extend times of a held slot.
 */
package com.normevo.larchmont.dao.activities;

/**
 * The club's settings for an activity as they apply to the member's type: what the reservation
 * screen shows and how long a held slot stays held.
 */
public class ActivityProperties {

    /**
     * Both times default to 0; extendTime is the only value here with a setter.
     */
    private int holdTime;
    private int extendTime;
    private int memberTypeForNewGuest;
    private boolean allowDependentsWithoutOwner;
    private boolean areaSheetDefault;
    private boolean showAreaSheet;
    private boolean showLookingForPartner;
    private boolean showOtherMembersOnReservation;
    private boolean showReservationTypes;
    private boolean showResources;
    private boolean showResourcesCount;
    private boolean showTrainers;

    public int getExtendTime() {
        return extendTime;
    }

    public int getHoldTime() {
        return holdTime;
    }

    public int getMemberTypeForNewGuest() {
        return memberTypeForNewGuest;
    }

    public boolean isAllowDependentsWithoutOwner() {
        return allowDependentsWithoutOwner;
    }

    public boolean isAreaSheetDefault() {
        return areaSheetDefault;
    }

    public boolean isShowAreaSheet() {
        return showAreaSheet;
    }

    public boolean isShowLookingForPartner() {
        return showLookingForPartner;
    }

    public boolean isShowOtherMembersOnReservation() {
        return showOtherMembersOnReservation;
    }

    public boolean isShowReservationTypes() {
        return showReservationTypes;
    }

    public boolean isShowResources() {
        return showResources;
    }

    public boolean isShowResourcesCount() {
        return showResourcesCount;
    }

    public boolean isShowTrainers() {
        return showTrainers;
    }

    public void setExtendTime(int extendTime) {
        this.extendTime = extendTime;
    }
}
