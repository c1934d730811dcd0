/*
 * Read-only card display settings: three text lines and an int barcode type id; unset text lines
 * read as null and an unset id reads as 0.
 */
package com.normevo.larchmont.dao.member.model;

/**
 * The texts shown on the membership card and the barcode type its codes are drawn with.
 */
public class MemberPreferences {
    private int codeTypeId;
    private String lineOne;
    private String lineThree;
    private String lineTwo;

    public int getCodeTypeId() {
        return codeTypeId;
    }

    public String getLineOne() {
        return lineOne;
    }

    public String getLineThree() {
        return lineThree;
    }

    public String getLineTwo() {
        return lineTwo;
    }
}
