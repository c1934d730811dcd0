/*
 * Read-only pair of strings for one card, a display name and the code; fields that were never set
 * read as null.
 */
package com.normevo.larchmont.dao.member.model;

/**
 * One scan card of a member: its name and the code drawn as a barcode.
 */
public class MemberCard {
    private String cardCode;
    private String cardName;

    public String getCardCode() {
        return cardCode;
    }

    public String getCardName() {
        return cardName;
    }
}
