/*
 * An immutable request whose three ids are fixed by the constructor, with no setters.
 */
package com.normevo.larchmont.model.chat;

/**
 * A buddy search made while booking: the member, the module booked (21 tee time) and the
 * reservation or player count the search is for.
 */
public class BuddiesRequestForReservation {

    private int memberId;
    private int moduleId;
    private int reservationId;

    /**
     * The argument order is member, module, reservation. All three are ints, so passing them in
     * the wrong order still compiles and sends the wrong ids.
     */
    public BuddiesRequestForReservation(int memberId, int moduleId, int reservationId) {
        this.memberId = memberId;
        this.moduleId = moduleId;
        this.reservationId = reservationId;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getModuleId() {
        return moduleId;
    }
}
