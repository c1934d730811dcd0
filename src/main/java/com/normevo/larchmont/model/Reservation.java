/*
 * A read-only view of one reservation as received: no setter or constructor fills it, so each
 * field keeps its Java default until it is set from outside.
 */
package com.normevo.larchmont.model;

import com.normevo.larchmont.model.accounting.Folio;
import java.util.ArrayList;

/**
 * A reservation at the club (a room, a slip, ...): who, when, its confirmation code, the deposit
 * paid and the folios charged to it.
 */
public class Reservation {
    private String fullName;
    private String confirmationCode;
    /**
     * The dates stay text; this class neither parses them nor checks that check-out comes after
     * check-in.
     */
    private String checkInDate;
    private String checkOutDate;
    private boolean guestCard;
    private Deposit deposit;
    /**
     * Each Folio is an AccountingRecord, so every folio can build its own statement detail view.
     */
    private ArrayList<Folio> folios;

    public String getFullName() {
        return fullName;
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public String getCheckOutDate() {
        return checkOutDate;
    }

    public boolean isGuestCard() {
        return guestCard;
    }

    public Deposit getDeposit() {
        return deposit;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes show up in this reservation.
     */
    public ArrayList<Folio> getFolios() {
        return folios;
    }
}
