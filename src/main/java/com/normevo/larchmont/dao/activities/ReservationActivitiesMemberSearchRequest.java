/*
 * Wraps one ActivityReservationMemberSearch so it can travel as the body of
 * WebServices.getActivitiesMemberSearch. The field is null until the setter fills it.
 */
package com.normevo.larchmont.dao.activities;

/**
 * A member search made while booking an activity.
 */
public class ReservationActivitiesMemberSearchRequest {

    private ActivityReservationMemberSearch resActivitiesMemberSearch;

    public ActivityReservationMemberSearch getResActivitiesMemberSearch() {
        return resActivitiesMemberSearch;
    }

    public void setResActivitiesMemberSearch(ActivityReservationMemberSearch resActivitiesMemberSearch) {
        this.resActivitiesMemberSearch = resActivitiesMemberSearch;
    }
}
