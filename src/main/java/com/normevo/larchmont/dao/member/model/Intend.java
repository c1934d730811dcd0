/*
 * Holds one intend's numeric id, which can only be read, plus a constant id value that getIntendId
 * can be compared against.
 */
package com.normevo.larchmont.dao.member.model;

/**
 * One thing the club means to offer the member at a location, by id.
 */
public class Intend {
    private int intendId;

    public int getIntendId() {
        return intendId;
    }

    public static final int INTEND_FRONT_DESK_CHECK_IN = 1;
}
