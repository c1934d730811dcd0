package com.normevo.larchmont.dao.dining.model;

/**
 * A member search made while booking dining.
 */
public class DiningReservationMemberSearch {
}
