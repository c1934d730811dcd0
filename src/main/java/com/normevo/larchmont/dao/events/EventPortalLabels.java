/*
 * Holds display text for the event screens: an add-on charge label, the popup message for an
 * existing reservation and the two waiver labels. Each field has only a getter, and nothing in
 * this class assigns them, so they stay null unless set from outside.
 */
package com.normevo.larchmont.dao.events;

public class EventPortalLabels {
    private String addOnChargeLabel;
    private String existingReservationPopupMessage;
    private String waiverAgreeLabel;
    private String waiverStatementLabel;

    public String getAddOnChargeLabel() {
        return addOnChargeLabel;
    }

    public String getExistingReservationPopupMessage() {
        return existingReservationPopupMessage;
    }

    public String getWaiverAgreeLabel() {
        return waiverAgreeLabel;
    }

    public String getWaiverStatementLabel() {
        return waiverStatementLabel;
    }
}
