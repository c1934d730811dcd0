/*
 * Holds read-only settings. Each field has only a getter and nothing in this class assigns them,
 * so they stay at their defaults of 0 and false unless set from outside.
 */
package com.normevo.larchmont.dao.events;

/**
 * allowMemberToCreateReservationFor: 0 no one else, 1 others too.
 */
public class PortalReservationSettings {
    private int allowMemberToCreateReservationFor;
    private boolean showAdultChildTypeColumn;
    private boolean showCommentBox;

    public int getAllowMemberToCreateReservationFor() {
        return allowMemberToCreateReservationFor;
    }

    public boolean isShowAdultChildTypeColumn() {
        return showAdultChildTypeColumn;
    }

    public boolean isShowCommentBox() {
        return showCommentBox;
    }
}
