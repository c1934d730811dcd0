/*
 * Carries a valet request for the member's car; all three fields are set once by the constructor.
 */
package com.normevo.larchmont.model.newdesign.valetparking;

/**
 * Asks the valet for the member's car: the ticket (key) number and, for an update, a note.
 */
public class ValetParkingRequest {
    private int memberId;
    private String keyNo;
    private String parkingNote;

    public ValetParkingRequest(int memberId, String keyNo, String parkingNote) {
        this.memberId = memberId;
        this.keyNo = keyNo;
        // parkingNote may be left null for a plain request.
        this.parkingNote = parkingNote;
    }
}
