package com.normevo.larchmont.dao.activities;

/**
 * A member search made while booking an activity.
 */
public class ReservationActivitiesMemberSearchRequest {
}
